/*
 * Carries the subjects of a profession: one entity with two level names and a list of subjects,
 * each holding its own id, name and the id of the profession it belongs to. Accessors only store
 * and return fields, so an absent entity or list stays null.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the subject list of a profession.
 */
public class SecondaryMajorBean extends BaseEntity {

    /**
     * A single object, not a list; null until set.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String one_level_name;
        /**
         * Null until set; nothing here defaults it to an empty list.
         */
        private List<SubjectListBean> subject_list;
        private String two_level_name;

        public String getOne_level_name() {
            return one_level_name;
        }

        public void setOne_level_name(String one_level_name) {
            this.one_level_name = one_level_name;
        }

        public List<SubjectListBean> getSubject_list() {
            return subject_list;
        }

        public void setSubject_list(List<SubjectListBean> subject_list) {
            this.subject_list = subject_list;
        }

        public String getTwo_level_name() {
            return two_level_name;
        }

        public void setTwo_level_name(String two_level_name) {
            this.two_level_name = two_level_name;
        }

        /**
         * Every field is text, so no field reads 0 when unset; each stays null instead.
         */
        public static class SubjectListBean {

            private String id;
            private String name;
            /**
             * Kept as text like id, so comparing it with another profession id is a string
             * comparison.
             */
            private String profession_id;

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

            public String getProfession_id() {
                return profession_id;
            }

            public void setProfession_id(String profession_id) {
                this.profession_id = profession_id;
            }
        }
    }
}
