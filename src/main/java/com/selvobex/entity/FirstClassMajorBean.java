/*
 * Models the profession list reply as a two-level tree: the entity holds profession_list, each
 * entry is a first-class name with a child list, and each child has an id, a name and an is_select
 * flag. Accessors pass references through unchanged, so any level may be null.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the profession list: first-class majors with their second-level majors.
 */
public class FirstClassMajorBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private List<ProfessionListBean> profession_list;

        public List<ProfessionListBean> getProfession_list() {
            return profession_list;
        }

        public void setProfession_list(List<ProfessionListBean> profession_list) {
            this.profession_list = profession_list;
        }

        public static class ProfessionListBean {

            private String name;
            /**
             * Ids live only in the children; the parent entry has a name and no id.
             */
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

                private String id;
                private String name;
                /**
                 * An int that reads 0 when never set; nothing here keeps at most one child
                 * selected across the tree.
                 */
                private int is_select;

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

                public int getIs_select() {
                    return is_select;
                }

                public void setIs_select(int is_select) {
                    this.is_select = is_select;
                }
            }
        }
    }
}
