/*
 * Models the home page reply: the BaseEntity subclass holds an entity carrying the countdown and
 * welfare strings, a list of ad banners, a ModelBean with five module objects, and a list of tabs.
 * Accessors store and return references as given, so each list or object may be null and the lists
 * keep whatever order and length they were set with. Strings stay unparsed and int flags read 0
 * when never set, which for is_show means a module stays hidden.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the question bank home page: countdown, new-user welfare, banner ads, module switches
 * and the tabs.
 */
public class HomeBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * countdown is text, as in DateBean, so callers parse it before any arithmetic and handle
         * null.
         */
        private String countdown;
        /**
         * The welfare status is a String not tied to the title and url; a caller showing the entry
         * checks all three, since any may be null on its own.
         */
        private String new_user_welfare_status;
        private String new_user_welfare_title;
        private String new_user_welfare_url;
        /**
         * Nothing here sorts, limits or removes banners, and null differs from an empty list.
         */
        private List<AdBean> ad;
        private ModelBean model;
        /**
         * Tabs come as a list of TableBean; nothing here removes duplicate ids or rejects ids
         * outside 1 to 3.
         */
        private List<TableBean> table;

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public String getNew_user_welfare_status() {
            return new_user_welfare_status;
        }

        public void setNew_user_welfare_status(String new_user_welfare_status) {
            this.new_user_welfare_status = new_user_welfare_status;
        }

        public String getNew_user_welfare_title() {
            return new_user_welfare_title;
        }

        public void setNew_user_welfare_title(String new_user_welfare_title) {
            this.new_user_welfare_title = new_user_welfare_title;
        }

        public String getNew_user_welfare_url() {
            return new_user_welfare_url;
        }

        public void setNew_user_welfare_url(String new_user_welfare_url) {
            this.new_user_welfare_url = new_user_welfare_url;
        }

        /**
         * Returns the stored reference itself, so changes made through it change this bean's list.
         */
        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        public List<TableBean> getTable() {
            return table;
        }

        public void setTable(List<TableBean> table) {
            this.table = table;
        }

        /**
         * One banner; type is a String with no meaning fixed here, and url and subject_id are
         * separate fields that may each be null, with nothing checking that they agree with type.
         */
        public static class AdBean {

            private String image;
            private String url;
            private String type;
            private String title;
            /**
             * subject_id is text, not a number, so compare it as a String.
             */
            private String subject_id;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }
        }

        /**
         * The home modules; each is shown when its is_show is 1.
         */
        public static class ModelBean {

            /**
             * Each module is its own object, so a missing one reads null; test the object for null
             * before calling getIs_show.
             */
            private TeacherLiveBean teacher_live;
            private TestPointKnackBean test_point_knack;
            private DoQuestionCenterBean do_question_center;
            private BrushQuestionPlanBean brush_question_plan;
            private ReportCenterBean report_center;

            public TeacherLiveBean getTeacher_live() {
                return teacher_live;
            }

            public void setTeacher_live(TeacherLiveBean teacher_live) {
                this.teacher_live = teacher_live;
            }

            public TestPointKnackBean getTest_point_knack() {
                return test_point_knack;
            }

            public void setTest_point_knack(TestPointKnackBean test_point_knack) {
                this.test_point_knack = test_point_knack;
            }

            public DoQuestionCenterBean getDo_question_center() {
                return do_question_center;
            }

            public void setDo_question_center(DoQuestionCenterBean do_question_center) {
                this.do_question_center = do_question_center;
            }

            public BrushQuestionPlanBean getBrush_question_plan() {
                return brush_question_plan;
            }

            public void setBrush_question_plan(BrushQuestionPlanBean brush_question_plan) {
                this.brush_question_plan = brush_question_plan;
            }

            public ReportCenterBean getReport_center() {
                return report_center;
            }

            public void setReport_center(ReportCenterBean report_center) {
                this.report_center = report_center;
            }

            /**
             * The five module classes share the same two fields, is_show and subtitle, but are
             * distinct types, so a change to that shape has to be repeated in each.
             */
            public static class TeacherLiveBean {

                /**
                 * Reads 0 when never set, which is not 1, so under the rule above the module stays
                 * hidden.
                 */
                private int is_show;
                /**
                 * subtitle may be null even when is_show is 1; nothing here ties the two.
                 */
                private String subtitle;

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }
            }

            public static class TestPointKnackBean {

                private int is_show;
                private String subtitle;

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }
            }

            public static class DoQuestionCenterBean {

                private int is_show;
                private String subtitle;

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }
            }

            public static class BrushQuestionPlanBean {

                private int is_show;
                private String subtitle;

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }
            }

            /**
             * Last of the five module shapes; its is_show and subtitle behave as in
             * TeacherLiveBean.
             */
            public static class ReportCenterBean {

                private int is_show;
                private String subtitle;

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }
            }
        }

        /**
         * A tab of the home page; id 1 checkpoints, 2 chapter courses, 3 formulas.
         */
        public static class TableBean {

            /**
             * A primitive int, so a tab without an id reads 0, which matches none of the ids 1, 2
             * or 3.
             */
            private int id;
            /**
             * The label is kept apart from id, so a switch on id does not depend on the text.
             */
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
