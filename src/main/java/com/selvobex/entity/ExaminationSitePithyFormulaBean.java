/*
 * Holds a nested result: an int code, then an entity with section totals, a progress rate and a
 * list of per-item records. Each record carries its own id, name, section counts, unlock status
 * and progress rate. Every accessor reads or writes one field with no checks, so values stay
 * exactly as set. Callers go from getEntity() to getTest_point_knack() and must handle null at
 * each level, because unset object fields start as null and int fields as 0.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 考点口诀
 */
public class ExaminationSitePithyFormulaBean extends BaseEntity {

    /**
     * A plain int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private EntityBean entity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Static nested, so it can be created without an instance of the outer class.
     */
    public static class EntityBean {

        private int total_section;
        /**
         * An int here, while the per-item field of the same name below is a String, so code
         * comparing the two must parse the String first.
         */
        private int already_section_number;
        private int progress_rate;
        /**
         * The setter keeps the caller's list reference itself, so later changes to that list show
         * through the getter. The field is null, not empty, until set.
         */
        private List<TestPointKnackBean> test_point_knack;

        public int getTotal_section() {
            return total_section;
        }

        public void setTotal_section(int total_section) {
            this.total_section = total_section;
        }

        public int getAlready_section_number() {
            return already_section_number;
        }

        public void setAlready_section_number(int already_section_number) {
            this.already_section_number = already_section_number;
        }

        public int getProgress_rate() {
            return progress_rate;
        }

        public void setProgress_rate(int progress_rate) {
            this.progress_rate = progress_rate;
        }

        public List<TestPointKnackBean> getTest_point_knack() {
            return test_point_knack;
        }

        public void setTest_point_knack(List<TestPointKnackBean> test_point_knack) {
            this.test_point_knack = test_point_knack;
        }

        public static class TestPointKnackBean {

            private int id;
            private String name;
            /**
             * Per-item section counts are Strings, so "3" and "03" are different values; parse
             * them before doing arithmetic or numeric comparison.
             */
            private String section_number;
            private String already_section_number;
            /**
             * No range check is made, so any int set here is returned unchanged.
             */
            private int unlock_status;
            private int progress_rate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSection_number() {
                return section_number;
            }

            public void setSection_number(String section_number) {
                this.section_number = section_number;
            }

            public String getAlready_section_number() {
                return already_section_number;
            }

            public void setAlready_section_number(String already_section_number) {
                this.already_section_number = already_section_number;
            }

            public int getUnlock_status() {
                return unlock_status;
            }

            public void setUnlock_status(int unlock_status) {
                this.unlock_status = unlock_status;
            }

            public int getProgress_rate() {
                return progress_rate;
            }

            public void setProgress_rate(int progress_rate) {
                this.progress_rate = progress_rate;
            }
        }
    }
}
