/*
 * Wraps a successX String and an EntityBean holding a user's identity fields and a nested
 * UserPrivBean, passed through plain accessors. Every leaf value is a String, and each object
 * field is null until its setter runs.
 */
package com.selvobex.entity;

public class NewStudent extends BaseEntity {
    /**
     * successX is a String, not a boolean, so callers test its text content. It reads null until
     * set.
     */
    private String successX;
    private EntityBean entity;

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * simage and name are stored unchanged, with no validation here.
         */
        private String simage;
        private String name;
        private String app_professionid;
        private String professionid;
        /**
         * ticket, uid and both profession ids are Strings, so they are compared with equals and
         * never range-checked.
         */
        private String ticket;
        private String uid;
        /**
         * Null until set, so callers must check it before reading is_grant, msg or monay.
         */
        private UserPrivBean user_priv;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSimage() {
            return simage;
        }

        public void setSimage(String simage) {
            this.simage = simage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApp_professionid() {
            return app_professionid;
        }

        public void setApp_professionid(String app_professionid) {
            this.app_professionid = app_professionid;
        }

        public String getProfessionid() {
            return professionid;
        }

        public void setProfessionid(String professionid) {
            this.professionid = professionid;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public UserPrivBean getUser_priv() {
            return user_priv;
        }

        public void setUser_priv(UserPrivBean user_priv) {
            this.user_priv = user_priv;
        }

        /**
         * Three Strings with no defaults or checks. is_grant is text, so any flag test compares
         * its content.
         */
        public static class UserPrivBean {

            private String is_grant;
            private String msg;
            private String monay;

            public String getIs_grant() {
                return is_grant;
            }

            public String getMonay() {
                return monay;
            }

            public void setMonay(String monay) {
                this.monay = monay;
            }

            public void setIs_grant(String is_grant) {
                this.is_grant = is_grant;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
