package com.selvobex.entity;

/**
 * Reply of the forgot-password code check and of setting the new password.
 */
public class LoginEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * The success flag as text ("true"/"false"), for callers that parse it. It is read from the
     * boolean success, so fastjson binds the JSON key only once.
     */
    public String getSuccess() {
        return String.valueOf(isSuccess());
    }

    public static class EntityBean {

        private String uid;
        private String phone;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
