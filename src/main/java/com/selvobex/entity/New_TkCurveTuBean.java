/*
 * Holds one nested object with two parts: attr carries the trend curve as two comma-separated
 * strings, statistics the totals as ints. Callers go from getEntity to either part; each may be
 * null if never set, and the int totals read 0 when never set.
 */
package com.selvobex.entity;

/**
 * Reply of the practice trend curve with the user's totals.
 */
public class New_TkCurveTuBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private AttrBean attr;
        private StatisticsBean statistics;

        public AttrBean getAttr() {
            return attr;
        }

        public void setAttr(AttrBean attr) {
            this.attr = attr;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        /**
         * The trend curve: t the dates and c the value of each date, comma-separated
         * and paired by index.
         */
        public static class AttrBean {

            /**
             * Split c and t on commas and pair by index: with t split into 3 parts and c into 3,
             * point 1 uses t[1] and c[1]; nothing here checks that the two counts match, so
             * unequal lengths leave trailing points without a partner.
             */
            private String c;
            private String t;

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }
        }

        public static class StatisticsBean {

            /**
             * An int here, while New_TKRecordBean keeps its correctRate as text; a value never set
             * reads 0, the same as a real 0.
             */
            private int correctRate;
            private int questionNum;

            public int getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(int correctRate) {
                this.correctRate = correctRate;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }
        }
    }
}
