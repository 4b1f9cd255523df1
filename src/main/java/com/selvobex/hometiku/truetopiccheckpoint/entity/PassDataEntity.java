/*
 * Adds one nested EntityBean to the fields inherited from BaseEntity, and exposes each value only
 * through plain getters and setters with no validation or conversion. Callers reach the data by
 * calling getEntity and then the bean's getters. Because the entity can be absent, the null check
 * on getEntity comes first.
 */
package com.selvobex.hometiku.truetopiccheckpoint.entity;

import com.selvobex.entity.BaseEntity;

public class PassDataEntity extends BaseEntity {

    /**
     * Stays null until setEntity is called, so getEntity returns null before that.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * A static nested class, so it can be created without an enclosing PassDataEntity instance.
     */
    public static class EntityBean {

        /**
         * The String fields hold whatever text they are set to, and are null if never set.
         */
        private String class_name;
        /**
         * real_number, pass_real_number and do_number are Strings, while total_real_number, the
         * level fields and the rate fields are ints. Code that combines them has to convert the
         * Strings first and handle text that does not parse.
         */
        private String real_number;
        private String pass_real_number;
        /**
         * The rates are stored as ints, so no fractional part is kept; any int field that was
         * never set reads as 0.
         */
        private int complete_rate;
        private int total_real_number;
        /**
         * rank is an int and has no range check, so zero or negative values pass through
         * unchanged.
         */
        private int rank;
        private int exceed_rate;
        private int total_level_number;
        private int level_number;
        private int highest_level_number;
        /**
         * The only floating-point field; it reads as 0.0 when never set.
         */
        private double cost_time;
        private String do_number;
        private int correct_rate;

        /**
         * The accessors below pass values through unchanged, with no range, null or format checks.
         */
        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getReal_number() {
            return real_number;
        }

        public void setReal_number(String real_number) {
            this.real_number = real_number;
        }

        public String getPass_real_number() {
            return pass_real_number;
        }

        public void setPass_real_number(String pass_real_number) {
            this.pass_real_number = pass_real_number;
        }

        public int getComplete_rate() {
            return complete_rate;
        }

        public void setComplete_rate(int complete_rate) {
            this.complete_rate = complete_rate;
        }

        public int getTotal_real_number() {
            return total_real_number;
        }

        public void setTotal_real_number(int total_real_number) {
            this.total_real_number = total_real_number;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getExceed_rate() {
            return exceed_rate;
        }

        public void setExceed_rate(int exceed_rate) {
            this.exceed_rate = exceed_rate;
        }

        public int getTotal_level_number() {
            return total_level_number;
        }

        public void setTotal_level_number(int total_level_number) {
            this.total_level_number = total_level_number;
        }

        public int getLevel_number() {
            return level_number;
        }

        public void setLevel_number(int level_number) {
            this.level_number = level_number;
        }

        public int getHighest_level_number() {
            return highest_level_number;
        }

        public void setHighest_level_number(int highest_level_number) {
            this.highest_level_number = highest_level_number;
        }

        public double getCost_time() {
            return cost_time;
        }

        public void setCost_time(double cost_time) {
            this.cost_time = cost_time;
        }

        public String getDo_number() {
            return do_number;
        }

        public void setDo_number(String do_number) {
            this.do_number = do_number;
        }

        public int getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(int correct_rate) {
            this.correct_rate = correct_rate;
        }
    }
}
