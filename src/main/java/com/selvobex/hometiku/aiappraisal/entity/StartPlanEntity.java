/*
 * Holds the parsed reply of starting a plan: BaseEntity's inherited fields plus an entity payload
 * with one id.
 */
package com.selvobex.hometiku.aiappraisal.entity;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of starting a plan: the new plan id.
 */
public class StartPlanEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Primitive int, so a reply without this key reads as 0, not null.
         */
        private int plan_id;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }
    }
}
