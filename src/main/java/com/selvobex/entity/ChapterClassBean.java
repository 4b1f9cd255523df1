/*
 * Holds a live-course list reply in two levels: EntityBean lists ListBean courses, and each course
 * has its own list of ChildBean lessons. Every value is a string, including durations and rates,
 * so any arithmetic needs parsing first.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the live course list of a subject's chapters.
 */
public class ChapterClassBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Field declarations are mixed in with the accessors here; declaration order has no
             * effect on the class, only on how easy it is to read.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            private String name;

            /**
             * total_time and schedule_duration_rate are text; this class does not fix their units.
             */
            private String total_time;

            private String schedule_duration_rate;

            /**
             * Lessons of this course; null until set.
             */
            private List<ChildBean> child;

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

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public static class ChildBean {

                /**
                 * Lesson fields are text too; times and watch_percentage are stored as given and
                 * never computed from each other here.
                 */
                private String shortname;

                private String times;

                /**
                 * A percentage held as text. If a caller parses it with Integer.parseInt, any
                 * non-digit character such as a percent sign makes that call throw.
                 */
                private String watch_percentage;

                public String getShortname() {
                    return shortname;
                }

                public void setShortname(String shortname) {
                    this.shortname = shortname;
                }

                public String getTimes() {
                    return times;
                }

                public void setTimes(String times) {
                    this.times = times;
                }

                public String getWatch_percentage() {
                    return watch_percentage;
                }

                public void setWatch_percentage(String watch_percentage) {
                    this.watch_percentage = watch_percentage;
                }
            }
        }
    }
}
