package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the favourites overview: one row per stage (profession, subject, chapter...) with its
 * number of collected questions. is_last_stage 0 means the row has a further level.
 */
public class MyFavoriteE extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String name;
        private String type;
        private String collectNum;
        private int is_last_stage;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public int getIs_last_stage() {
            return is_last_stage;
        }

        public void setIs_last_stage(int is_last_stage) {
            this.is_last_stage = is_last_stage;
        }
    }
}
