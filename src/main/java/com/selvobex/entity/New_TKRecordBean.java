/*
 * Holds a list of record rows under entity; each row carries ten text fields: names, times,
 * counts, rates, ids and two codes. Nothing is converted on the way in or out, so every numeric or
 * coded value reaches callers as a string they must parse or compare themselves, and the list is
 * returned as stored.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the practice record list.
 */
public class New_TKRecordBean extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One practice record. is_complete "1" means the practice can still be resumed; id, sectionid,
     * cost_time and type hold numbers as text.
     */
    public static class EntityBean {

        /**
         * Text here, while New_TkCurveTuBean's StatisticsBean keeps a field of the same name as an
         * int; code moving values between the two must convert.
         */
        private String correctRate;
        /**
         * No arithmetic happens here; adding two cost_time values needs both parsed first, e.g.
         * "90" and "30" give 120, while null or non-numeric text makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String cost_time;
        private String examination_time;
        private String exercise_name;
        private String id;
        /**
         * Compared as text, so "1".equals(is_complete) is the resumable test and any other value,
         * null included, counts as not resumable.
         */
        private String is_complete;
        private String questionNum;
        private String section_type;
        /**
         * A second id beside id; both are text, so passing either where a long is expected needs
         * Long.parseLong, which throws on null.
         */
        private String sectionid;
        private String type;

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getCost_time() {
            return cost_time;
        }

        public void setCost_time(String cost_time) {
            this.cost_time = cost_time;
        }

        public String getExamination_time() {
            return examination_time;
        }

        public void setExamination_time(String examination_time) {
            this.examination_time = examination_time;
        }

        public String getExercise_name() {
            return exercise_name;
        }

        public void setExercise_name(String exercise_name) {
            this.exercise_name = exercise_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(String is_complete) {
            this.is_complete = is_complete;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public String getSection_type() {
            return section_type;
        }

        public void setSection_type(String section_type) {
            this.section_type = section_type;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
