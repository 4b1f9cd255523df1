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

        public static class Exam_siteBean {

            private String name;

            private List<ChildBean> child;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public static class ChildBean {

                private String name;

                private String details_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDetails_id() {
                    return details_id;
                }

                public void setDetails_id(String details_id) {
                    this.details_id = details_id;
                }
            }
        }
    }
}
