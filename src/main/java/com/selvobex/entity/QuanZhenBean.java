/*
 * Holds a list of groups under entity, each with a name and a list of exams that carry only a
 * name. Both lists are returned as stored and may be null or empty.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the full-true-simulation exam list.
 */
public class QuanZhenBean extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A group of full-true-simulation exams.
     */
    public static class EntityBean {

        private String name;
        /**
         * Returned as stored; a group may have a null or empty list, so check before iterating.
         */
        private List<ExamsBean> exams;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ExamsBean> getExams() {
            return exams;
        }

        public void setExams(List<ExamsBean> exams) {
            this.exams = exams;
        }

        /**
         * Holds a single name field and nothing else.
         */
        public static class ExamsBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
