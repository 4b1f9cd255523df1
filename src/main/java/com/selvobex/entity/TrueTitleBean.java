/*
 * Holds the reply of the real-exam checkpoint overview as a plain data holder: the outer object
 * wraps one EntityBean, which carries the counts already reached, a progress rate and a list of
 * CheckpointInfoBean rows. Every member is a field with a getter and setter that store and return
 * the value unchanged, with no checks, so nothing here enforces ranges or non-null values. Fields
 * that are never set keep Java defaults: null for objects and lists, 0 for ints.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the real-exam checkpoint overview: progress and one row per checkpoint.
 */
public class TrueTitleBean extends BaseEntity {

    /**
     * Null until setEntity is called, so readers must check it before reaching into the nested
     * counts.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private int already_checkpoint_number;
        private int already_level_number;
        /**
         * The getter hands back this same list reference, not a copy, so adding to or removing
         * from the returned list changes the bean; it is null when never set, so callers must
         * handle a null list as well as an empty one.
         */
        private List<CheckpointInfoBean> checkpoint_info;
        /**
         * Stored as a plain int with no bounds check, so any value the setter receives, including
         * a negative one, is kept as is.
         */
        private int progress_rate;

        public int getAlready_checkpoint_number() {
            return already_checkpoint_number;
        }

        public void setAlready_checkpoint_number(int already_checkpoint_number) {
            this.already_checkpoint_number = already_checkpoint_number;
        }

        public int getAlready_level_number() {
            return already_level_number;
        }

        public void setAlready_level_number(int already_level_number) {
            this.already_level_number = already_level_number;
        }

        public List<CheckpointInfoBean> getCheckpoint_info() {
            return checkpoint_info;
        }

        public void setCheckpoint_info(List<CheckpointInfoBean> checkpoint_info) {
            this.checkpoint_info = checkpoint_info;
        }

        public int getProgress_rate() {
            return progress_rate;
        }

        public void setProgress_rate(int progress_rate) {
            this.progress_rate = progress_rate;
        }

        public static class CheckpointInfoBean {

            /**
             * Unlike the int field of the same name in EntityBean, these counts are Strings, so
             * comparing a row with the totals needs a parse, for example Integer.parseInt("3") ==
             * 3; a null or non-numeric value makes that parse throw NumberFormatException.
             */
            private String already_checkpoint_number;
            private String already_level_number;
            private String checkpoint_number;
            private int id;
            /**
             * An int flag whose values carry no meaning in this class; it reads 0 when never set,
             * the same as an explicit 0.
             */
            private int is_light_up;
            private String level_number;
            private String name;
            private String number;

            public String getAlready_checkpoint_number() {
                return already_checkpoint_number;
            }

            public void setAlready_checkpoint_number(String already_checkpoint_number) {
                this.already_checkpoint_number = already_checkpoint_number;
            }

            public String getAlready_level_number() {
                return already_level_number;
            }

            public void setAlready_level_number(String already_level_number) {
                this.already_level_number = already_level_number;
            }

            public String getCheckpoint_number() {
                return checkpoint_number;
            }

            public void setCheckpoint_number(String checkpoint_number) {
                this.checkpoint_number = checkpoint_number;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_light_up() {
                return is_light_up;
            }

            public void setIs_light_up(int is_light_up) {
                this.is_light_up = is_light_up;
            }

            public String getLevel_number() {
                return level_number;
            }

            public void setLevel_number(String level_number) {
                this.level_number = level_number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
