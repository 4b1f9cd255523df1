package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the real-exam lesson list.
 */
public class TKARealLessonBean extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One real-exam lesson; id is an int, as DetailsPageActivity reads it.
     */
    public static class EntityBean {

        private int id;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
