/*
 * Models a response, extending BaseEntity, whose entity carries a list of Question items. Each
 * Question holds an id, the two texts not_content and content, a numeric collect_status and an
 * is_already_learn flag kept as a string. Question is a non-static inner class of EntityBean,
 * which is itself inner to the response, so each instance needs an instance of its enclosing
 * class.
 */
package com.selvobex.hometiku.test_formula.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class GetTestPointKnackQuestionBean extends BaseEntity {

    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public class EntityBean {

        public List<Question> question;

        public List<Question> getQuestion() {
            return question;
        }

        public void setQuestion(List<Question> question) {
            this.question = question;
        }

        public class Question {

            public String id;
            public String not_content;
            public String content;
            /**
             * Boxed Integer, so a missing value is null rather than 0 and must be checked before
             * unboxing.
             */
            public Integer collect_status;
            /**
             * Stored as text; AllFragment's field of the same name is treated as learned only when
             * it equals the exact string "1".
             */
            public String is_already_learn;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNot_content() {
                return not_content;
            }

            public void setNot_content(String not_content) {
                this.not_content = not_content;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Integer getCollect_status() {
                return collect_status;
            }

            public void setCollect_status(Integer collect_status) {
                this.collect_status = collect_status;
            }

            public String getIs_already_learn() {
                return is_already_learn;
            }

            public void setIs_already_learn(String is_already_learn) {
                this.is_already_learn = is_already_learn;
            }
        }
    }
}
