package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the legacy question lists (section practice, 实务, daily practice, simulate exam, wrong
 * sets, favourites and notes, and the old bank's TKTI 前往答题, TKKEEPDOTI 继续答题, TKMONEYDO 付费做 and
 * TIKUMULTIMEDIAT 多媒体实务): the questions, each with the user's saved answer.
 */
public class New_TKQuestionBean extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A question. question_select holds the options as "A.text<br />B.text"; question_answer the
     * correct letters ("B", "ACD"), or the reference answer of a subjective question;
     * question_images the picture of a 看图 question; note the user's note; collect_status 1 收藏.
     */
    public static class EntityBean {

        private long id;
        private String question;
        private String question_type;
        private String type_name;
        private String question_select;
        private String question_answer;
        private String question_describe;
        private String question_images;
        private String user_option;
        private String note;
        private int collect_status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getQuestion_select() {
            return question_select;
        }

        public void setQuestion_select(String question_select) {
            this.question_select = question_select;
        }

        public String getQuestion_answer() {
            return question_answer;
        }

        public void setQuestion_answer(String question_answer) {
            this.question_answer = question_answer;
        }

        public String getQuestion_describe() {
            return question_describe;
        }

        public void setQuestion_describe(String question_describe) {
            this.question_describe = question_describe;
        }

        public String getQuestion_images() {
            return question_images;
        }

        public void setQuestion_images(String question_images) {
            this.question_images = question_images;
        }

        public String getUser_option() {
            return user_option;
        }

        public void setUser_option(String user_option) {
            this.user_option = user_option;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getCollect_status() {
            return collect_status;
        }

        public void setCollect_status(int collect_status) {
            this.collect_status = collect_status;
        }
    }
}
