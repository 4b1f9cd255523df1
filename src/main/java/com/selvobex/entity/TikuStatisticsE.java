/*
 * Holds one question of a finished record in a single entity: the question text, its correct
 * answer, the user's choice, an explanation, how many did it, the accuracy and an error option.
 * All seven fields are text, and accessors only store and return them, so nothing here parses the
 * counts or compares the user's choice with the answer.
 */
package com.selvobex.entity;

/**
 * Reply of NEWTIKUSTATISTICS (完成分析-题目统计信息): one question of a finished record with the user's
 * answer and the statistics of everyone who did it.
 */
public class TikuStatisticsE extends BaseEntity {

    /**
     * A single question, not a list; null until set.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String question;
        private String question_answer;
        private String user_option;
        private String question_describe;
        /**
         * do_num and accuracy are text; turning them into numbers is left to whoever reads them.
         */
        private String do_num;
        private String accuracy;
        /**
         * Text like the rest; its format is not defined here.
         */
        private String error_option;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestion_answer() {
            return question_answer;
        }

        public void setQuestion_answer(String question_answer) {
            this.question_answer = question_answer;
        }

        public String getUser_option() {
            return user_option;
        }

        public void setUser_option(String user_option) {
            this.user_option = user_option;
        }

        public String getQuestion_describe() {
            return question_describe;
        }

        public void setQuestion_describe(String question_describe) {
            this.question_describe = question_describe;
        }

        public String getDo_num() {
            return do_num;
        }

        public void setDo_num(String do_num) {
            this.do_num = do_num;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getError_option() {
            return error_option;
        }

        public void setError_option(String error_option) {
            this.error_option = error_option;
        }
    }
}
