/*
 * Holds a region-list reply: the inherited success and message, plus a list of id/name pairs.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the region list: the provinces, or the cities/districts under one parent id.
 */
public class AddressListEntity extends BaseEntity {

    /**
     * Null until set; callers must check it before iterating.
     */
    private List<Entity> entity;

    public List<Entity> getEntity() {
        return entity;
    }

    public void setEntity(List<Entity> entity) {
        this.entity = entity;
    }

    public static class Entity {

        /**
         * Both id and name are kept as the strings received, with no numeric conversion.
         */
        private String id;
        private String name;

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
    }
}
