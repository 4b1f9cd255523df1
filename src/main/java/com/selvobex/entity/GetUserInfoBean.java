/*
 * Wraps a user profile two levels deep: GetUserInfoBean holds an EntityBean, which holds a
 * User_Info with nine String fields, counts and durations included. The fields are public and also
 * have getters and setters, so code may write them directly without going through the setters.
 */
package com.selvobex.entity;

public class GetUserInfoBean extends BaseEntity {
    /**
     * Starts as null, and getEntity() returns whatever reference was last assigned.
     */
    public EntityBean entity;

    public GetUserInfoBean.EntityBean getEntity() {
        return entity;
    }

    public void setEntity(GetUserInfoBean.EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Not static, so an instance can only be created through an existing GetUserInfoBean, as
     * outer.new EntityBean(); the same holds for User_Info inside it.
     */
    public class EntityBean {
        public User_Info user_info;

        public GetUserInfoBean.EntityBean.User_Info getUser_info() {
            return user_info;
        }

        public void setUser_info(GetUserInfoBean.EntityBean.User_Info user_info) {
            this.user_info = user_info;
        }

        /**
         * Numeric-looking values such as learn_days or do_total_number are kept as Strings, so
         * callers must parse them and handle null or non-numeric text themselves.
         */
        public class User_Info{
            public String nickname;
            public String jintiku_gold_coin;
            public String jintiku_class_id;
            public String class_name;
            public String countdown;
            public String learn_days;
            public String do_total_number;
            public String total_duration;
            /**
             * A String, so status checks must compare text with equals() rather than ints.
             */
            public String info_status;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getJintiku_gold_coin() {
                return jintiku_gold_coin;
            }

            public void setJintiku_gold_coin(String jintiku_gold_coin) {
                this.jintiku_gold_coin = jintiku_gold_coin;
            }

            public String getJintiku_class_id() {
                return jintiku_class_id;
            }

            public void setJintiku_class_id(String jintiku_class_id) {
                this.jintiku_class_id = jintiku_class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getCountdown() {
                return countdown;
            }

            public void setCountdown(String countdown) {
                this.countdown = countdown;
            }

            public String getLearn_days() {
                return learn_days;
            }

            public void setLearn_days(String learn_days) {
                this.learn_days = learn_days;
            }

            public String getDo_total_number() {
                return do_total_number;
            }

            public void setDo_total_number(String do_total_number) {
                this.do_total_number = do_total_number;
            }

            public String getTotal_duration() {
                return total_duration;
            }

            public void setTotal_duration(String total_duration) {
                this.total_duration = total_duration;
            }

            public String getInfo_status() {
                return info_status;
            }

            public void setInfo_status(String info_status) {
                this.info_status = info_status;
            }
        }
    }
}
