/*
 * Holds a ranking in one entity: my_rank with the user's own rank, answered count and correct
 * count, and a list of ranked users with their name, the same two counts and a compare_status.
 * Counts are text in both types while rank and compare_status are ints. Accessors only store and
 * return fields; nothing here orders the list or derives a rank from the counts.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of TKRANK (排行榜): the user's own place and the ranked users of the subject. compare_status:
 * 1 same, 2 up, 3 down since the last ranking. rank 0 means not ranked.
 */
public class TikuRankE extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Null until set, separately from list, so one can be present without the other.
         */
        private MyRankBean my_rank;
        /**
         * Entries carry no rank number of their own; their place is only their position in the
         * list.
         */
        private List<ListBean> list;

        public MyRankBean getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(MyRankBean my_rank) {
            this.my_rank = my_rank;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class MyRankBean {

            /**
             * An int, so an unset rank reads as 0, the same as the not-ranked value in the class
             * comment.
             */
            private int rank;
            private String do_number;
            private String correct_num;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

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
        }

        public static class ListBean {

            private String user_name;
            private String do_number;
            private String correct_num;
            /**
             * An int, so an unset value reads as 0, which is none of the three codes listed for
             * it.
             */
            private int compare_status;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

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

            public int getCompare_status() {
                return compare_status;
            }

            public void setCompare_status(int compare_status) {
                this.compare_status = compare_status;
            }
        }
    }
}
