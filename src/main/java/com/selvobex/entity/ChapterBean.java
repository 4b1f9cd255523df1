/*
 * Models a subject's chapter-list reply in three levels: EntityBean holds the subject-wide
 * question total and a list of SectionInfoBean chapters, and each chapter holds its ChildBean
 * sections. Beside its sections, each chapter carries three optional entry objects (live course,
 * formula and checkpoint), each identified by an id string. All counts arrive as strings;
 * unlock_status is the only int.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the chapter list of a subject: chapters with their sections and the chapter's live
 * course, formula and checkpoint entries.
 */
public class ChapterBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Subject-wide total kept as text; it is not summed from the chapters' question_number
         * values here.
         */
        private String total_question_number;
        /**
         * One element per chapter; null until set, so callers must check it before iterating.
         */
        private List<SectionInfoBean> section_info;

        public String getTotal_question_number() {
            return total_question_number;
        }

        public void setTotal_question_number(String total_question_number) {
            this.total_question_number = total_question_number;
        }

        public List<SectionInfoBean> getSection_info() {
            return section_info;
        }

        public void setSection_info(List<SectionInfoBean> section_info) {
            this.section_info = section_info;
        }

        public static class SectionInfoBean {

            /**
             * Chapter title; the sections below carry their own sectionname.
             */
            private String sectionname;
            /**
             * Questions done in this chapter, held as text.
             */
            private String do_question_num;
            /**
             * Chapter question total as text. With do_question_num "12" and question_number "40",
             * a caller must parse both before it can show 12 of 40.
             */
            private String question_number;
            /**
             * Each of these three objects is null until set, which is a separate case from an
             * object whose id is empty.
             */
            private SectionLiveCourseInfoBean section_live_course_info;
            private TestPointKnackInfoBean test_point_knack_info;
            private RealQuestionCheckpointInfoBean real_question_checkpoint_info;
            /**
             * Sections of this chapter in the order received; null until set.
             */
            private List<ChildBean> child;

            public String getSectionname() {
                return sectionname;
            }

            public void setSectionname(String sectionname) {
                this.sectionname = sectionname;
            }

            public String getDo_question_num() {
                return do_question_num;
            }

            public void setDo_question_num(String do_question_num) {
                this.do_question_num = do_question_num;
            }

            public String getQuestion_number() {
                return question_number;
            }

            public void setQuestion_number(String question_number) {
                this.question_number = question_number;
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

            public RealQuestionCheckpointInfoBean getReal_question_checkpoint_info() {
                return real_question_checkpoint_info;
            }

            public void setReal_question_checkpoint_info(RealQuestionCheckpointInfoBean real_question_checkpoint_info) {
                this.real_question_checkpoint_info = real_question_checkpoint_info;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            /**
             * A section; unlock_status 0 means locked (unlocked by sharing), 1 unlocked.
             */
            public static class ChildBean {

                /**
                 * Section id kept exactly as received; no numeric form of it is stored.
                 */
                private String id;
                private String sectionname;
                /**
                 * An int field that was never set reads 0, so a missing value cannot be told apart
                 * from the locked value.
                 */
                private int unlock_status;
                /**
                 * Correct, wrong and not-answered counts held as text; nothing here checks that
                 * they add up to any total.
                 */
                private String correct_question_num;
                private String error_question_num;
                private String not_answered_question_num;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSectionname() {
                    return sectionname;
                }

                public void setSectionname(String sectionname) {
                    this.sectionname = sectionname;
                }

                public int getUnlock_status() {
                    return unlock_status;
                }

                public void setUnlock_status(int unlock_status) {
                    this.unlock_status = unlock_status;
                }

                public String getCorrect_question_num() {
                    return correct_question_num;
                }

                public void setCorrect_question_num(String correct_question_num) {
                    this.correct_question_num = correct_question_num;
                }

                public String getError_question_num() {
                    return error_question_num;
                }

                public void setError_question_num(String error_question_num) {
                    this.error_question_num = error_question_num;
                }

                public String getNot_answered_question_num() {
                    return not_answered_question_num;
                }

                public void setNot_answered_question_num(String not_answered_question_num) {
                    this.not_answered_question_num = not_answered_question_num;
                }
            }

            /**
             * Live course of the chapter; an empty id means there is none.
             */
            public static class SectionLiveCourseInfoBean {

                /**
                 * id, name and message are plain strings. An entry object can exist with an empty
                 * id, so checking the object for null is not enough.
                 */
                private String id;
                private String name;
                private String message;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

            /**
             * Formula (考点口诀) entry of the chapter; an empty id means there is none.
             */
            public static class TestPointKnackInfoBean {

                /**
                 * Has the same three-field shape as RealQuestionCheckpointInfoBean below, but it
                 * is a distinct type, so code written for one does not accept the other.
                 */
                private String id;
                /**
                 * Count held as text; parse it before comparing it with numbers.
                 */
                private String already_checkpoint_number;
                private String message;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAlready_checkpoint_number() {
                    return already_checkpoint_number;
                }

                public void setAlready_checkpoint_number(String already_checkpoint_number) {
                    this.already_checkpoint_number = already_checkpoint_number;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

            /**
             * Checkpoint (真题闯关) entry of the chapter; an empty id means there is none.
             */
            public static class RealQuestionCheckpointInfoBean {

                /**
                 * Mirrors TestPointKnackInfoBean; a change to one of the two shapes does not carry
                 * over to the other.
                 */
                private String id;
                private String already_checkpoint_number;
                /**
                 * Message kept as received, not built from already_checkpoint_number here.
                 */
                private String message;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAlready_checkpoint_number() {
                    return already_checkpoint_number;
                }

                public void setAlready_checkpoint_number(String already_checkpoint_number) {
                    this.already_checkpoint_number = already_checkpoint_number;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }
        }
    }
}
