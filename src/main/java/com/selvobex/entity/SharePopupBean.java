/*
 * Carries the title and body text of a share popup in one entity next to the shared reply fields
 * of BaseEntity; accessors only store and return, so unset text stays null.
 */
package com.selvobex.entity;

/**
 * Reply of the share popup text.
 */
public class SharePopupBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
