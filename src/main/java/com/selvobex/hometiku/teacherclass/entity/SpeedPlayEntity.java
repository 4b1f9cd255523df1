/*
 * Holds a parsed response as plain data: SpeedPlayEntity wraps one EntityBean, which carries its
 * own fields plus a list of ChildBean rows. Nothing here computes anything; values only enter
 * through setters and leave through getters, so every field stays null, zero or false until
 * something sets it. Members inherited from BaseEntity are not touched here.
 */
package com.selvobex.hometiku.teacherclass.entity;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class SpeedPlayEntity extends BaseEntity {

    /**
     * Null until setEntity is called; toString then prints "entity=null" instead of failing,
     * because string concatenation renders a null reference as "null".
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "SpeedPlayEntity{" +
                "entity=" + entity +
                '}';
    }

    /**
     * Static nested, so it can be built without an enclosing SpeedPlayEntity instance.
     */
    public static class EntityBean {

        private String id;
        private String name;
        private String depth;
        private String fid;
        /**
         * Kept as a String here, while ChildBean stores its own watch_percentage as an int; this
         * class never converts one into the other.
         */
        private String watch_percentage;
        /**
         * Null if never set, so callers looping over getChild() must check for null first.
         */
        private List<ChildBean> child;

        /**
         * The getter and setter keep the field's underscore, so JavaBeans-style property lookup
         * sees the name watch_percentage.
         */
        public String getWatch_percentage() {
            return watch_percentage;
        }

        public void setWatch_percentage(String watch_percentage) {
            this.watch_percentage = watch_percentage;
        }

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

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * Leaves out watch_percentage, so the printed form does not show it.
         */
        @Override
        public String toString() {
            return "EntityBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", depth='" + depth + '\'' +
                    ", fid='" + fid + '\'' +
                    ", child=" + child +
                    '}';
        }

        public static class ChildBean {

            private String id;
            private String name;
            private String shortname;
            private String fid;
            private String videoid;
            private String cc_video_id;
            private String cc_user;
            private String showtype;
            /**
             * Primitive int, so it reads 0 when never set, and that cannot be told apart from an
             * explicit zero.
             */
            private int watch_percentage;
            private String times;
            private String schedule_duration;   //播放进度
            /**
             * Also a primitive that defaults to 0 when no value was set.
             */
            private int unlock_status;

            /**
             * Under JavaBeans naming, the pair isBoolean()/setBoolean(boolean) forms a property
             * called boolean, not isBoolean; it defaults to false.
             */
            private boolean isBoolean;

            public boolean isBoolean() {
                return isBoolean;
            }

            public void setBoolean(boolean aBoolean) {
                isBoolean = aBoolean;
            }

            public String getSchedule_duration() {
                return schedule_duration;
            }

            public void setSchedule_duration(String schedule_duration) {
                this.schedule_duration = schedule_duration;
            }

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

            public String getShortname() {
                return shortname;
            }

            public void setShortname(String shortname) {
                this.shortname = shortname;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getCc_video_id() {
                return cc_video_id;
            }

            public void setCc_video_id(String cc_video_id) {
                this.cc_video_id = cc_video_id;
            }

            public String getCc_user() {
                return cc_user;
            }

            public void setCc_user(String cc_user) {
                this.cc_user = cc_user;
            }

            public String getShowtype() {
                return showtype;
            }

            public void setShowtype(String showtype) {
                this.showtype = showtype;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public int getWatch_percentage() {
                return watch_percentage;
            }

            public void setWatch_percentage(int watch_percentage) {
                this.watch_percentage = watch_percentage;
            }

            public int getUnlock_status() {
                return unlock_status;
            }

            public void setUnlock_status(int unlock_status) {
                this.unlock_status = unlock_status;
            }

            /**
             * Omits schedule_duration and isBoolean, so neither appears in the printed form.
             */
            @Override
            public String toString() {
                return "ChildBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", shortname='" + shortname + '\'' +
                        ", videoid='" + videoid + '\'' +
                        ", fid='" + fid + '\'' +
                        ", cc_video_id='" + cc_video_id + '\'' +
                        ", cc_user='" + cc_user + '\'' +
                        ", showtype='" + showtype + '\'' +
                        ", times='" + times + '\'' +
                        ", watch_percentage=" + watch_percentage +
                        ", unlock_status=" + unlock_status +
                        '}';
            }
        }
    }
}
