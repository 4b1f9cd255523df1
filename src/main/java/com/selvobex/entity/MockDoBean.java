/*
 * Holds a response made of an int status code and one EntityBean, which carries a mock_detail_id
 * and a list of questions. Each question nests its own list of answer options and one statistics
 * object. Data only moves inward: the outer bean owns the EntityBean, the EntityBean owns a List
 * of QuestionBean, and each question owns a QuestionStatisticsInfoBean and a List of
 * SelectListBean. No method computes or checks anything. Each getter returns exactly what its
 * setter last stored, so object fields read null and int fields read 0 until set.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Adds an int code and an entity on top of BaseEntity. Because code is a primitive, it is 0 until
 * set and can never be null.
 */
public class MockDoBean extends BaseEntity {

    private int code;
    /**
     * Nothing here creates the entity, so callers must null-check it before reaching the question
     * list.
     */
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
     * Nested static classes hold no link to an outer instance, so an EntityBean can be built and
     * filled on its own and then attached with setEntity.
     */
    public static class EntityBean {
        /**
         * The id is a String, so comparisons must use equals, and no numeric range is enforced.
         */
        private String  mock_detail_id;
        /**
         * This list field is named question, and QuestionBean also has a String field named
         * question; the two belong to different levels.
         */
        private List<QuestionBean> question;

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * bean. Returns null when never set.
         */
        public List<QuestionBean> getQuestion() {
            return question;
        }

        public String getMock_detail_id() {
            return mock_detail_id;
        }

        public void setMock_detail_id(String mock_detail_id) {
            this.mock_detail_id = mock_detail_id;
        }

        public void setQuestion(List<QuestionBean> question) {
            this.question = question;
        }

        /**
         * One question record. Its text, media and size values are all Strings, and only
         * collect_status and is_error_question are ints.
         */
        public static class QuestionBean {

            private String id;
            /**
             * A single String, unlike EntityBean's list field of the same name.
             */
            private String question;
            private String question_answer;
            private String question_describe;
            private String type_name;
            /**
             * question_select is a plain String kept apart from select_list below, and nothing
             * here keeps the two in agreement.
             */
            private String question_select;
            private String question_video;
            private String question_video_path;
            private String question_images;
            /**
             * Width and height are Strings, so layout code must parse them first, e.g. "640" to
             * 640. A null or non-numeric value fails in that parse, not here.
             */
            private String question_images_width;
            private String question_images_height;
            /**
             * proportion is text as well and must be parsed before any numeric use.
             */
            private String proportion;
            private String question_source;
            private String section_name;
            private String real_section_name;
            /**
             * collect_status is an int rather than a boolean, so any int can be stored. It reads 0
             * until set.
             */
            private int collect_status;
            private String question_type;
            /**
             * A plain int with no range check, 0 until set, just like collect_status.
             */
            private int is_error_question;
            /**
             * user_option and question_answer are separate Strings. Nothing here compares them, so
             * any right-or-wrong check happens in calling code.
             */
            private String user_option;
            /**
             * Null until set, so readers must check it before calling its getters.
             */
            private QuestionStatisticsInfoBean question_statistics_info;
            /**
             * The getter hands back this same list object, so edits through it show up in the
             * question.
             */
            private List<SelectListBean> select_list;
            /**
             * The element type is unknown (List<?>). Callers can read elements only as Object and
             * must check each element's type before casting, and only null can be added through
             * this type.
             */
            private List<?> question_images_coordinate;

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

            public String getQuestion_answer() {
                return question_answer;
            }

            public void setQuestion_answer(String question_answer) {
                this.question_answer = question_answer;
            }

            public String getQuestion_describe() {
                return question_describe;
            }

            public void setQuestion_describe(String question_describe) {
                this.question_describe = question_describe;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getQuestion_select() {
                return question_select;
            }

            public void setQuestion_select(String question_select) {
                this.question_select = question_select;
            }

            public String getQuestion_video() {
                return question_video;
            }

            public void setQuestion_video(String question_video) {
                this.question_video = question_video;
            }

            public String getQuestion_video_path() {
                return question_video_path;
            }

            public void setQuestion_video_path(String question_video_path) {
                this.question_video_path = question_video_path;
            }

            public String getQuestion_images() {
                return question_images;
            }

            public void setQuestion_images(String question_images) {
                this.question_images = question_images;
            }

            public String getQuestion_images_width() {
                return question_images_width;
            }

            public void setQuestion_images_width(String question_images_width) {
                this.question_images_width = question_images_width;
            }

            public String getQuestion_images_height() {
                return question_images_height;
            }

            public void setQuestion_images_height(String question_images_height) {
                this.question_images_height = question_images_height;
            }

            public String getProportion() {
                return proportion;
            }

            public void setProportion(String proportion) {
                this.proportion = proportion;
            }

            public int getCollect_status() {
                return collect_status;
            }

            public void setCollect_status(int collect_status) {
                this.collect_status = collect_status;
            }

            public String getQuestion_type() {
                return question_type;
            }

            public void setQuestion_type(String question_type) {
                this.question_type = question_type;
            }

            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }
            public String getReal_section_name() {
                return real_section_name;
            }

            public void setReal_section_name(String real_section_name) {
                this.real_section_name = real_section_name;
            }
            public String getQuestion_source() {
                return question_source;
            }

            public void setQuestion_source(String question_source) {
                this.question_source = question_source;
            }
            public QuestionStatisticsInfoBean getQuestion_statistics_info() {
                return question_statistics_info;
            }

            public void setQuestion_statistics_info(QuestionStatisticsInfoBean question_statistics_info) {
                this.question_statistics_info = question_statistics_info;
            }
            public String getUser_option() {
                return user_option;
            }

            public void setUser_option(String user_option) {
                this.user_option = user_option;
            }
            public int getIs_error_question() {
                return is_error_question;
            }

            public void setIs_error_question(int is_error_question) {
                this.is_error_question = is_error_question;
            }

            public List<SelectListBean> getSelect_list() {
                return select_list;
            }

            public void setSelect_list(List<SelectListBean> select_list) {
                this.select_list = select_list;
            }
            /**
             * Returns the wildcard list exactly as stored, or null if it was never set.
             */
            public List<?> getQuestion_images_coordinate() {
                return question_images_coordinate;
            }

            public void setQuestion_images_coordinate(List<?> question_images_coordinate) {
                this.question_images_coordinate = question_images_coordinate;
            }


            /**
             * Counters for one question: two ints that read 0 until set, plus one String.
             */
            public static class QuestionStatisticsInfoBean {

                private int doQuestionNum;
                /**
                 * accuracy holds whole numbers only, so a value such as 87.5 cannot be stored
                 * here. No range is checked.
                 */
                private int accuracy;
                private String errorOption;

                public int getDoQuestionNum() {
                    return doQuestionNum;
                }

                public void setDoQuestionNum(int doQuestionNum) {
                    this.doQuestionNum = doQuestionNum;
                }

                public int getAccuracy() {
                    return accuracy;
                }

                public void setAccuracy(int accuracy) {
                    this.accuracy = accuracy;
                }

                public String getErrorOption() {
                    return errorOption;
                }

                public void setErrorOption(String errorOption) {
                    this.errorOption = errorOption;
                }
            }
            /**
             * One answer choice, made of an option key and its content text. Both are Strings and
             * read null until set.
             */
            public static class SelectListBean {

                private String option;
                private String option_content;

                public String getOption() {
                    return option;
                }

                public void setOption(String option) {
                    this.option = option;
                }

                public String getOption_content() {
                    return option_content;
                }

                public void setOption_content(String option_content) {
                    this.option_content = option_content;
                }
            }
        }
    }
}
