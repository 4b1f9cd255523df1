/*
 * Holds a list of second-level sections, each with its id, name, favourite count, note count,
 * section type and leaf flag. The outer class adds only this list to the shared reply fields of
 * BaseEntity. Each accessor just stores or returns its field, so a list or value that was never
 * set stays null or zero.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the second-level favourites/notes list.
 */
public class SecondListE extends BaseEntity {

    /**
     * Null until setEntity is called; nothing here turns a missing list into an empty one.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A second-level section of favourites or notes. is_last_stage 1 marks a leaf.
     */
    public static class EntityBean {

        private String collectNum;
        private String id;
        /**
         * An int, unlike the text fields beside it, so when never set it reads as 0, which is not
         * the leaf value 1.
         */
        private int is_last_stage;
        private String name;
        /**
         * collectNum and noteNum are text, so any arithmetic on them needs parsing first.
         */
        private String noteNum;
        private String section_type;

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_last_stage() {
            return is_last_stage;
        }

        public void setIs_last_stage(int is_last_stage) {
            this.is_last_stage = is_last_stage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNoteNum() {
            return noteNum;
        }

        public void setNoteNum(String noteNum) {
            this.noteNum = noteNum;
        }

        public String getSection_type() {
            return section_type;
        }

        public void setSection_type(String section_type) {
            this.section_type = section_type;
        }
    }
}
