/*
 * Adds one entity with four text fields to BaseEntity's reply fields: a title, body text, an image
 * URL and a link URL. Accessors only store and return, so any unset field stays null and nothing
 * checks that the URLs are well formed.
 */
package com.selvobex.entity;

/**
 * Reply of the share content: title, text, image and link.
 */
public class TiKuShareBean extends BaseEntity {

    /**
     * One object, null until set.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String content;
        private String img_url;
        private String title;
        private String url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
