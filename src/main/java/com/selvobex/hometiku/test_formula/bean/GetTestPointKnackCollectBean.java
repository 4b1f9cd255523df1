package com.selvobex.hometiku.test_formula.bean;

import com.selvobex.entity.BaseEntity;
import java.util.List;

/**
 * Reply of the collected exam sites.
 */
public class GetTestPointKnackCollectBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private List<Exam_siteBean> exam_site;

        public List<Exam_siteBean> getExam_site() {
            return exam_site;
        }

        public void setExam_site(List<Exam_siteBean> exam_site) {
            this.exam_site = exam_site;
        }

        /** A group of collected exam sites: the same shape as the groups of GetTestPointKnackChildBean. */
        public static class Exam_siteBean extends GetTestPointKnackChildBean.EntityBean.Exam_siteBean {
        }
    }
}
