/*
 * Holds a single current mock exam: its id, names, times, counts, share image, live-show flag,
 * practice record id and the user's status. The outer class adds this one entity to the shared
 * reply fields of BaseEntity. Accessors only store and return fields; nothing parses the times or
 * counts, which stay text, and the two int fields read 0 when never set.
 */
package com.selvobex.entity;

/**
 * Reply of the current mock exam.
 */
public class TKMockExamBean extends BaseEntity {

    /**
     * One exam object, not a list; null until set, so callers check it before reading any field.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * The current mock exam and the user's state in it (status).
     */
    public static class EntityBean {

        /**
         * The time fields are plain text; nothing here parses or compares them.
         */
        private String end_time;
        private String exam_time;
        private String id;
        /**
         * An int flag with no named values in this class; a missing value reads as 0.
         */
        private int is_live_show;
        private String name;
        /**
         * Named practiceRecordId here, in camel case, while the history reply uses
         * practice_record_id.
         */
        private String practiceRecordId;
        /**
         * questionCount and signUpCount are text, not numbers, so arithmetic on them needs parsing
         * first.
         */
        private String questionCount;
        private String share_img;
        private String signUpCount;
        private String start_time;
        /**
         * An int whose codes are not defined in this class; an unset status reads as 0, the same
         * as whatever code 0 means.
         */
        private int status;
        private String subtitle;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getExam_time() {
            return exam_time;
        }

        public void setExam_time(String exam_time) {
            this.exam_time = exam_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_live_show() {
            return is_live_show;
        }

        public void setIs_live_show(int is_live_show) {
            this.is_live_show = is_live_show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPracticeRecordId() {
            return practiceRecordId;
        }

        public void setPracticeRecordId(String practiceRecordId) {
            this.practiceRecordId = practiceRecordId;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(String questionCount) {
            this.questionCount = questionCount;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getSignUpCount() {
            return signUpCount;
        }

        public void setSignUpCount(String signUpCount) {
            this.signUpCount = signUpCount;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
