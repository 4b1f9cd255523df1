/*
 * Models a question-list reply: EntityBean holds a list of SectionInfoBean questions. Each
 * question has its text, options, correct answer, the user's choice and status flags. It also has
 * a nested statistics object and three id-only entry objects. Most values are strings;
 * answer_status, collect_status and is_answer are ints, and boo is a boolean.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of a question list (chapter exercise, fast practice, plan and AI practice): the questions
 * with the user's answer, collect flag and statistics.
 */
public class ChapterExercisesBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * One element per question, in list order; null until set, so callers must check it before
         * indexing.
         */
        private List<SectionInfoBean> section_info;

        public List<SectionInfoBean> getSection_info() {
            return section_info;
        }

        public void setSection_info(List<SectionInfoBean> section_info) {
            this.section_info = section_info;
        }

        /**
         * One question. is_answer 1 shows the answer at once; boo marks that the analysis is shown.
         */
        public static class SectionInfoBean {

            private String id;
            private String question;
            /**
             * question_type and type_name are both text and this class keeps no link between them,
             * so a type check should use the same one of them throughout.
             */
            private String question_type;
            private String type_name;
            private String question_describe;
            /**
             * Options, correct answer and the user's choice are all raw strings. Any splitting
             * into separate options, or any comparison of user_option with question_answer, is
             * done by callers, not here.
             */
            private String question_select;
            private String question_answer;
            private String user_option;
            private String section_name;
            /**
             * Ints read 0 when never set, so a 0 in answer_status, collect_status or is_answer
             * cannot be told apart from a missing value.
             */
            private int answer_status;
            private int collect_status;
            /**
             * Only the value 1 has the stated meaning; the default 0 and any other value are not
             * covered by it.
             */
            private int is_answer;
            /**
             * Starts false and is a plain field with a setter, so it holds whatever value was last
             * set.
             */
            private boolean boo;
            /**
             * The four nested objects are null until set; callers must check each one before
             * reading its fields.
             */
            private QuestionStatisticsInfoBean question_statistics_info;
            private RealQuestionCheckpointInfoBean real_question_checkpoint_info;
            private SectionLiveCourseInfoBean section_live_course_info;
            private TestPointKnackInfoBean test_point_knack_info;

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

            public int getAnswer_status() {
                return answer_status;
            }

            public void setAnswer_status(int answer_status) {
                this.answer_status = answer_status;
            }

            public int getCollect_status() {
                return collect_status;
            }

            public void setCollect_status(int collect_status) {
                this.collect_status = collect_status;
            }

            public int getIs_answer() {
                return is_answer;
            }

            public void setIs_answer(int is_answer) {
                this.is_answer = is_answer;
            }

            public boolean isBoo() {
                return boo;
            }

            public void setBoo(boolean boo) {
                this.boo = boo;
            }

            public QuestionStatisticsInfoBean getQuestion_statistics_info() {
                return question_statistics_info;
            }

            public void setQuestion_statistics_info(QuestionStatisticsInfoBean question_statistics_info) {
                this.question_statistics_info = question_statistics_info;
            }

            public RealQuestionCheckpointInfoBean getReal_question_checkpoint_info() {
                return real_question_checkpoint_info;
            }

            public void setReal_question_checkpoint_info(RealQuestionCheckpointInfoBean real_question_checkpoint_info) {
                this.real_question_checkpoint_info = real_question_checkpoint_info;
            }

            public SectionLiveCourseInfoBean getSection_live_course_info() {
                return section_live_course_info;
            }

            public void setSection_live_course_info(SectionLiveCourseInfoBean section_live_course_info) {
                this.section_live_course_info = section_live_course_info;
            }

            public TestPointKnackInfoBean getTest_point_knack_info() {
                return test_point_knack_info;
            }

            public void setTest_point_knack_info(TestPointKnackInfoBean test_point_knack_info) {
                this.test_point_knack_info = test_point_knack_info;
            }

            /**
             * Per-question statistics held as text. accuracy is taken as given here, not derived
             * from doQuestionNum or any other count.
             */
            public static class QuestionStatisticsInfoBean {

                private String doQuestionNum;
                private String accuracy;
                /**
                 * Kept as a single string; any list of options in it is not split here.
                 */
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

            /**
             * These three id-only types share their names with the richer nested types in
             * ChapterBean but are distinct classes, so an object from one reply cannot be passed
             * where the other type is expected.
             */
            public static class RealQuestionCheckpointInfoBean {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * Keeps only an id; the name and message fields of the chapter-list version are not
             * part of this shape.
             */
            public static class SectionLiveCourseInfoBean {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * Same id-only shape as the two types above, kept as a separate class.
             */
            public static class TestPointKnackInfoBean {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
