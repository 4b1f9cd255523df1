/*
 * Wraps a campaign-list reply: EntityBean holds the list, and each ListBean carries one campaign's
 * display texts, an image reference and a link.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the campaign (activity) list.
 */
public class CampaignBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Null until set; callers iterating it must check for null first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All five fields are strings with no parsing or checks. ctime is text, not a date, so any
         * formatting or sorting by time is left to callers.
         */
        public static class ListBean {

            private String title;
            private String subtitle;
            private String ctime;
            private String photo;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
