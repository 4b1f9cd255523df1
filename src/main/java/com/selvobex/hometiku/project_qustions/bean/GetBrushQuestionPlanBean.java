/*
 * Models a brush-question plan response. Its entity holds the plan's int status, its id, rank, day
 * counts, countdown and participation numbers, plus a list of per-entry info records. Each field
 * is public and also has a getter and setter, so it can be reached either way.
 */
package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class GetBrushQuestionPlanBean extends BaseEntity {

    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * A non-static inner class: every EntityBean holds a reference to an enclosing
     * GetBrushQuestionPlanBean, and each Brush_question_plan_info in turn holds one to an
     * EntityBean.
     */
    public class EntityBean {

        /**
         * status is a primitive int, so an instance never filled in reads 0, not null.
         */
        public int status;
        public String brush_question_plan_id;
        /**
         * rank and the day, countdown and participation counts are Strings; code needing
         * arithmetic must parse them and handle null or non-numeric text itself.
         */
        public String rank;
        public String continuous_day_number;
        public String total_day_number;
        public String countdown;
        public String participate_number;
        public String join_number;
        /**
         * Null until set; nothing here creates an empty list, so callers must check before
         * iterating.
         */
        public List<Brush_question_plan_info> brush_question_plan_info;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBrush_question_plan_id() {
            return brush_question_plan_id;
        }

        public void setBrush_question_plan_id(String brush_question_plan_id) {
            this.brush_question_plan_id = brush_question_plan_id;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getContinuous_day_number() {
            return continuous_day_number;
        }

        public void setContinuous_day_number(String continuous_day_number) {
            this.continuous_day_number = continuous_day_number;
        }

        public String getTotal_day_number() {
            return total_day_number;
        }

        public void setTotal_day_number(String total_day_number) {
            this.total_day_number = total_day_number;
        }

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public String getParticipate_number() {
            return participate_number;
        }

        public void setParticipate_number(String participate_number) {
            this.participate_number = participate_number;
        }

        public String getJoin_number() {
            return join_number;
        }

        public void setJoin_number(String join_number) {
            this.join_number = join_number;
        }

        public List<Brush_question_plan_info> getBrush_question_plan_info() {
            return brush_question_plan_info;
        }

        public void setBrush_question_plan_info(List<Brush_question_plan_info> brush_question_plan_info) {
            this.brush_question_plan_info = brush_question_plan_info;
        }

        /**
         * One plan entry with mixed types. question_number, correct_rate, status and
         * receive_gold_coin_status are ints that default to 0, while practice_record_id and
         * correct_number are Strings that default to null.
         */
        public class Brush_question_plan_info {

            public String practice_record_id;
            public int question_number;
            /**
             * An int, so a fractional rate cannot be held here.
             */
            public int correct_rate;
            public String brush_question_plan;
            public int status;
            public String correct_number;
            /**
             * An int here, whereas the adapter's plan-detail row keeps its receive status as a
             * String and parses it, so values cannot be copied between the two without conversion.
             */
            public int receive_gold_coin_status;

            public String getPractice_record_id() {
                return practice_record_id;
            }

            public void setPractice_record_id(String practice_record_id) {
                this.practice_record_id = practice_record_id;
            }

            public int getQuestion_number() {
                return question_number;
            }

            public void setQuestion_number(int question_number) {
                this.question_number = question_number;
            }

            public String getBrush_question_plan() {
                return brush_question_plan;
            }

            public void setBrush_question_plan(String brush_question_plan) {
                this.brush_question_plan = brush_question_plan;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCorrect_number() {
                return correct_number;
            }

            public void setCorrect_number(String correct_number) {
                this.correct_number = correct_number;
            }

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }

            public int getReceive_gold_coin_status() {
                return receive_gold_coin_status;
            }

            public void setReceive_gold_coin_status(int receive_gold_coin_status) {
                this.receive_gold_coin_status = receive_gold_coin_status;
            }
        }
    }
}
