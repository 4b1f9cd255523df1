/*
 * Holds the parsed entry-check reply: BaseEntity's inherited fields plus an entity payload with
 * one int.
 */
package com.selvobex.hometiku.mockexam.entity;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of the mock exam entry check: the time left to answer.
 */
public class MockQualiEnetity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Primitive int, so a missing key reads as 0; no unit is fixed here.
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
