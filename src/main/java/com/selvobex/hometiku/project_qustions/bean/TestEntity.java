/*
 * Models a response with two summaries, one for today and one for the week, each holding a done
 * count, a correct count and a rank, plus two lists of per-user rows with those counts, a rank and
 * a compare_status. Fields are private and reached only through getters and setters. All nested
 * classes are static, so they can be created without an enclosing instance.
 */
package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class TestEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * All four fields are null until set; nothing here turns a missing list into an empty one.
         */
        private TodayInfoBean today_info;
        private WeekInfoBean week_info;
        private List<TodayListBean> today_list;
        private List<WeekListBean> week_list;

        public TodayInfoBean getToday_info() {
            return today_info;
        }

        public void setToday_info(TodayInfoBean today_info) {
            this.today_info = today_info;
        }

        public WeekInfoBean getWeek_info() {
            return week_info;
        }

        public void setWeek_info(WeekInfoBean week_info) {
            this.week_info = week_info;
        }

        public List<TodayListBean> getToday_list() {
            return today_list;
        }

        public void setToday_list(List<TodayListBean> today_list) {
            this.today_list = today_list;
        }

        public List<WeekListBean> getWeek_list() {
            return week_list;
        }

        public void setWeek_list(List<WeekListBean> week_list) {
            this.week_list = week_list;
        }

        /**
         * TodayInfoBean and WeekInfoBean have identical fields but are distinct types, so one
         * cannot be passed where the other is expected, and code handling both must be written for
         * each type.
         */
        public static class TodayInfoBean {

            private String do_number;
            private String correct_num;
            /**
             * rank is a String in the summaries but an int in the row beans, so comparing them
             * needs a parse; for example, Integer.parseInt("3") == 3.
             */
            private String rank;

            public String getDo_number() {
                return do_number;
            }

            public void setDo_number(String do_number) {
                this.do_number = do_number;
            }

            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }

        public static class WeekInfoBean {

            private String do_number;
            private String correct_num;
            private String rank;

            public String getDo_number() {
                return do_number;
            }

            public void setDo_number(String do_number) {
                this.do_number = do_number;
            }

            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }

        /**
         * One user's row for today; it mirrors WeekListBean field for field.
         */
        public static class TodayListBean {

            /**
             * An int that defaults to 0 when unset; its values are not interpreted here.
             */
            private int compare_status;
            private String user_id;
            private String user_name;
            /**
             * do_number and correct_num are Strings although rank beside them is an int, so
             * sorting rows by count needs parsing, with null or non-numeric text handled by the
             * caller.
             */
            private String do_number;
            private String correct_num;
            /**
             * A primitive int, so an unset rank reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int rank;

            public String getDo_number() {
                return do_number;
            }

            public void setDo_number(String do_number) {
                this.do_number = do_number;
            }

            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getCompare_status() {
                return compare_status;
            }

            public void setCompare_status(int compare_status) {
                this.compare_status = compare_status;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }

        /**
         * Same fields and types as TodayListBean; a change to one row shape has to be repeated in
         * the other to keep them alike.
         */
        public static class WeekListBean {

            private int compare_status;
            private String user_id;
            private String user_name;
            private String do_number;
            private String correct_num;
            private int rank;

            public String getDo_number() {
                return do_number;
            }

            public void setDo_number(String do_number) {
                this.do_number = do_number;
            }

            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getCompare_status() {
                return compare_status;
            }

            public void setCompare_status(int compare_status) {
                this.compare_status = compare_status;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }
    }
}
