/*
 * Holds the parsed reply of checkpoint answer records: a list of records plus one_real_id. Each
 * record carries its name, counts, record id and submit time, all as strings, so the counts must
 * be parsed before any arithmetic.
 */
package com.selvobex.hometiku.truetopiccheckpoint.entity;

import com.selvobex.entity.BaseEntity;
import java.util.List;

/**
 * Reply of the checkpoint answer records.
 */
public class TopicRecordEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Null until set.
         */
        private List<ListBean> list;
        private String one_real_id;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getOne_real_id() {
            return one_real_id;
        }

        public void setOne_real_id(String one_real_id) {
            this.one_real_id = one_real_id;
        }

        public static class ListBean {

            /**
             * Example: correct_num "7" and question_number "10" are both strings, so a ratio needs
             * Integer.parseInt on each, which throws on null or non-numeric text.
             */
            private String correct_num;
            private String name;
            private String practice_record_id;
            private String question_number;
            /**
             * Kept as the raw string; no date parsing happens here.
             */
            private String submit_time;

            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPractice_record_id() {
                return practice_record_id;
            }

            public void setPractice_record_id(String practice_record_id) {
                this.practice_record_id = practice_record_id;
            }

            public String getQuestion_number() {
                return question_number;
            }

            public void setQuestion_number(String question_number) {
                this.question_number = question_number;
            }

            public String getSubmit_time() {
                return submit_time;
            }

            public void setSubmit_time(String submit_time) {
                this.submit_time = submit_time;
            }
        }
    }
}
