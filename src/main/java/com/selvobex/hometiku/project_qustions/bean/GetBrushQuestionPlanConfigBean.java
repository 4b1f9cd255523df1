/*
 * Models a brush-question plan's settings inside entity: exam date, class name, reminder time and
 * status, question count and countdown.
 */
package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

public class GetBrushQuestionPlanConfigBean extends BaseEntity {

    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public class EntityBean {

        /**
         * exam_date, remind_time and countdown are plain Strings; no format is enforced here.
         */
        public String exam_date;
        public String class_name;
        public String remind_time;
        /**
         * remind_status and question_number are boxed Integers, so an absent value stays null.
         * Unboxing one into an int, for example in a comparison or arithmetic, throws
         * NullPointerException.
         */
        public Integer remind_status;
        public Integer question_number;
        public String countdown;

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getRemind_time() {
            return remind_time;
        }

        public void setRemind_time(String remind_time) {
            this.remind_time = remind_time;
        }

        public Integer getRemind_status() {
            return remind_status;
        }

        public void setRemind_status(Integer remind_status) {
            this.remind_status = remind_status;
        }

        public Integer getQuestion_number() {
            return question_number;
        }

        public void setQuestion_number(Integer question_number) {
            this.question_number = question_number;
        }

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }
    }
}
