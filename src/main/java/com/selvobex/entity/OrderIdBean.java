/*
 * Holds one nested object carrying the new order id as text; getEntity returns null until
 * setEntity runs, so check it before calling getOrderId.
 */
package com.selvobex.entity;

/**
 * Reply of placing a full-true-simulation order: the new order id.
 */
public class OrderIdBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
