/*
 * Models a save response whose entity list holds empty SaveEntityBean objects, so only the list's
 * presence and size carry data.
 */
package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

public class SaveBrushQuestionPlanConfigBean extends BaseEntity {
    public List<SaveEntityBean> entity;

    public List<SaveEntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<SaveEntityBean> entity) {
        this.entity = entity;
    }

    public class SaveEntityBean{}
}
