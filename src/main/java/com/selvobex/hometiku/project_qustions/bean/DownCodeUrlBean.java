/*
 * Carries a response whose entity object holds a single code_url string.
 */
package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

public class DownCodeUrlBean extends BaseEntity {

    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing DownCodeUrlBean.
     */
    public class EntityBean {

        public String code_url;

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }
    }
}
