/*
 * Wraps the profile in a single nested Entity reached through getEntity. Every profile field is a
 * String with a plain getter and setter, so nothing here parses, checks or converts a value, and a
 * field that is never set stays null. Callers read getEntity() first and must handle a null entity
 * before touching any field.
 */
package com.selvobex.entity;

/**
 * Reply of the profile query: the user's profile fields.
 */
public class MyInfoEntity extends BaseEntity {

    /**
     * Null until setEntity runs; the getter hands back this same object, so edits made through it
     * change this reply.
     */
    private Entity entity;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * The user's profile. gender is a code: "0" female, "1" male, anything else undisclosed.
     */
    public static class Entity {

        /**
         * Kept as text exactly as set; no date format is checked or parsed here.
         */
        private String birthday;
        /**
         * Because the code is text, comparing with the constant first, as "1".equals(gender), puts
         * a null gender in the undisclosed case instead of throwing.
         */
        private String gender;
        private String introduction;
        private String name;
        private String nickname;
        private String professionName;
        private String simage;
        private String sx_profession;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public String getSimage() {
            return simage;
        }

        public void setSimage(String simage) {
            this.simage = simage;
        }

        public String getSx_profession() {
            return sx_profession;
        }

        public void setSx_profession(String sx_profession) {
            this.sx_profession = sx_profession;
        }
    }
}
