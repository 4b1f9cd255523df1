/*
 * Holds a list of section rows under entity; each row pairs a name and type with a note count and
 * a last-stage flag. The getter returns the stored list itself, which is null if it was never set.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the my-notes list: one row per section holding notes.
 */
public class MyNoteE extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A section that has notes. is_last_stage 0 means it still has child sections.
     */
    public static class EntityBean {

        /**
         * An int, so a row that never gets this value reads 0 and looks the same as a section with
         * child sections.
         */
        private int is_last_stage;
        private String name;
        /**
         * The count is held as text; nothing here parses it, and Integer.parseInt throws
         * NumberFormatException on null.
         */
        private String noteNum;
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
