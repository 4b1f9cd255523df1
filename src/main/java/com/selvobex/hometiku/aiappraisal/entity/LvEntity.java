/*
 * Holds the reply of the AI appraisal levels: here the entity field is a list with one EntityBean
 * per level. Each level carries its unlock and gold values, a DoQuestionPlanBean for the user's
 * plan and a ReportInfoBean for the user's report, each null until set. All members are plain
 * fields with getters and setters that store and return values without checks.
 */
package com.selvobex.hometiku.aiappraisal.entity;

import com.selvobex.entity.BaseEntity;
import java.util.List;

/**
 * Reply of the AI appraisal levels.
 */
public class LvEntity extends BaseEntity {

    /**
     * The getter returns this same list, not a copy, so edits through it change the reply; it is
     * null when never set, which differs from a list with zero levels.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One AI appraisal level, its unlock state (open_status) and the user's plan and report in it.
     */
    public static class EntityBean {

        private DoQuestionPlanBean do_question_plan;
        private String do_question_plan_day_number;
        private String do_question_plan_question_number;
        private String id;
        /**
         * Flags mix types: isCanShareUnlock and open_status are ints that default to 0, while
         * isHasDoQuestionPlan is a String that defaults to null, so each needs its own kind of
         * test.
         */
        private int isCanShareUnlock;
        private String isHasDoQuestionPlan;
        /**
         * Text, so ordering levels by it sorts character by character and puts "10" before "2";
         * parse it when order matters.
         */
        private String level;
        private String level_desc;
        private String level_name;
        /**
         * need_gold and userGold are Strings, so deciding whether the user can pay must parse
         * both: Integer.parseInt("300") <= Integer.parseInt("1000") is true, whereas
         * "300".compareTo("1000") is positive and would wrongly rank 300 above 1000.
         */
        private String need_gold;
        /**
         * An int with no values defined in this class; it reads 0 when never set, so an absent
         * value and an explicit 0 look the same.
         */
        private int open_status;
        /**
         * Null until set, so check it before reading the report id or rate.
         */
        private ReportInfoBean report_info;
        private String userGold;

        public DoQuestionPlanBean getDo_question_plan() {
            return do_question_plan;
        }

        public void setDo_question_plan(DoQuestionPlanBean do_question_plan) {
            this.do_question_plan = do_question_plan;
        }

        public String getDo_question_plan_day_number() {
            return do_question_plan_day_number;
        }

        public void setDo_question_plan_day_number(String do_question_plan_day_number) {
            this.do_question_plan_day_number = do_question_plan_day_number;
        }

        public String getDo_question_plan_question_number() {
            return do_question_plan_question_number;
        }

        public void setDo_question_plan_question_number(String do_question_plan_question_number) {
            this.do_question_plan_question_number = do_question_plan_question_number;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsCanShareUnlock() {
            return isCanShareUnlock;
        }

        public void setIsCanShareUnlock(int isCanShareUnlock) {
            this.isCanShareUnlock = isCanShareUnlock;
        }

        public String getIsHasDoQuestionPlan() {
            return isHasDoQuestionPlan;
        }

        public void setIsHasDoQuestionPlan(String isHasDoQuestionPlan) {
            this.isHasDoQuestionPlan = isHasDoQuestionPlan;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public void setLevel_desc(String level_desc) {
            this.level_desc = level_desc;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getNeed_gold() {
            return need_gold;
        }

        public void setNeed_gold(String need_gold) {
            this.need_gold = need_gold;
        }

        public int getOpen_status() {
            return open_status;
        }

        public void setOpen_status(int open_status) {
            this.open_status = open_status;
        }

        public ReportInfoBean getReport_info() {
            return report_info;
        }

        public void setReport_info(ReportInfoBean report_info) {
            this.report_info = report_info;
        }

        public String getUserGold() {
            return userGold;
        }

        public void setUserGold(String userGold) {
            this.userGold = userGold;
        }

        /**
         * The user's plan within one level, with every count and id held as a String.
         */
        public static class DoQuestionPlanBean {

            private String correct_rate;
            private String doQuestionNum;
            private String id;
            /**
             * Camel-cased while its sibling fields use snake_case; the getter and setter keep that
             * exact spelling.
             */
            private String recordId;
            /**
             * Day counts as text: showing 4 of 10 days as a fraction needs Integer.parseInt on
             * both, and int division 4 / 10 gives 0, so cast to double first to get 0.4.
             */
            private String should_day_number;
            private String total_day_number;

            public String getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(String correct_rate) {
                this.correct_rate = correct_rate;
            }

            public String getDoQuestionNum() {
                return doQuestionNum;
            }

            public void setDoQuestionNum(String doQuestionNum) {
                this.doQuestionNum = doQuestionNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public String getShould_day_number() {
                return should_day_number;
            }

            public void setShould_day_number(String should_day_number) {
                this.should_day_number = should_day_number;
            }

            public String getTotal_day_number() {
                return total_day_number;
            }

            public void setTotal_day_number(String total_day_number) {
                this.total_day_number = total_day_number;
            }
        }

        /**
         * The user's report for one level, all Strings; create_time is not parsed, and
         * correct_rate needs a parse before any arithmetic.
         */
        public static class ReportInfoBean {

            private String correct_rate;
            private String create_time;
            private String grasp_section;
            /**
             * report_analyse and test_report are free text held as given, with no length limit
             * here.
             */
            private String report_analyse;
            private String report_id;
            private String test_report;

            public String getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(String correct_rate) {
                this.correct_rate = correct_rate;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getGrasp_section() {
                return grasp_section;
            }

            public void setGrasp_section(String grasp_section) {
                this.grasp_section = grasp_section;
            }

            public String getReport_analyse() {
                return report_analyse;
            }

            public void setReport_analyse(String report_analyse) {
                this.report_analyse = report_analyse;
            }

            public String getReport_id() {
                return report_id;
            }

            public void setReport_id(String report_id) {
                this.report_id = report_id;
            }

            public String getTest_report() {
                return test_report;
            }

            public void setTest_report(String test_report) {
                this.test_report = test_report;
            }
        }
    }
}
