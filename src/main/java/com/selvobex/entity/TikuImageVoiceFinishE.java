/*
 * Holds a parsed result as plain beans: an outer object extending BaseEntity carries a successX
 * string and an EntityBean, which pairs one PracticeInfoBean with a list of DosBean entries. Every
 * leaf value is stored as a String with no conversion or validation, so numeric or flag-like
 * fields must be parsed by whoever reads them. No method computes anything; each getter returns
 * what its setter last stored, or null if it was never set, and the list reference is kept as
 * given rather than copied.
 */
package com.selvobex.entity;

import java.util.List;

public class TikuImageVoiceFinishE extends BaseEntity{

    /**
     * Null until setEntity is called, so readers should check it before walking into practiceInfo
     * or dos.
     */
    private EntityBean entity;
    /**
     * Kept as a raw String alongside whatever BaseEntity itself holds; nothing here converts it to
     * a boolean or ties it to the entity field.
     */
    private String successX;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    /**
     * Groups one practice record with a list of per-question entries; the two parts are set
     * independently and nothing here checks that they agree.
     */
    public static class EntityBean {

        private PracticeInfoBean practiceInfo;
        /**
         * The setter stores the caller's list itself, so later changes to that list are seen
         * through getDos; an absent list stays null rather than empty.
         */
        private List<DosBean> dos;

        public PracticeInfoBean getPracticeInfo() {
            return practiceInfo;
        }

        public void setPracticeInfo(PracticeInfoBean practiceInfo) {
            this.practiceInfo = practiceInfo;
        }

        public List<DosBean> getDos() {
            return dos;
        }

        public void setDos(List<DosBean> dos) {
            this.dos = dos;
        }

        /**
         * Every field is a String, including ones such as score, mark and cost_time, so a reader
         * must handle null, empty and non-numeric text before doing arithmetic.
         */
        public static class PracticeInfoBean {

            /**
             * Unlike the other fields, this one starts with a capital letter; its accessors
             * getIs_teacher and setIs_teacher read and write it directly.
             */
            private String Is_teacher;
            private String cost_time;
            private String examid;
            private String examination_time;
            private String examtestid;
            private String exercise_name;
            private String id;
            private String is_complete;
            private String mark;
            private String professionid;
            private String score;
            private String sectionid;
            private String subjectid;
            private String type;
            private String uid;

            public String getIs_teacher() {
                return Is_teacher;
            }

            public void setIs_teacher(String Is_teacher) {
                this.Is_teacher = Is_teacher;
            }

            public String getCost_time() {
                return cost_time;
            }

            public void setCost_time(String cost_time) {
                this.cost_time = cost_time;
            }

            public String getExamid() {
                return examid;
            }

            public void setExamid(String examid) {
                this.examid = examid;
            }

            public String getExamination_time() {
                return examination_time;
            }

            public void setExamination_time(String examination_time) {
                this.examination_time = examination_time;
            }

            public String getExamtestid() {
                return examtestid;
            }

            public void setExamtestid(String examtestid) {
                this.examtestid = examtestid;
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

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getProfessionid() {
                return professionid;
            }

            public void setProfessionid(String professionid) {
                this.professionid = professionid;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSectionid() {
                return sectionid;
            }

            public void setSectionid(String sectionid) {
                this.sectionid = sectionid;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * One entry per question, holding questionid, is_error and user_option as raw Strings; no
         * flag value is interpreted here, so deciding what counts as an error is left to callers.
         */
        public static class DosBean {

            private String is_error;
            private String questionid;
            private String user_option;

            public String getIs_error() {
                return is_error;
            }

            public void setIs_error(String is_error) {
                this.is_error = is_error;
            }

            public String getQuestionid() {
                return questionid;
            }

            public void setQuestionid(String questionid) {
                this.questionid = questionid;
            }

            public String getUser_option() {
                return user_option;
            }

            public void setUser_option(String user_option) {
                this.user_option = user_option;
            }
        }
    }
}
