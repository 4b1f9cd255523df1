/*
 * Holds the parsed reply for a real-exam checkpoint: a list of levels plus two integer fields,
 * is_first_share and no_pass_key, with plain getters and setters. Each level (ListBean) carries an
 * id, a pass flag, its level number, a name and two related ids. Only ListBean is Serializable, so
 * a level can go into a Bundle or an Intent extra while the outer beans cannot.
 */
package com.selvobex.hometiku.truetopiccheckpoint.entity;

import com.selvobex.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of a real-exam checkpoint's levels.
 */
public class TopicListEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * A plain int, so it reads as 0 until set.
         */
        private int is_first_share;
        /**
         * Null until set.
         */
        private List<ListBean> list;
        private int no_pass_key;

        public int getIs_first_share() {
            return is_first_share;
        }

        public void setIs_first_share(int is_first_share) {
            this.is_first_share = is_first_share;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getNo_pass_key() {
            return no_pass_key;
        }

        public void setNo_pass_key(int no_pass_key) {
            this.no_pass_key = no_pass_key;
        }

        /**
         * One level of the checkpoint. Serializable, as it is handed to CourseFragment in a Bundle.
         */
        public static class ListBean implements Serializable {

            /**
             * Fixed at 1, so changing the fields without changing it can make a passed level read
             * back with the wrong contents.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            /**
             * A plain int, 0 until set.
             */
            private int is_pass;
            private int level_number;
            private String name;
            /**
             * Kept as a string, like id and test_point_knack_id.
             */
            private String section_live_course_id;
            private String test_point_knack_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIs_pass() {
                return is_pass;
            }

            public void setIs_pass(int is_pass) {
                this.is_pass = is_pass;
            }

            public int getLevel_number() {
                return level_number;
            }

            public void setLevel_number(int level_number) {
                this.level_number = level_number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSection_live_course_id() {
                return section_live_course_id;
            }

            public void setSection_live_course_id(String section_live_course_id) {
                this.section_live_course_id = section_live_course_id;
            }

            public String getTest_point_knack_id() {
                return test_point_knack_id;
            }

            public void setTest_point_knack_id(String test_point_knack_id) {
                this.test_point_knack_id = test_point_knack_id;
            }
        }
    }
}
