/*
 * Holds the list of past mock exams, each with its name, subtitle, start and end times, sign-up
 * count and practice record id, all kept as text. The outer class adds the list to the shared
 * reply fields of BaseEntity, and the accessors only store and return, so an unset list or field
 * stays null.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the past mock exam list.
 */
public class TKMockExamHistoryBean extends BaseEntity {

    /**
     * Null until set; no empty list is put in its place.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One past mock exam.
     */
    public static class EntityBean {

        private String end_time;
        private String name;
        /**
         * Named practice_record_id here but practiceRecordId in TKMockExamBean, so code moving
         * between the two types reads them through different getters.
         */
        private String practice_record_id;
        private String signUpCount;
        private String start_time;
        private String subtitle;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPractice_record_id() {
            return practice_record_id;
        }

        public void setPractice_record_id(String practice_record_id) {
            this.practice_record_id = practice_record_id;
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

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
