/*
 * Holds the report-center data as plain mutable objects: a top-level wrapper whose entity carries
 * learn days, totals, watch statistics, answer details, per-type correct rates and per-section
 * answer counts. Every nested type is a static class with only a getter/setter pair per field, so
 * a property-based binder such as fastjson can fill the tree by matching the underscore names. No
 * member validates or derives anything; callers read the getters and must handle absent parts
 * themselves.
 */
package com.selvobex.hometiku.report_center.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

/**
 * Adds only the entity payload to what BaseEntity carries; entity stays null until setEntity is
 * called, so readers must check it before descending into the report.
 */
public class GetReportCenterBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Root of the report payload. Unset int fields read as 0 and unset object or list fields as
     * null, so callers can tell a missing part (null) from an empty one (an empty list), but
     * cannot tell a missing int from a real 0.
     */
    public static class EntityBean {

        private int learn_days;
        private DoTotalInfoBean do_total_info;
        private WatchHistoryStatisticsDataBean watch_history_statistics_data;
        private AnswerDetailsBean answer_details;
        /**
         * One entry per question type; the list order is kept as given, and nothing here sorts it
         * or removes duplicates.
         */
        private List<QuestionTypeCorrectRateBean> question_type_correct_rate;
        /**
         * Two-level tree: each section holds its own child list of per-item answer counts, and
         * either level may be null if never set.
         */
        private List<SectionAnswerInfoBean> section_answer_info;

        public int getLearn_days() {
            return learn_days;
        }

        public void setLearn_days(int learn_days) {
            this.learn_days = learn_days;
        }

        public DoTotalInfoBean getDo_total_info() {
            return do_total_info;
        }

        public void setDo_total_info(DoTotalInfoBean do_total_info) {
            this.do_total_info = do_total_info;
        }

        public WatchHistoryStatisticsDataBean getWatch_history_statistics_data() {
            return watch_history_statistics_data;
        }

        public void setWatch_history_statistics_data(WatchHistoryStatisticsDataBean watch_history_statistics_data) {
            this.watch_history_statistics_data = watch_history_statistics_data;
        }

        public AnswerDetailsBean getAnswer_details() {
            return answer_details;
        }

        public void setAnswer_details(AnswerDetailsBean answer_details) {
            this.answer_details = answer_details;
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

        /**
         * The total count is kept as text while correct_rate is an int, so a caller that sums or
         * compares totals has to parse do_total_number first and handle a null or non-numeric
         * string there.
         */
        public static class DoTotalInfoBean {

            private String do_total_number;
            /**
             * Whole numbers only; an int cannot hold a fractional rate.
             */
            private int correct_rate;

            public String getDo_total_number() {
                return do_total_number;
            }

            public void setDo_total_number(String do_total_number) {
                this.do_total_number = do_total_number;
            }

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }
        }

        /**
         * Watch statistics: three scalar figures plus a per-date breakdown in
         * watch_history_statistics.
         */
        public static class WatchHistoryStatisticsDataBean {

            private int today_duration;
            private int total_duration;
            private int total_watch_number;
            /**
             * Each entry pairs a date string with a duration; the dates stay as text and are never
             * parsed here, so their format and order are whatever the source provided.
             */
            private List<WatchHistoryStatisticsBean> watch_history_statistics;

            public int getToday_duration() {
                return today_duration;
            }

            public void setToday_duration(int today_duration) {
                this.today_duration = today_duration;
            }

            public int getTotal_duration() {
                return total_duration;
            }

            public void setTotal_duration(int total_duration) {
                this.total_duration = total_duration;
            }

            public int getTotal_watch_number() {
                return total_watch_number;
            }

            public void setTotal_watch_number(int total_watch_number) {
                this.total_watch_number = total_watch_number;
            }

            public List<WatchHistoryStatisticsBean> getWatch_history_statistics() {
                return watch_history_statistics;
            }

            public void setWatch_history_statistics(List<WatchHistoryStatisticsBean> watch_history_statistics) {
                this.watch_history_statistics = watch_history_statistics;
            }

            public static class WatchHistoryStatisticsBean {

                private String date;
                private int duration;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }
            }
        }

        /**
         * Answer summary; checkpoint_pass_number is the only text-typed field here, while the
         * other three are ints that read as 0 when unset.
         */
        public static class AnswerDetailsBean {
            private int brush_question_plan_number;
            private String checkpoint_pass_number;
            private int section_answer_number;
            private int simulate_avg_score;

            public int getBrush_question_plan_number() {
                return brush_question_plan_number;
            }

            public void setBrush_question_plan_number(int brush_question_plan_number) {
                this.brush_question_plan_number = brush_question_plan_number;
            }

            public int getSection_answer_number() {
                return section_answer_number;
            }

            public void setSection_answer_number(int section_answer_number) {
                this.section_answer_number = section_answer_number;
            }

            public String getCheckpoint_pass_number() {
                return checkpoint_pass_number;
            }

            public void setCheckpoint_pass_number(String checkpoint_pass_number) {
                this.checkpoint_pass_number = checkpoint_pass_number;
            }

            public int getSimulate_avg_score() {
                return simulate_avg_score;
            }

            public void setSimulate_avg_score(int simulate_avg_score) {
                this.simulate_avg_score = simulate_avg_score;
            }
        }

        /**
         * Correct rate for a single question type.
         */
        public static class QuestionTypeCorrectRateBean {

            /**
             * Declared as Object, so it can hold any value type the binder produces; callers must
             * check its runtime type, or use toString, before treating it as a label.
             */
            private Object type_name;
            private int correct_rate;

            public Object getType_name() {
                return type_name;
            }

            public void setType_name(Object type_name) {
                this.type_name = type_name;
            }

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }
        }

        public static class SectionAnswerInfoBean {

            private String name;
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

            /**
             * One item under a section. The correct and error counts are strings while
             * correct_rate is an int, so comparing or adding the counts needs both strings parsed
             * first, with null handled by the caller.
             */
            public static class ChildBean {

                private String correct_number;
                private String error_number;
                private int correct_rate;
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
