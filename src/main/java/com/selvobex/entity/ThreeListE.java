/*
 * Holds a list of third-level sections, each with its id, name, favourite count, note count and
 * section type, all kept as text. Unlike SecondListE's entries it has no is_last_stage field. The
 * outer class adds the list to BaseEntity's reply fields; accessors only store and return.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the third-level favourites/notes list.
 */
public class ThreeListE extends BaseEntity {

    /**
     * Null until set; no empty list is put in its place.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A third-level section of favourites or notes.
     */
    public static class EntityBean {

        /**
         * collectNum and noteNum are text, so they need parsing before any arithmetic.
         */
        private String collectNum;
        private String id;
        private String name;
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
