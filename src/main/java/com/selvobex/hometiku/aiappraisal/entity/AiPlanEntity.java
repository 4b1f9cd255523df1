/*
 * Holds the reply of the user's question-brushing plan as nested plain holders: the outer object
 * wraps an EntityBean, which carries the plan id, the streak and day counts, today's
 * BrushQuestionPlanInfoBean and a list of PlanDetailListBean rows, one per day. Every value there,
 * including counts, rates and ids, is stored as a String, so any numeric use needs a parse and
 * unset fields are null, never 0. The getters and setters store and return values without checks.
 */
package com.selvobex.hometiku.aiappraisal.entity;

import com.selvobex.entity.BaseEntity;
import java.util.List;

/**
 * Reply of the user's question-brushing plan: today's task, the daily tasks and the streak.
 */
public class AiPlanEntity extends BaseEntity {

    /**
     * Null until set; every read of the plan passes through this field first.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * A String id; comparing it with plan_id on a PlanDetailListBean is a text comparison, so
         * use equals rather than ==.
         */
        private String brush_question_plan_id;
        private BrushQuestionPlanInfoBean brush_question_plan_info;
        /**
         * Numeric text: adding a day means Integer.parseInt("6") + 1 and then String.valueOf(7) to
         * store it back; parseInt throws NumberFormatException on null or non-digits.
         */
        private String continuous_day_number;
        /**
         * Kept as text with no conversion, so its unit and format are whatever the stored value
         * holds.
         */
        private String countdown;
        /**
         * Camel-cased unlike the other fields; the getter returns this same list, not a copy, and
         * it is null when never set, so check before iterating.
         */
        private List<PlanDetailListBean> planDetailList;
        /**
         * Stored as a String, so ordering ranks as text would put "10" before "9"; parse first to
         * compare them.
         */
        private String rank;
        private String total_day_number;

        public String getBrush_question_plan_id() {
            return brush_question_plan_id;
        }

        public void setBrush_question_plan_id(String brush_question_plan_id) {
            this.brush_question_plan_id = brush_question_plan_id;
        }

        public BrushQuestionPlanInfoBean getBrush_question_plan_info() {
            return brush_question_plan_info;
        }

        public void setBrush_question_plan_info(BrushQuestionPlanInfoBean brush_question_plan_info) {
            this.brush_question_plan_info = brush_question_plan_info;
        }

        public String getContinuous_day_number() {
            return continuous_day_number;
        }

        public void setContinuous_day_number(String continuous_day_number) {
            this.continuous_day_number = continuous_day_number;
        }

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public List<PlanDetailListBean> getPlanDetailList() {
            return planDetailList;
        }

        public void setPlanDetailList(List<PlanDetailListBean> planDetailList) {
            this.planDetailList = planDetailList;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTotal_day_number() {
            return total_day_number;
        }

        public void setTotal_day_number(String total_day_number) {
            this.total_day_number = total_day_number;
        }

        /**
         * Today's plan task and its result.
         */
        public static class BrushQuestionPlanInfoBean {

            private String correct_number;
            /**
             * A String, so a value such as "80" needs Integer.parseInt or Double.parseDouble
             * before arithmetic, depending on whether it carries decimals.
             */
            private String correct_rate;
            private String id;
            /**
             * Held as a String here while submitAnswerBean keeps its practice record id as an int,
             * so matching them takes a conversion such as String.valueOf(42).equals(value).
             */
            private String practice_record_id;
            private String question_num;
            /**
             * A status kept as text whose values are not defined in this class, so compare with
             * equals on a literal rather than ==.
             */
            private String receive_gold_coin_status;
            private String status;

            public String getCorrect_number() {
                return correct_number;
            }

            public void setCorrect_number(String correct_number) {
                this.correct_number = correct_number;
            }

            public String getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(String correct_rate) {
                this.correct_rate = correct_rate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPractice_record_id() {
                return practice_record_id;
            }

            public void setPractice_record_id(String practice_record_id) {
                this.practice_record_id = practice_record_id;
            }

            public String getQuestion_num() {
                return question_num;
            }

            public void setQuestion_num(String question_num) {
                this.question_num = question_num;
            }

            public String getReceive_gold_coin_status() {
                return receive_gold_coin_status;
            }

            public void setReceive_gold_coin_status(String receive_gold_coin_status) {
                this.receive_gold_coin_status = receive_gold_coin_status;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * One day of the plan.
         */
        public static class PlanDetailListBean {

            /**
             * This day row repeats the count, record and status fields of
             * BrushQuestionPlanInfoBean without correct_rate, and adds name and plan_id; the two
             * are separate types, so moving data between them means copying each field.
             */
            private String correct_number;
            private String id;
            private String name;
            /**
             * A String like brush_question_plan_id on EntityBean, so matching a day to a plan is
             * an equals comparison on text.
             */
            private String plan_id;
            private String practice_record_id;
            private String question_num;
            private String receive_gold_coin_status;
            private String status;

            public String getCorrect_number() {
                return correct_number;
            }

            public void setCorrect_number(String correct_number) {
                this.correct_number = correct_number;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPlan_id() {
                return plan_id;
            }

            public void setPlan_id(String plan_id) {
                this.plan_id = plan_id;
            }

            public String getPractice_record_id() {
                return practice_record_id;
            }

            public void setPractice_record_id(String practice_record_id) {
                this.practice_record_id = practice_record_id;
            }

            public String getQuestion_num() {
                return question_num;
            }

            public void setQuestion_num(String question_num) {
                this.question_num = question_num;
            }

            public String getReceive_gold_coin_status() {
                return receive_gold_coin_status;
            }

            public void setReceive_gold_coin_status(String receive_gold_coin_status) {
                this.receive_gold_coin_status = receive_gold_coin_status;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
