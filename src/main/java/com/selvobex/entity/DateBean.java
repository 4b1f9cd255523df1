/*
 * Wraps the countdown reply: a BaseEntity subclass whose one entity holds the countdown as a
 * String that the accessors pass through unchanged and unparsed.
 */
package com.selvobex.entity;

/**
 * Reply of the exam date: days left until the exam.
 */
public class DateBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Kept as text, so callers parse it before any arithmetic and handle null.
         */
        private String countdown;

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }
    }
}
