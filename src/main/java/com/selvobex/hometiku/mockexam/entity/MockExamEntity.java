/*
 * Holds the parsed reply of a mock exam's details as getter/setter beans with no logic. An entity
 * payload sits next to BaseEntity's inherited fields and carries the exam itself, a list of its
 * units and two user-level values. Times and most ids are kept as the strings the reply sends,
 * while the status fields and one record id are ints.
 */
package com.selvobex.hometiku.mockexam.entity;

import com.selvobex.entity.BaseEntity;
import java.util.ArrayList;

/**
 * Reply of a mock exam's details: the exam, its units and the user's sign-up state.
 */
public class MockExamEntity extends BaseEntity {

    /**
     * Null when the reply carries no entity, so callers must check it before reading.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private MockExamBean mock_exam;
        /**
         * Declared as ArrayList rather than List, so setters and callers must pass that concrete
         * type; it is null when the key is absent.
         */
        private ArrayList<MockExamDetailsBean> mock_exam_details;
        /**
         * Primitive, so a missing key reads as 0; the meaning of each value is decided by the code
         * that reads it.
         */
        private int mock_status;
        /**
         * Kept as text, so any arithmetic on it needs parsing by the caller.
         */
        private String sign_up_count;

        public MockExamBean getMock_exam() {
            return mock_exam;
        }

        public void setMock_exam(MockExamBean mock_exam) {
            this.mock_exam = mock_exam;
        }

        public ArrayList<MockExamDetailsBean> getMock_exam_details() {
            return mock_exam_details;
        }

        public void setMock_exam_details(ArrayList<MockExamDetailsBean> mock_exam_details) {
            this.mock_exam_details = mock_exam_details;
        }

        public int getMock_status() {
            return mock_status;
        }

        public void setMock_status(int mock_status) {
            this.mock_status = mock_status;
        }

        public String getSign_up_count() {
            return sign_up_count;
        }

        public void setSign_up_count(String sign_up_count) {
            this.sign_up_count = sign_up_count;
        }

        /**
         * The mock exam; mock_type "0" special, else a full paper.
         */
        public static class MockExamBean {

            /**
             * start_time and end_time are stored exactly as received; nothing here parses or
             * compares them.
             */
            private String end_time;
            /**
             * Kept as a string, so code passing it where an int is expected must convert it.
             */
            private String id;
            private String live_name;
            private String mock_name;
            private String mock_type;
            private String start_time;

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLive_name() {
                return live_name;
            }

            public void setLive_name(String live_name) {
                this.live_name = live_name;
            }

            public String getMock_name() {
                return mock_name;
            }

            public void setMock_name(String mock_name) {
                this.mock_name = mock_name;
            }

            public String getMock_type() {
                return mock_type;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }

        /**
         * One unit (paper) of the mock exam and the user's state in it.
         */
        public static class MockExamDetailsBean {

            private String end_time;
            /**
             * Each unit has its own string id, separate from the exam's id in MockExamBean.
             */
            private String id;
            /**
             * Primitive int, so a missing key reads as 0 rather than null.
             */
            private int practice_record_id;
            private String start_time;
            /**
             * Primitive, defaulting to 0 when absent; its values are not interpreted here.
             */
            private int status;
            private String unit_name;

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getPractice_record_id() {
                return practice_record_id;
            }

            public void setPractice_record_id(int practice_record_id) {
                this.practice_record_id = practice_record_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }
        }
    }
}
