/*
 * Holds a status string and a list of entries, each pairing an int month with a String year_month.
 * Accessors store and return values unchanged.
 */
package com.selvobex.entity;

import java.util.List;

public class LiveRlBean extends BaseEntity {

    private String successX;
    /**
     * Stored by reference; null, not empty, until set.
     */
    private List<EntityBean> entity;

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * The int month and the String year_month are set separately, and nothing here keeps them
         * consistent.
         */
        private int month;
        private String year_month;

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getYear_month() {
            return year_month;
        }

        public void setYear_month(String year_month) {
            this.year_month = year_month;
        }
    }
}
