/*
 * Carries a practice report on top of the success/message envelope, with one EntityBean holding
 * the figures.
 */
package com.selvobex.entity;

/**
 * Answer report of a finished practice: counts, correct rate (whole percent) and level.
 */
public class AnswerReportBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * correct_number and total_question_number are strings, so callers must parse them before
         * doing arithmetic. error_number and level are ints and read 0 when never set.
         */
        private String correct_number;
        private String total_question_number;
        private int error_number;
        private int level;
        /**
         * Kept as text and not computed from the counts in this class; it is taken as given.
         */
        private String correct_rate;

        public String getCorrect_number() {
            return correct_number;
        }

        public void setCorrect_number(String correct_number) {
            this.correct_number = correct_number;
        }

        public String getTotal_question_number() {
            return total_question_number;
        }

        public void setTotal_question_number(String total_question_number) {
            this.total_question_number = total_question_number;
        }

        public int getError_number() {
            return error_number;
        }

        public void setError_number(int error_number) {
            this.error_number = error_number;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(String correct_rate) {
            this.correct_rate = correct_rate;
        }
    }
}
