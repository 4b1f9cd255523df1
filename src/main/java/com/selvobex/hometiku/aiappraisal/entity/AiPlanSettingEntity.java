/*
 * Holds the reply of the plan settings: the outer object wraps an EntityBean with the exam date,
 * daily question number and reminder fields, all stored and returned unchanged.
 */
package com.selvobex.hometiku.aiappraisal.entity;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of the plan settings: exam date, daily question number and reminder.
 */
public class AiPlanSettingEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String exam_date;
        /**
         * Boxed Integer, so it is null when unset, and assigning it to an int unboxes it and
         * throws NullPointerException in that case; check for null first.
         */
        private Integer question_number;
        private Integer remind_status;
        /**
         * Both the exam date and the reminder time are plain Strings with no format check.
         */
        private String remind_time;

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public Integer getQuestion_number() {
            return question_number;
        }

        public void setQuestion_number(Integer question_number) {
            this.question_number = question_number;
        }

        public Integer getRemind_status() {
            return remind_status;
        }

        public void setRemind_status(Integer remind_status) {
            this.remind_status = remind_status;
        }

        public String getRemind_time() {
            return remind_time;
        }

        public void setRemind_time(String remind_time) {
            this.remind_time = remind_time;
        }
    }
}
