/*
 * Holds the report returned after a mock exam ends, as nested data holders with no logic. The
 * BaseEntity-derived wrapper carries one EntityBean, which groups four parts. These are the
 * attempt record with score and time, summary statistics such as max_score, avg_score and rank,
 * correct rates per question type, and per-section results broken into child entries. Each getter
 * returns exactly what its setter stored, and nothing is computed, checked or converted.
 */
package com.selvobex.hometiku.mockexam.entity;

import com.selvobex.entity.BaseEntity;

import java.util.List;

/**
 * 模考结束后的报告出来
 */
public class MockEndReportEntity extends BaseEntity {

    /**
     * Null until set; every part of the report is reached through it.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Record of this attempt: its name, exam detail id, type, score, time spent and total
         * score, all held as Strings.
         */
        private PracticeRecordInfoBean practice_record_info;
        private StatisticsBean statistics;
        /**
         * One entry per question type, in the order stored; null if never set.
         */
        private List<QuestionTypeCorrectRateBean> question_type_correct_rate;
        /**
         * Two-level breakdown: each section has a name and a list of ChildBean entries with their
         * own counts and rate.
         */
        private List<SectionAnswerInfoBean> section_answer_info;

        public PracticeRecordInfoBean getPractice_record_info() {
            return practice_record_info;
        }

        public void setPractice_record_info(PracticeRecordInfoBean practice_record_info) {
            this.practice_record_info = practice_record_info;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        public List<QuestionTypeCorrectRateBean> getQuestion_type_correct_rate() {
            return question_type_correct_rate;
        }

        public void setQuestion_type_correct_rate(List<QuestionTypeCorrectRateBean> question_type_correct_rate) {
            this.question_type_correct_rate = question_type_correct_rate;
        }

        public List<SectionAnswerInfoBean> getSection_answer_info() {
            return section_answer_info;
        }

        public void setSection_answer_info(List<SectionAnswerInfoBean> section_answer_info) {
            this.section_answer_info = section_answer_info;
        }

        public static class PracticeRecordInfoBean {

            private String mock_name;
            private String exam_details_id;
            private String mock_type;
            /**
             * score and total_score are Strings, so working out a ratio or comparing them requires
             * parsing both first, and an empty or non-numeric value would fail that parse.
             */
            private String score;
            /**
             * Held as a String, while QuestionTypeCorrectRateBean.avg_cost_time is an int, so the
             * two cannot be combined without conversion.
             */
            private String cost_time;
            private String total_score;

            public String getMock_name() {
                return mock_name;
            }

            public void setMock_name(String mock_name) {
                this.mock_name = mock_name;
            }

            public String getExam_details_id() {
                return exam_details_id;
            }

            public void setExam_details_id(String exam_details_id) {
                this.exam_details_id = exam_details_id;
            }

            public String getMock_type() {
                return mock_type;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getCost_time() {
                return cost_time;
            }

            public void setCost_time(String cost_time) {
                this.cost_time = cost_time;
            }

            public String getTotal_score() {
                return total_score;
            }

            public void setTotal_score(String total_score) {
                this.total_score = total_score;
            }
        }

        /**
         * Summary figures stored as given; none are computed from the section or type data.
         */
        public static class StatisticsBean {

            /**
             * An int here, while QuestionTypeCorrectRateBean.total_number and
             * ChildBean.total_number are Strings.
             */
            private int total_number;
            /**
             * max_score is a String although avg_score is an int, so comparing the two needs
             * max_score parsed first.
             */
            private String max_score;
            /**
             * An int, so a fractional average cannot be held here.
             */
            private int avg_score;
            private int rank;

            public int getTotal_number() {
                return total_number;
            }

            public void setTotal_number(int total_number) {
                this.total_number = total_number;
            }

            public String getMax_score() {
                return max_score;
            }

            public void setMax_score(String max_score) {
                this.max_score = max_score;
            }

            public int getAvg_score() {
                return avg_score;
            }

            public void setAvg_score(int avg_score) {
                this.avg_score = avg_score;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }

        public static class QuestionTypeCorrectRateBean {

            private String type_name;
            /**
             * Stored as a whole number and not recomputed from correct_num and total_number, so it
             * can differ from what those counts give.
             */
            private int correct_rate;
            /**
             * total_number and correct_num are Strings. Deriving a rate from them needs parsing,
             * and a zero total must be handled before dividing.
             */
            private String total_number;
            private String correct_num;
            private int avg_cost_time;

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }

            public String getTotal_number() {
                return total_number;
            }

            public void setTotal_number(String total_number) {
                this.total_number = total_number;
            }

            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }

            public int getAvg_cost_time() {
                return avg_cost_time;
            }

            public void setAvg_cost_time(int avg_cost_time) {
                this.avg_cost_time = avg_cost_time;
            }

        }

        public static class SectionAnswerInfoBean {

            private String name;
            /**
             * Null if never set; a section with an empty list has no breakdown.
             */
            private List<ChildBean> child;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public static class ChildBean {

                /**
                 * The three counts are Strings while correct_rate is an int, the same split as in
                 * QuestionTypeCorrectRateBean.
                 */
                private String correct_number;
                private String error_number;
                private String total_number;
                private int correct_rate;
                /**
                 * Separate from the enclosing SectionAnswerInfoBean's name; each level keeps its
                 * own.
                 */
                private String name;

                public String getCorrect_number() {
                    return correct_number;
                }

                public void setCorrect_number(String correct_number) {
                    this.correct_number = correct_number;
                }

                public String getError_number() {
                    return error_number;
                }

                public void setError_number(String error_number) {
                    this.error_number = error_number;
                }

                public String getTotal_number() {
                    return total_number;
                }

                public void setTotal_number(String total_number) {
                    this.total_number = total_number;
                }

                public int getCorrect_rate() {
                    return correct_rate;
                }

                public void setCorrect_rate(int correct_rate) {
                    this.correct_rate = correct_rate;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
