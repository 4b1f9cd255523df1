/*
 * Holds the reply of submitting answers: the outer object wraps an EntityBean whose one int field
 * is the practice record id.
 */
package com.selvobex.entity;

/**
 * Reply of submitting answers: the practice record they were stored under.
 */
public class submitAnswerBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * An int that reads 0 when never set.
         */
        private int practice_record_id;

        public int getPractice_record_id() {
            return practice_record_id;
        }

        public void setPractice_record_id(int practice_record_id) {
            this.practice_record_id = practice_record_id;
        }
    }
}
