/*
 * Wraps an int status code and one EntityBean of attendance and practice counts and durations.
 * Each getter returns exactly what its setter stored.
 */
package com.selvobex.entity;

/**
 * code is a primitive int, so it is 0 until set and can never be null.
 */
public class MyClassAnalysisE extends BaseEntity {

    private int code;
    private EntityBean entity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Six of the eight fields are ints that read 0 until set, so a count that was never filled
     * looks the same as a real zero. date and motto are Strings and read null.
     */
    public static class EntityBean {

        private int attendanceCount;
        /**
         * date is a String, so any parsing or format check falls to the caller.
         */
        private String date;
        private int liveDuration;
        private String motto;
        private int practiceCount;
        private int practiceDuration;
        /**
         * totalDuration is stored as given. No code here derives it from liveDuration,
         * practiceDuration or videoDuration.
         */
        private int totalDuration;
        private int videoDuration;

        public int getAttendanceCount() {
            return attendanceCount;
        }

        public void setAttendanceCount(int attendanceCount) {
            this.attendanceCount = attendanceCount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getLiveDuration() {
            return liveDuration;
        }

        public void setLiveDuration(int liveDuration) {
            this.liveDuration = liveDuration;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public int getPracticeCount() {
            return practiceCount;
        }

        public void setPracticeCount(int practiceCount) {
            this.practiceCount = practiceCount;
        }

        public int getPracticeDuration() {
            return practiceDuration;
        }

        public void setPracticeDuration(int practiceDuration) {
            this.practiceDuration = practiceDuration;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(int totalDuration) {
            this.totalDuration = totalDuration;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }
    }
}
