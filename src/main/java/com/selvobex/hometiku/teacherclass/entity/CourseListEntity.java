/*
 * Holds one reply as a three-level tree: the entity's category list holds categories, each
 * category's child list holds chapters, and each chapter's child list holds lessons. The classes
 * only store values; nothing here parses, checks or orders them. The only state that is not from
 * the reply is the expand flag on categories and chapters, which a list view can flip through the
 * setters. Accessor names keep the underscored field names, so the property category_list is read
 * by getCategory_list and written by setCategory_list.
 */
package com.selvobex.hometiku.teacherclass.entity;

import com.selvobex.entity.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the teacher course list: categories, chapters and lessons.
 */
public class CourseListEntity extends BaseEntity {

    /**
     * Null until setEntity is called, so any reader walking the tree must check it before going
     * down a level.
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
         * Stored as given, with no copy, so changes made by the caller show through the getter; it
         * is null when never set.
         */
        private List<CategoryListBean> category_list;
        /**
         * Kept as text; any number a caller needs from it must be parsed there.
         */
        private String minute;

        public List<CategoryListBean> getCategory_list() {
            return category_list;
        }

        public void setCategory_list(List<CategoryListBean> category_list) {
            this.category_list = category_list;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        /**
         * A course category; expand is the list's open state.
         */
        public static class CategoryListBean {

            /**
             * Declared as ArrayList rather than List, so setChild accepts only an ArrayList, and
             * the chapters keep the order they were set in.
             */
            private ArrayList<ChildBean> child;
            private String name;
            /**
             * Text with no range check, so a missing value comes back as null rather than as zero.
             */
            private String watch_percentage;
            /**
             * A primitive that defaults to false, so a category built without setExpand starts
             * closed.
             */
            private boolean expand;

            public ArrayList<ChildBean> getChild() {
                return child;
            }

            public void setChild(ArrayList<ChildBean> child) {
                this.child = child;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWatch_percentage() {
                return watch_percentage;
            }

            public void setWatch_percentage(String watch_percentage) {
                this.watch_percentage = watch_percentage;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            /**
             * A chapter; expand is the list's open state.
             */
            public static class ChildBean {

                /**
                 * Like the category's list, this is an ArrayList held as set; it is null for a
                 * chapter with no lessons given.
                 */
                private ArrayList<ChildTwoBean> child;
                private String id;
                /**
                 * An int that defaults to 0 when never set, so 0 cannot tell a missing level from
                 * a real one.
                 */
                private int level;
                private String name;
                private String watch_percentage;
                /**
                 * Kept apart from the category's flag, so opening a chapter leaves its category's
                 * state unchanged.
                 */
                private boolean expand;

                public ArrayList<ChildTwoBean> getChild() {
                    return child;
                }

                public void setChild(ArrayList<ChildTwoBean> child) {
                    this.child = child;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getWatch_percentage() {
                    return watch_percentage;
                }

                public void setWatch_percentage(String watch_percentage) {
                    this.watch_percentage = watch_percentage;
                }

                public boolean isExpand() {
                    return expand;
                }

                public void setExpand(boolean expand) {
                    this.expand = expand;
                }

                /**
                 * A lesson video; watch_duration is where playback resumes.
                 */
                public static class ChildTwoBean {

                    /**
                     * Kept as text and not checked here; an empty or null id is passed on as it
                     * is.
                     */
                    private String cc_video_id;
                    private String name;
                    private String shortname;
                    /**
                     * Text, not a number; null or empty values pass through unchanged, and turning
                     * it into a time is up to the reader.
                     */
                    private String watch_duration;

                    public String getCc_video_id() {
                        return cc_video_id;
                    }

                    public void setCc_video_id(String cc_video_id) {
                        this.cc_video_id = cc_video_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getShortname() {
                        return shortname;
                    }

                    public void setShortname(String shortname) {
                        this.shortname = shortname;
                    }

                    public String getWatch_duration() {
                        return watch_duration;
                    }

                    public void setWatch_duration(String watch_duration) {
                        this.watch_duration = watch_duration;
                    }
                }
            }
        }
    }
}
