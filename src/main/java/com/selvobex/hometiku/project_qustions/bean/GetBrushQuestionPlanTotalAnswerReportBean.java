/*
 * Models an overall answer report. Its entity carries the total correct rate, continuous and total
 * day counts, per-week rates, per-question-type rates and a list of sections, each with named
 * child rows of correct and error counts. Data nests three levels deep, from EntityTotal to
 * All_section_data to Child. Every nested class is non-static, so each instance references its
 * enclosing instance.
 */
package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class GetBrushQuestionPlanTotalAnswerReportBean extends BaseEntity {

    public EntityTotal entity;

    public EntityTotal getEntity() {
        return entity;
    }

    public void setEntity(EntityTotal entity) {
        this.entity = entity;
    }

    public class EntityTotal {

        /**
         * This correct_rate is a String, as are those in Question_type_correct_rate and Child, but
         * Week_correct_rate keeps it as an Integer, so the same name needs different handling at
         * each level.
         */
        public String correct_rate;
        public String continuous_day_number;
        public String total_day_number;
        /**
         * All three lists default to null, and nothing here replaces null with an empty list.
         */
        public List<Week_correct_rate> week_correct_rate;
        public List<Question_type_correct_rate> question_type_correct_rate;
        public List<All_section_data> all_section_data;

        public String getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(String correct_rate) {
            this.correct_rate = correct_rate;
        }

        public List<Week_correct_rate> getWeek_correct_rate() {
            return week_correct_rate;
        }

        public void setWeek_correct_rate(List<Week_correct_rate> week_correct_rate) {
            this.week_correct_rate = week_correct_rate;
        }

        public List<Question_type_correct_rate> getQuestion_type_correct_rate() {
            return question_type_correct_rate;
        }

        public void setQuestion_type_correct_rate(List<Question_type_correct_rate> question_type_correct_rate) {
            this.question_type_correct_rate = question_type_correct_rate;
        }

        public List<All_section_data> getAll_section_data() {
            return all_section_data;
        }

        public void setAll_section_data(List<All_section_data> all_section_data) {
            this.all_section_data = all_section_data;
        }

        public String getContinuous_day_number() {
            return continuous_day_number;
        }

        public void setContinuous_day_number(String continuous_day_number) {
            this.continuous_day_number = continuous_day_number;
        }

        public String getTotal_day_number() {
            return total_day_number;
        }

        public void setTotal_day_number(String total_day_number) {
            this.total_day_number = total_day_number;
        }

        /**
         * A named group of Child rows; child is null until set.
         */
        public class All_section_data {

            public String name;
            public List<Child> child;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<Child> getChild() {
                return child;
            }

            public void setChild(List<Child> child) {
                this.child = child;
            }

            /**
             * The counts and rate are separate Strings, and nothing here keeps them consistent;
             * for example, correct_number "8" and error_number "2" do not by themselves set
             * correct_rate to "80".
             */
            public class Child {

                public String name;
                public String correct_number;
                public String error_number;
                public String correct_rate;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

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

                public String getCorrect_rate() {
                    return correct_rate;
                }

                public void setCorrect_rate(String correct_rate) {
                    this.correct_rate = correct_rate;
                }
            }
        }

        /**
         * Pairs a question type name with its rate, both as Strings.
         */
        public class Question_type_correct_rate {

            public String type_name;
            public String correct_rate;

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(String correct_rate) {
                this.correct_rate = correct_rate;
            }
        }

        /**
         * One dated point. date is a String with no enforced format, and correct_rate is a boxed
         * Integer that may be null, so unboxing it throws NullPointerException.
         */
        public class Week_correct_rate {

            public String date;
            public Integer correct_rate;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Integer getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(Integer correct_rate) {
                this.correct_rate = correct_rate;
            }
        }
    }
}
