/*
 * Holds a daily practice calendar as two nested lists: the entity holds a list of months, and each
 * month holds its own list of practices. A month carries a date, a time text and an is_index int
 * next to its practices; a practice carries its id, exam name, correct rate, practice record id
 * and three int fields, help_id, status and type. Accessors only store and return, so missing
 * lists stay null and missing int fields read 0.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the daily practice calendar, grouped by month.
 */
public class TiKuDailypracticeEntity extends BaseEntity {

    /**
     * One object, not a list; null until set.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Named list, as is the inner list of each month; the outer one holds ListBeanX months,
         * the inner one ListBean practices.
         */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * The practices of one month; is_index is the position the month list scrolls to.
         */
        public static class ListBeanX {

            private String date;
            /**
             * An int, so an unset value reads as 0.
             */
            private int is_index;
            private List<ListBean> list;
            /**
             * date and time are both plain text; nothing here parses them or ties one to the
             * other.
             */
            private String time;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getIs_index() {
                return is_index;
            }

            public void setIs_index(int is_index) {
                this.is_index = is_index;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * One daily practice. status 0 mini program, 1 not done, 2 done, 3 missed.
             */
            public static class ListBean {

                /**
                 * The rate is text; it is not parsed or range-checked here.
                 */
                private String correct_rate;
                private String examname;
                private int help_id;
                private String id;
                private String practice_record_id;
                /**
                 * An int, so an unset status reads as 0, which the class comment gives a meaning
                 * of its own rather than treating as missing.
                 */
                private int status;
                /**
                 * help_id and type are ints with no values defined in this class; both read 0 when
                 * unset.
                 */
                private int type;

                public String getCorrect_rate() {
                    return correct_rate;
                }

                public void setCorrect_rate(String correct_rate) {
                    this.correct_rate = correct_rate;
                }

                public String getExamname() {
                    return examname;
                }

                public void setExamname(String examname) {
                    this.examname = examname;
                }

                public int getHelp_id() {
                    return help_id;
                }

                public void setHelp_id(int help_id) {
                    this.help_id = help_id;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPractice_record_id() {
                    return practice_record_id;
                }

                public void setPractice_record_id(String practice_record_id) {
                    this.practice_record_id = practice_record_id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
