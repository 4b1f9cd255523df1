/*
 * Adds an int code and an entity with a remaining time to the shared reply fields of BaseEntity.
 */
package com.selvobex.entity;

/**
 * Reply of the mock exam entry check. code 2000 means the exam can be entered.
 */
public class TKMockExamInspectBean extends BaseEntity {

    /**
     * An int, so a reply without a code reads as 0, which is not 2000.
     */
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

    public static class EntityBean {

        /**
         * An int with no unit stated here; unset reads as 0.
         */
        private int remaining_time;

        public int getRemaining_time() {
            return remaining_time;
        }

        public void setRemaining_time(int remaining_time) {
            this.remaining_time = remaining_time;
        }
    }
}
