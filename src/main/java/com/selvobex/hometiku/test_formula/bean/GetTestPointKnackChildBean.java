/*
 * Holds the parsed reply for one exam site's points as three lists of groups (all, remembered and
 * not yet remembered), each with its count as a string, along with the parent site's name. Every
 * group is an Exam_siteBean subclass with a name and a child list of ChildBean rows, each row
 * holding a name and a details_id. The three subclasses add no fields; they give each list its own
 * element type, which ExamSiteExpandListViewAdapter accepts through its wildcard list.
 */
package com.selvobex.hometiku.test_formula.bean;

import com.selvobex.entity.BaseEntity;
import java.util.List;

/**
 * Reply of an exam site's child points: all, remembered and not yet remembered.
 */
public class GetTestPointKnackChildBean extends BaseEntity {

    /**
     * Stays null until setEntity is called.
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
         * Any of the three lists is null until set. The matching count strings are stored
         * separately and are never worked out from the list sizes here.
         */
        private List<All_exam_site> all_exam_site;
        private String all_exam_site_count;
        private List<Learn_exam_site> learn_exam_site;
        private String learn_exam_site_count;
        private List<Not_learn_exam_site> not_learn_exam_site;
        private String not_learn_exam_site_count;
        /**
         * The name of the site these groups belong to, kept as a plain string.
         */
        private String parent_exam_site_name;

        public List<All_exam_site> getAll_exam_site() {
            return all_exam_site;
        }

        public void setAll_exam_site(List<All_exam_site> all_exam_site) {
            this.all_exam_site = all_exam_site;
        }

        public String getAll_exam_site_count() {
            return all_exam_site_count;
        }

        public void setAll_exam_site_count(String all_exam_site_count) {
            this.all_exam_site_count = all_exam_site_count;
        }

        public List<Learn_exam_site> getLearn_exam_site() {
            return learn_exam_site;
        }

        public void setLearn_exam_site(List<Learn_exam_site> learn_exam_site) {
            this.learn_exam_site = learn_exam_site;
        }

        public String getLearn_exam_site_count() {
            return learn_exam_site_count;
        }

        public void setLearn_exam_site_count(String learn_exam_site_count) {
            this.learn_exam_site_count = learn_exam_site_count;
        }

        public List<Not_learn_exam_site> getNot_learn_exam_site() {
            return not_learn_exam_site;
        }

        public void setNot_learn_exam_site(List<Not_learn_exam_site> not_learn_exam_site) {
            this.not_learn_exam_site = not_learn_exam_site;
        }

        public String getNot_learn_exam_site_count() {
            return not_learn_exam_site_count;
        }

        public void setNot_learn_exam_site_count(String not_learn_exam_site_count) {
            this.not_learn_exam_site_count = not_learn_exam_site_count;
        }

        public String getParent_exam_site_name() {
            return parent_exam_site_name;
        }

        public void setParent_exam_site_name(String parent_exam_site_name) {
            this.parent_exam_site_name = parent_exam_site_name;
        }

        /**
         * A group of exam sites (its name) with its points in child; the group of every list here and of the
         * collected exam sites (GetTestPointKnackCollectBean).
         */
        public static class Exam_siteBean {

            private String name;

            /**
             * May be null: ExamSiteExpandListViewAdapter.getChildrenCount treats null as no rows,
             * while getChild and getChildView read it directly.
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

            /**
             * One point row: getChildView shows its name, and details_id is carried along
             * unchanged.
             */
            public static class ChildBean {

                private String name;

                /**
                 * A string id, never parsed to a number here.
                 */
                private String details_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDetails_id() {
                    return details_id;
                }

                public void setDetails_id(String details_id) {
                    this.details_id = details_id;
                }
            }
        }

        /** A group of all the exam sites. */
        public static class All_exam_site extends Exam_siteBean {
        }

        /** A group of remembered exam sites. */
        public static class Learn_exam_site extends Exam_siteBean {
        }

        /** A group of exam sites not yet remembered. */
        public static class Not_learn_exam_site extends Exam_siteBean {
        }
    }
}
