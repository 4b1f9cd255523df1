/*
 * Carries a response-shaped payload on top of BaseEntity: a successX string, a raw entity string
 * and a structured EntityBean holding a code and an integer user status.
 */
package com.selvobex.entity;

public class CheckUserSendSnsCount extends BaseEntity {

    private String successX;
    /**
     * Independent of entity_info; setting one never updates the other, so both may be null or
     * disagree.
     */
    private String entity;
    private EntityBean entity_info;

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    public String getEntity() {
        return entity;
    }

    public EntityBean getEntity_info() {
        return entity_info;
    }

    public void setEntity_info(EntityBean entity_info) {
        this.entity_info = entity_info;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String code;
        /**
         * Stays 0 when never set, so an unset status cannot be told apart from a real 0.
         */
        private int user_status;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getUser_status() {
            return user_status;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }
    }
}
