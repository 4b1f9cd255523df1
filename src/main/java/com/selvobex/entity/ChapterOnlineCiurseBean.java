/*
 * Holds a subject's live-course progress reply: EntityBean carries the overall figures and a list
 * of SectionLiveCourseBean courses, each with its own duration and rate. The overall progress is
 * an int, while every per-course value is a string.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of a subject's chapter live courses with the user's progress.
 */
public class ChapterOnlineCiurseBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * An int, so a value that was never set reads 0, the same as no progress. It is not
         * computed from watch_duration and total_time here.
         */
        private int progress_rate;
        /**
         * Both durations are text; a caller comparing them must parse both in the same unit, which
         * this class does not record.
         */
        private String total_time;
        private String watch_duration;
        /**
         * Courses in the order received; null until set.
         */
        private List<SectionLiveCourseBean> section_live_course;

        public int getProgress_rate() {
            return progress_rate;
        }

        public void setProgress_rate(int progress_rate) {
            this.progress_rate = progress_rate;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getWatch_duration() {
            return watch_duration;
        }

        public void setWatch_duration(String watch_duration) {
            this.watch_duration = watch_duration;
        }

        public List<SectionLiveCourseBean> getSection_live_course() {
            return section_live_course;
        }

        public void setSection_live_course(List<SectionLiveCourseBean> section_live_course) {
            this.section_live_course = section_live_course;
        }

        public static class SectionLiveCourseBean {

            private String id;
            private String name;
            private String total_time;
            /**
             * Per-course rate held as text and independent of progress_rate above; the two have
             * different types, so they cannot be compared without conversion.
             */
            private String schedule_duration_rate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal_time() {
                return total_time;
            }

            public void setTotal_time(String total_time) {
                this.total_time = total_time;
            }

            public String getSchedule_duration_rate() {
                return schedule_duration_rate;
            }

            public void setSchedule_duration_rate(String schedule_duration_rate) {
                this.schedule_duration_rate = schedule_duration_rate;
            }
        }
    }
}
