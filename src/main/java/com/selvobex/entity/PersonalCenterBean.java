/*
 * Wraps one EntityBean of per-user totals on top of BaseBean, with plain getters and setters. Five
 * of its six fields are ints that read 0 until set, and balance is a String that reads null.
 */
package com.selvobex.entity;

public class PersonalCenterBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private int practice_record_day;
        private int do_question_num;
        private int news_status;
        /**
         * correct_rate is an int, so it holds whole numbers only. No range is checked.
         */
        private int correct_rate;
        private int exam_calendar_day;
        /**
         * balance is text, so arithmetic or formatting on it needs parsing first, e.g. "12.30" to
         * a decimal.
         */
        private String balance;

        public int getExam_calendar_day() {
            return exam_calendar_day;
        }

        public void setExam_calendar_day(int exam_calendar_day) {
            this.exam_calendar_day = exam_calendar_day;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getPractice_record_day() {
            return practice_record_day;
        }

        public void setPractice_record_day(int practice_record_day) {
            this.practice_record_day = practice_record_day;
        }

        public int getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(int correct_rate) {
            this.correct_rate = correct_rate;
        }

        public int getDo_question_num() {
            return do_question_num;
        }

        public void setDo_question_num(int do_question_num) {
            this.do_question_num = do_question_num;
        }

        public int getNews_status() {
            return news_status;
        }

        public void setNews_status(int news_status) {
            this.news_status = news_status;
        }
    }
}
