/*
 * Models a response, extending BaseEntity, whose entity holds a list of exam-site entries plus two
 * Integer totals, learn_number and collect_number. Each Exam_Site carries its id, name, lock flag,
 * number, its own learn_number and a progress_rate, all as strings, so callers must parse any
 * numeric value themselves. EntityBean and Exam_Site are non-static inner classes, so each
 * instance can only be created through an instance of its enclosing class. Fields are public and
 * also exposed through getters and setters, so both paths reach the same value.
 */
package com.selvobex.hometiku.test_formula.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class GetTestPointKnackBean extends BaseEntity {

    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public class EntityBean {

        public List<Exam_Site> exam_site;
        /**
         * Boxed Integer, so an absent value stays null rather than 0; unboxing it to int would
         * throw NullPointerException.
         */
        public Integer learn_number;
        public Integer collect_number;

        public List<Exam_Site> getExam_site() {
            return exam_site;
        }

        public void setExam_site(List<Exam_Site> exam_site) {
            this.exam_site = exam_site;
        }

        public Integer getLearn_number() {
            return learn_number;
        }

        public void setLearn_number(Integer learn_number) {
            this.learn_number = learn_number;
        }

        public Integer getCollect_number() {
            return collect_number;
        }

        public void setCollect_number(Integer collect_number) {
            this.collect_number = collect_number;
        }

        public class Exam_Site {

            public String id;
            public String name;
            /**
             * Kept as text rather than boolean, so any check on it has to be a string comparison.
             */
            public String is_lock;
            public String number;
            /**
             * Same name as the outer learn_number but typed String, so it is a separate value from
             * the Integer total and is not converted automatically.
             */
            public String learn_number;
            public String progress_rate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(String is_lock) {
                this.is_lock = is_lock;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getLearn_number() {
                return learn_number;
            }

            public void setLearn_number(String learn_number) {
                this.learn_number = learn_number;
            }

            public String getProgress_rate() {
                return progress_rate;
            }

            public void setProgress_rate(String progress_rate) {
                this.progress_rate = progress_rate;
            }
        }
    }
}
