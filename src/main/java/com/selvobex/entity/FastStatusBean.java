package com.selvobex.entity;

/**
 * Reply of the fast practice status: status 0 means the free practices are used up and a share
 * is needed.
 */
public class FastStatusBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private int status;
        private String practice_record_count;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPractice_record_count() {
            return practice_record_count;
        }

        public void setPractice_record_count(String practice_record_count) {
            this.practice_record_count = practice_record_count;
        }
    }
}
