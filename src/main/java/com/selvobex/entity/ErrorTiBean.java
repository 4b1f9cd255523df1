/*
 * Models the reply of an analysis question list on three nested levels: the BaseEntity subclass
 * holds an entity, the entity holds question_list, and each question carries its own statistics
 * object. Every accessor stores or returns the reference as given, so a missing list or statistics
 * object reads as null and callers must check each level before walking down. Text fields stay
 * Strings, while collect_status and is_error_question are ints that read 0 when never set.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of an analysis (wrong questions / all questions) list.
 */
public class ErrorTiBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * The getter returns the same list reference that was set, so changes a caller makes to it
         * show in this bean; null when no list was given, which differs from an empty list.
         */
        private List<QuestionListBean> question_list;

        public List<QuestionListBean> getQuestion_list() {
            return question_list;
        }

        public void setQuestion_list(List<QuestionListBean> question_list) {
            this.question_list = question_list;
        }

        /**
         * One question; question_answer and user_option are separate strings, and nothing here
         * compares them or decides whether the user was right.
         */
        public static class QuestionListBean {

            private String id;
            private String question;
            private String question_type;
            private String type_name;
            private String question_describe;
            /**
             * question_select is a single String; nothing here splits it into options.
             */
            private String question_select;
            private String question_answer;
            private String user_option;
            private String section_name;
            /**
             * Primitive ints: when never set both read 0, the same as an explicit 0, so absence
             * can't be told apart from a zero value.
             */
            private int collect_status;
            private int is_error_question;
            /**
             * May be null; read its fields only after checking it.
             */
            private QuestionStatisticsInfoBean question_statistics_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getQuestion_type() {
                return question_type;
            }

            public void setQuestion_type(String question_type) {
                this.question_type = question_type;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getQuestion_describe() {
                return question_describe;
            }

            public void setQuestion_describe(String question_describe) {
                this.question_describe = question_describe;
            }

            public String getQuestion_select() {
                return question_select;
            }

            public void setQuestion_select(String question_select) {
                this.question_select = question_select;
            }

            public String getQuestion_answer() {
                return question_answer;
            }

            public void setQuestion_answer(String question_answer) {
                this.question_answer = question_answer;
            }

            public String getUser_option() {
                return user_option;
            }

            public void setUser_option(String user_option) {
                this.user_option = user_option;
            }

            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }

            public int getCollect_status() {
                return collect_status;
            }

            public void setCollect_status(int collect_status) {
                this.collect_status = collect_status;
            }

            public int getIs_error_question() {
                return is_error_question;
            }

            public void setIs_error_question(int is_error_question) {
                this.is_error_question = is_error_question;
            }

            public QuestionStatisticsInfoBean getQuestion_statistics_info() {
                return question_statistics_info;
            }

            public void setQuestion_statistics_info(QuestionStatisticsInfoBean question_statistics_info) {
                this.question_statistics_info = question_statistics_info;
            }

            /**
             * Statistics for one question, all kept as Strings; doQuestionNum and accuracy must be
             * parsed before any arithmetic, e.g. "12" to 12, and a null or non-numeric value fails
             * at that parse, not here.
             */
            public static class QuestionStatisticsInfoBean {

                private String doQuestionNum;
                private String accuracy;
                private String errorOption;

                public String getDoQuestionNum() {
                    return doQuestionNum;
                }

                public void setDoQuestionNum(String doQuestionNum) {
                    this.doQuestionNum = doQuestionNum;
                }

                public String getAccuracy() {
                    return accuracy;
                }

                public void setAccuracy(String accuracy) {
                    this.accuracy = accuracy;
                }

                public String getErrorOption() {
                    return errorOption;
                }

                public void setErrorOption(String errorOption) {
                    this.errorOption = errorOption;
                }
            }
        }
    }
}
