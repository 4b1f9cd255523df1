/*
 * Holds a subject list reply as entity, then subject_list, then id and name pairs, with accessors
 * that pass references through unchanged. It does not extend BaseEntity, so its only field is the
 * entity.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the subjects of a profession (the tabs of the question bank page).
 */
public class GetJinTiKuSubjectBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private List<SubjectListBean> subject_list;

        public List<SubjectListBean> getSubject_list() {
            return subject_list;
        }

        public void setSubject_list(List<SubjectListBean> subject_list) {
            this.subject_list = subject_list;
        }

        public static class SubjectListBean {

            /**
             * Both id and name are Strings; the list keeps the order it was given and nothing
             * removes duplicate ids.
             */
            private String id;
            private String name;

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
        }
    }
}
