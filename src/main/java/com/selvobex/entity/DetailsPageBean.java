/*
 * Models a details-page reply as a tree of plain beans. The top level holds an integer code and an
 * EntityBean, which in turn holds a purchase value, one WatchHistoryBean and a list of
 * SectionListBean entries. Every class here only stores and returns values: nothing is validated
 * or derived, and no setter copies its argument. Unset object and String fields read as null and
 * unset ints as 0, so callers must null-check entity, watch_history and section_list before
 * walking down the tree. Most leaf values are Strings, so any numeric or time use needs explicit
 * parsing.
 */
package com.selvobex.entity;

import java.util.List;

public class DetailsPageBean extends BaseEntity {

    /**
     * Defaults to 0 until set, so an unset code is indistinguishable from a real 0.
     */
    private int code;
    /**
     * Null until set; getEntity hands back this same reference, so callers must check it before
     * reading is_buy or the lists.
     */
    private EntityBean entity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Held as an int at this level, while SectionListBean keeps its own is_buy per section;
         * the two are independent and may differ.
         */
        private int is_buy;
        /**
         * A single object rather than a list, so at most one history record is held here.
         */
        private WatchHistoryBean watch_history;
        private List<SectionListBean> section_list;

        public int getIs_buy() {
            return is_buy;
        }

        /**
         * Accepts any int; no range is enforced.
         */
        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public WatchHistoryBean getWatch_history() {
            return watch_history;
        }

        /**
         * Replacing the history object drops the old one entirely; fields are not merged.
         */
        public void setWatch_history(WatchHistoryBean watch_history) {
            this.watch_history = watch_history;
        }

        /**
         * Returns the stored list itself, not a copy; adding or removing items through it changes
         * this bean, and it is null if never set.
         */
        public List<SectionListBean> getSection_list() {
            return section_list;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show through this
         * bean.
         */
        public void setSection_list(List<SectionListBean> section_list) {
            this.section_list = section_list;
        }

        /**
         * Groups one history record; every field is a String, including ids and schedule_duration,
         * so numeric use needs Integer.parseInt or similar, which throws NumberFormatException on
         * blank or non-numeric text.
         */
        public static class WatchHistoryBean {

            private String id;
            private String user_id;
            private String live_id;
            private String name;
            private String cc_video_id;
            private String section_id;
            /**
             * Kept as text, so comparing two durations as Strings misorders them: "90" sorts after
             * "120" lexicographically, while 90 < 120 numerically.
             */
            private String schedule_duration;
            private String created_at;
            private String updated_at;
            /**
             * cc_user and cc_key are repeated in SectionListBean; the copies here are separate
             * fields, and setting one pair does not touch the other.
             */
            private String cc_user;
            private String cc_key;

            public String getCc_user() {
                return cc_user;
            }

            public void setCc_user(String cc_user) {
                this.cc_user = cc_user;
            }

            public String getCc_key() {
                return cc_key;
            }

            public void setCc_key(String cc_key) {
                this.cc_key = cc_key;
            }

            /**
             * Ids are Strings here, so "01" and "1" count as different values under equals.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getSection_id() {
                return section_id;
            }

            public void setSection_id(String section_id) {
                this.section_id = section_id;
            }

            /**
             * Returns the raw text unchanged; no unit conversion happens here.
             */
            public String getSchedule_duration() {
                return schedule_duration;
            }

            public void setSchedule_duration(String schedule_duration) {
                this.schedule_duration = schedule_duration;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCc_video_id() {
                return cc_video_id;
            }

            public void setCc_video_id(String cc_video_id) {
                this.cc_video_id = cc_video_id;
            }
        }

        /**
         * One entry of section_list, mixing String and int fields: only status and is_buy are
         * ints, defaulting to 0, while every other field defaults to null.
         */
        public static class SectionListBean {

            private String id;
            private String live_id;
            private String name;
            /**
             * start_time and end_time are unparsed Strings; nothing here checks that either is
             * present or that end follows start.
             */
            private String start_time;
            private String end_time;
            private String live_platform;
            private String cc_video_id;
            private String cc_user;
            /**
             * is_free_see, is_encryption and is_live are Strings rather than booleans, so callers
             * compare text and must handle null before calling equals on the field.
             */
            private String is_free_see;
            private String is_encryption;
            private String created_at;
            private String updated_at;
            private String is_live;
            private String live_status;
            /**
             * Text as well, so any percentage arithmetic needs parsing first.
             */
            private String correct_rate;
            /**
             * Int status defaults to 0 when never set, so 0 cannot be told apart from absent.
             */
            private int status;
            private String practice_record_id;
            /**
             * Both counts are Strings; comparing them as text puts "10" before "9", so parse to
             * int before checking whether already_do_question_num has reached question_num.
             */
            private String already_do_question_num;
            private String question_num;
            /**
             * Per-section purchase value, separate from EntityBean's is_buy.
             */
            private int is_buy;
            private String live_name;
            /**
             * live_time_day and live_time_minute are stored apart as two Strings; combining them
             * into one moment is left to callers.
             */
            private String live_time_day;
            private String live_time_minute;
            private String teacher_name;
            private String live_room_id;
            private String live_room_user;
            /**
             * cc_key, cc_record_id and cc_live_id sit beside cc_user and cc_video_id as plain
             * Strings with no cross-checking between them.
             */
            private String cc_key;
            private String cc_record_id;
            private String cc_live_id;

            public String getCc_key() {
                return cc_key;
            }

            public void setCc_key(String cc_key) {
                this.cc_key = cc_key;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getLive_platform() {
                return live_platform;
            }

            public void setLive_platform(String live_platform) {
                this.live_platform = live_platform;
            }

            public String getCc_video_id() {
                return cc_video_id;
            }

            public void setCc_video_id(String cc_video_id) {
                this.cc_video_id = cc_video_id;
            }

            public String getCc_user() {
                return cc_user;
            }

            public void setCc_user(String cc_user) {
                this.cc_user = cc_user;
            }

            public String getIs_free_see() {
                return is_free_see;
            }

            public void setIs_free_see(String is_free_see) {
                this.is_free_see = is_free_see;
            }

            public String getIs_encryption() {
                return is_encryption;
            }

            public void setIs_encryption(String is_encryption) {
                this.is_encryption = is_encryption;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getIs_live() {
                return is_live;
            }

            public void setIs_live(String is_live) {
                this.is_live = is_live;
            }

            public String getLive_status() {
                return live_status;
            }

            public void setLive_status(String live_status) {
                this.live_status = live_status;
            }

            public String getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(String correct_rate) {
                this.correct_rate = correct_rate;
            }

            /**
             * Returns 0 rather than null when unset, unlike the String getters around it.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPractice_record_id() {
                return practice_record_id;
            }

            public void setPractice_record_id(String practice_record_id) {
                this.practice_record_id = practice_record_id;
            }

            /**
             * Returns the raw count text; null means the value was never set.
             */
            public String getAlready_do_question_num() {
                return already_do_question_num;
            }

            public void setAlready_do_question_num(String already_do_question_num) {
                this.already_do_question_num = already_do_question_num;
            }

            public String getQuestion_num() {
                return question_num;
            }

            public void setQuestion_num(String question_num) {
                this.question_num = question_num;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public String getLive_name() {
                return live_name;
            }

            public void setLive_name(String live_name) {
                this.live_name = live_name;
            }

            public String getLive_time_day() {
                return live_time_day;
            }

            public void setLive_time_day(String live_time_day) {
                this.live_time_day = live_time_day;
            }

            public String getLive_time_minute() {
                return live_time_minute;
            }

            public void setLive_time_minute(String live_time_minute) {
                this.live_time_minute = live_time_minute;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getLive_room_id() {
                return live_room_id;
            }

            public void setLive_room_id(String live_room_id) {
                this.live_room_id = live_room_id;
            }

            public String getLive_room_user() {
                return live_room_user;
            }

            public void setLive_room_user(String live_room_user) {
                this.live_room_user = live_room_user;
            }

            public String getCc_record_id() {
                return cc_record_id;
            }

            public void setCc_record_id(String cc_record_id) {
                this.cc_record_id = cc_record_id;
            }

            public String getCc_live_id() {
                return cc_live_id;
            }

            /**
             * Like every other setter here, it stores the value without trimming, checking or
             * copying.
             */
            public void setCc_live_id(String cc_live_id) {
                this.cc_live_id = cc_live_id;
            }
        }
    }
}
