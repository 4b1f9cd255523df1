/*
 * Holds an int response code and an EntityBean made of four String switches, an IndexStatusBean
 * with two int statuses and a StatisticsBean with two int counts. Everything is plain storage with
 * no checks: unset Strings and objects read null, and unset ints read 0.
 */
package com.selvobex.entity;

public class TiKuHomeDataBean extends BaseEntity {

    /**
     * An unset code reads 0, which cannot be told apart from a code explicitly set to 0.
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

    public static class EntityBean {

        /**
         * All four switches are Strings; compare them with the constant on the left of equals,
         * since an unset switch is null.
         */
        private String is_daily_practice_show;
        private String is_simulate_show;
        private String is_live_question_show;
        private String is_full_true_simulation;
        private IndexStatusBean index_status;
        private StatisticsBean statistics;

        public String getIs_daily_practice_show() {
            return is_daily_practice_show;
        }

        public void setIs_daily_practice_show(String is_daily_practice_show) {
            this.is_daily_practice_show = is_daily_practice_show;
        }

        public String getIs_simulate_show() {
            return is_simulate_show;
        }

        public void setIs_simulate_show(String is_simulate_show) {
            this.is_simulate_show = is_simulate_show;
        }

        public String getIs_live_question_show() {
            return is_live_question_show;
        }

        public void setIs_live_question_show(String is_live_question_show) {
            this.is_live_question_show = is_live_question_show;
        }

        public String getIs_full_true_simulation() {
            return is_full_true_simulation;
        }

        public void setIs_full_true_simulation(String is_full_true_simulation) {
            this.is_full_true_simulation = is_full_true_simulation;
        }

        public IndexStatusBean getIndex_status() {
            return index_status;
        }

        public void setIndex_status(IndexStatusBean index_status) {
            this.index_status = index_status;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        public static class IndexStatusBean {

            /**
             * Both statuses read 0 when unset, the same as an explicit 0.
             */
            private int exam_status;
            private int simulate_status;

            public int getSimulate_status() {
                return simulate_status;
            }

            public void setSimulate_status(int simulate_status) {
                this.simulate_status = simulate_status;
            }

            public int getExam_status() {
                return exam_status;
            }

            public void setExam_status(int exam_status) {
                this.exam_status = exam_status;
            }
        }

        public static class StatisticsBean {

            private int question_num;
            /**
             * An int, so a fractional rate cannot be held: a value of 87 reads back as 87, and
             * 87.5 has no representation here.
             */
            private int correct_rate;

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }

            public int getQuestion_num() {
                return question_num;
            }

            public void setQuestion_num(int question_num) {
                this.question_num = question_num;
            }
        }
    }
}
