/*
 * Holds a list of mock exams as plain data holders. The BaseEntity-derived wrapper carries one
 * EntityBean whose list contains one ListBean per exam. Each ListBean has the exam's id, name,
 * start time, type, sign-up and participation figures and status flags. Getters return exactly
 * what the setters stored, with no parsing or checks.
 */
package com.selvobex.hometiku.mockexam.entity;

import com.selvobex.entity.BaseEntity;

import java.util.ArrayList;

public class MockExamListEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        /**
         * Declared as a concrete ArrayList, so setList must be given an ArrayList rather than any
         * other List; null until set.
         */
        private ArrayList<ListBean> list;
        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Kept as a String, so ids must be compared with equals rather than ==.
             */
            private String id;
            private String mock_name;
            /**
             * Kept as a String and not parsed here, so its format is whatever was stored.
             */
            private String start_time;
            private String mock_type;
            private String mock_type_name;
            /**
             * sign_up_num is a String while exam_details_num and participate_number are ints, so
             * arithmetic across them means parsing sign_up_num first.
             */
            private String sign_up_num;
            private int exam_details_num;
            private int participate_number;
            /**
             * mock_status and is_sign_up are plain ints, and this class defines no meaning for
             * their values.
             */
            private int mock_status;
            private int is_sign_up;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMock_name() {
                return mock_name;
            }

            public void setMock_name(String mock_name) {
                this.mock_name = mock_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getMock_type() {
                return mock_type;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public String getMock_type_name() {
                return mock_type_name;
            }

            public void setMock_type_name(String mock_type_name) {
                this.mock_type_name = mock_type_name;
            }

            public String getSign_up_num() {
                return sign_up_num;
            }

            public void setSign_up_num(String sign_up_num) {
                this.sign_up_num = sign_up_num;
            }

            public int getExam_details_num() {
                return exam_details_num;
            }

            public void setExam_details_num(int exam_details_num) {
                this.exam_details_num = exam_details_num;
            }

            public int getParticipate_number() {
                return participate_number;
            }

            public void setParticipate_number(int participate_number) {
                this.participate_number = participate_number;
            }

            public int getMock_status() {
                return mock_status;
            }

            public void setMock_status(int mock_status) {
                this.mock_status = mock_status;
            }

            public int getIs_sign_up() {
                return is_sign_up;
            }

            public void setIs_sign_up(int is_sign_up) {
                this.is_sign_up = is_sign_up;
            }
        }
    }


}
