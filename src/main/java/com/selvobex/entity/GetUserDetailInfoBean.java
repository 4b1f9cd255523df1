/*
 * Holds the user detail reply: the entity carries info_status and a user_info object whose seven
 * profile fields are all Strings. Accessors store and return values as given, with no parsing or
 * checks.
 */
package com.selvobex.entity;

/**
 * Reply of the user's detail info. info_status 1 means the info is complete (no coin reward row).
 */
public class GetUserDetailInfoBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * A boxed Integer, so an absent status reads null rather than 0; comparing with == 1
         * unboxes it and throws NullPointerException when it is null, while
         * Integer.valueOf(1).equals(getInfo_status()) just returns false.
         */
        private Integer info_status;
        private UserInfoBean user_info;

        public Integer getInfo_status() {
            return info_status;
        }

        public void setInfo_status(Integer info_status) {
            this.info_status = info_status;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * May be null independently of info_status, so check it before reading profile fields.
         */
        public static class UserInfoBean {

            private String nickname;
            /**
             * gender is a free String; nothing here restricts it to fixed codes.
             */
            private String gender;
            /**
             * birth_date and graduation_year are kept as text, so no format is enforced here and
             * any date arithmetic needs parsing first.
             */
            private String birth_date;
            private String occupation;
            private String education;
            private String profession;
            private String graduation_year;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getBirth_date() {
                return birth_date;
            }

            public void setBirth_date(String birth_date) {
                this.birth_date = birth_date;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public String getGraduation_year() {
                return graduation_year;
            }

            public void setGraduation_year(String graduation_year) {
                this.graduation_year = graduation_year;
            }
        }
    }
}
