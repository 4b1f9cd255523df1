/*
 * Models a question-list payload: an entity wraps a list of QuestionBean records, each carrying
 * the question text, answer, options, video and image references, image sizing, collection and
 * error flags, and an optional statistics block. It only stores and returns values. Every field
 * below the outer entity is private and reached through its getter and setter, none of which
 * copies, converts or validates. Nested types are non-static inner classes, so building one with
 * new needs an enclosing instance, such as entity.new QuestionBean(). Most values, including image
 * width and height, are Strings, while collect_status and is_error_question are ints that read 0
 * when never set.
 */
package com.selvobex.hometiku.do_exercises.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

/**
 * Extends BaseEntity and adds only the entity field on top of what that base type declares.
 */
public class GetDoQuestionCenterQuestionBean extends BaseEntity{


    /**
     * Public and also behind getEntity and setEntity; null until assigned, so callers reach the
     * question list only after a null check.
     */
    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public class EntityBean {
        /**
         * Unlike the outer entity, this list is private and reachable only through its accessors;
         * getQuestion returns the stored list itself, so changes made through it are visible in
         * this object.
         */
        private List<QuestionBean> question;

        public List<QuestionBean> getQuestion() {
            return question;
        }

        public void setQuestion(List<QuestionBean> question) {
            this.question = question;
        }

        public class QuestionBean {

            private String id;
            private String question;
            private String question_answer;
            private String question_describe;
            private String type_name;
            private String question_select;
            private String question_video;
            private String question_video_path;
            private String question_images;
            /**
             * Width and height are Strings, so any layout code must parse them, and a null or
             * non-numeric value has to be handled by the reader.
             */
            private String question_images_width;
            private String question_images_height;
            /**
             * Also a String; nothing here relates it to the width and height fields, so any
             * consistency between the three rests on whoever sets them.
             */
            private String proportion;
            /**
             * An int, so an absent value cannot be told apart from an explicit 0; the same holds
             * for is_error_question.
             */
            private int collect_status;
            private String question_type;
            private String section_name;
            private String real_section_name;
            private String question_source;
            /**
             * Nested statistics object; null when not set, so reading doQuestionNum or accuracy
             * through it needs a null check first.
             */
            private QuestionStatisticsInfoBean question_statistics_info;
            private String user_option;
            private int is_error_question;
            /**
             * Declared with a wildcard element type, so readers get Object elements and must check
             * or cast them before use; nothing here fixes what those elements are.
             */
            private List<?> question_images_coordinate;
            /**
             * Options for the question as option and option_content pairs; the list keeps whatever
             * order it was set with.
             */
            private List<SelectListBean> select_list;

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

            public List<?> getQuestion_images_coordinate() {
                return question_images_coordinate;
            }

            public void setQuestion_images_coordinate(List<?> question_images_coordinate) {
                this.question_images_coordinate = question_images_coordinate;
            }

            public List<SelectListBean> getSelect_list() {
                return select_list;
            }

            public void setSelect_list(List<SelectListBean> select_list) {
                this.select_list = select_list;
            }

            /**
             * Pairs option with option_content as two independent Strings; nothing here enforces
             * that option values are unique within select_list.
             */
            public class SelectListBean {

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

            /**
             * Statistics block: doQuestionNum and accuracy are ints defaulting to 0, while
             * errorOption is a String that stays null until set.
             */
            public class QuestionStatisticsInfoBean {

                private int doQuestionNum;
                /**
                 * Held as an int, so only whole values can be stored here.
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
        }
    }
}
