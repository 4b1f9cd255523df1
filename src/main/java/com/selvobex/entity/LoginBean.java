/*
 * Holds a login reply: the BaseEntity subclass wraps an entity with the user's identity strings,
 * the ticket, profession and class ids with their names, and the is_new_user flag. Accessors store
 * and return values as given, with no checks, so any field may be null.
 */
package com.selvobex.entity;

/**
 * Reply of a login (code, password, one-click, binding): the user and the ticket that identifies
 * the session. is_new_user 1 means the account still has to be bound.
 */
public class LoginBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * uid is a String, so compare ids with equals, not ==.
         */
        private String uid;
        private String name;
        private String phone;
        private String simage;
        /**
         * ticket is a plain String; nothing here checks its format, its expiry or that it is
         * non-empty.
         */
        private String ticket;
        /**
         * professionid and app_professionid are separate fields with no link kept between them;
         * set and read each on its own.
         */
        private String professionid;
        private String app_professionid;
        private String profession_name;
        /**
         * The class id and its name are set independently, so an id may come without a name.
         */
        private String jintiku_class_id;
        private String jintiku_class_name;
        /**
         * A primitive int reading 0 when never set, so data without the flag reads, under the rule
         * above, as an account that needs no binding.
         */
        private int is_new_user;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSimage() {
            return simage;
        }

        public void setSimage(String simage) {
            this.simage = simage;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getProfessionid() {
            return professionid;
        }

        public void setProfessionid(String professionid) {
            this.professionid = professionid;
        }

        public String getApp_professionid() {
            return app_professionid;
        }

        public void setApp_professionid(String app_professionid) {
            this.app_professionid = app_professionid;
        }

        public String getProfession_name() {
            return profession_name;
        }

        public void setProfession_name(String profession_name) {
            this.profession_name = profession_name;
        }

        public String getJintiku_class_id() {
            return jintiku_class_id;
        }

        public void setJintiku_class_id(String jintiku_class_id) {
            this.jintiku_class_id = jintiku_class_id;
        }

        public String getJintiku_class_name() {
            return jintiku_class_name;
        }

        public void setJintiku_class_name(String jintiku_class_name) {
            this.jintiku_class_name = jintiku_class_name;
        }

        public int getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(int is_new_user) {
            this.is_new_user = is_new_user;
        }
    }
}
