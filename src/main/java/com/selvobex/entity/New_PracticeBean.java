/*
 * Holds a list of section rows under entity, each with an id, a name, a type code and two counts.
 * Every field is text with a plain getter and setter; nothing is parsed or checked, and the list
 * is returned as stored.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the practice section list.
 */
public class New_PracticeBean extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A practice section. section_type "1" choice, "2" subjective, "3" image/voice.
     */
    public static class EntityBean {

        /**
         * Held as text, as is questionNum; each must be parsed before any arithmetic or
         * comparison, and Integer.parseInt throws NumberFormatException on null or non-numeric
         * text.
         */
        private String doQuestionNum;
        /**
         * The section id is text here, while New_TKQuestionBean and New_TiKuBoutiqueBean keep
         * their ids as long.
         */
        private String id;
        private String questionNum;
        /**
         * Compared as text against the codes above; a null value or any code outside "1" to "3"
         * matches none of them.
         */
        private String section_type;
        private String sectionname;

        public String getDoQuestionNum() {
            return doQuestionNum;
        }

        public void setDoQuestionNum(String doQuestionNum) {
            this.doQuestionNum = doQuestionNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public String getSection_type() {
            return section_type;
        }

        public void setSection_type(String section_type) {
            this.section_type = section_type;
        }

        public String getSectionname() {
            return sectionname;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }
    }
}
