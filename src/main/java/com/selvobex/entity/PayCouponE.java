/*
 * Holds a list of coupon rows under entity; every field of a row is text with a plain getter and
 * setter. Nothing is parsed or checked, and the list comes back as stored.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the usable coupon list.
 */
public class PayCouponE extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One coupon the user can apply.
     */
    public static class EntityBean {

        /**
         * Display text, as are title and discount_info; nothing here parses or formats them.
         */
        private String content;
        private String date;
        private String discount_info;
        /**
         * Text; comparing it with an order amount needs both parsed first, and a null value makes
         * the parse throw.
         */
        private String money_condition;
        /**
         * Kept as text; it is the only field here that carries an id.
         */
        private String privilege_id;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDiscount_info() {
            return discount_info;
        }

        public void setDiscount_info(String discount_info) {
            this.discount_info = discount_info;
        }

        public String getMoney_condition() {
            return money_condition;
        }

        public void setMoney_condition(String money_condition) {
            this.money_condition = money_condition;
        }

        public String getPrivilege_id() {
            return privilege_id;
        }

        public void setPrivilege_id(String privilege_id) {
            this.privilege_id = privilege_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
