/*
 * Holds a list of section rows under entity, each with an id, a name, a type code and an error
 * count. All four fields are text with plain accessors; the list is returned as stored and is null
 * if never set.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the error-book section list.
 */
public class New_TKErrListBean extends BaseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * A section with wrong answers and their count.
     */
    public static class EntityBean {

        /**
         * Held as text; a caller summing counts across sections must parse each one first, and a
         * null value makes Integer.parseInt throw.
         */
        private String errorNum;
        private String id;
        private String name;
        /**
         * Same key and text type as section_type in New_PracticeBean's sections, so the same codes
         * can be compared the same way.
         */
        private String section_type;

        public String getErrorNum() {
            return errorNum;
        }

        public void setErrorNum(String errorNum) {
            this.errorNum = errorNum;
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

        public String getSection_type() {
            return section_type;
        }

        public void setSection_type(String section_type) {
            this.section_type = section_type;
        }
    }
}
