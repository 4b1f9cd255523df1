/*
 * Holds the gold coin record reply as entity, then record_list of date groups, then each group's
 * list of entries. Accessors pass references through unchanged, so a missing level reads null.
 * Like GetJinTiKuSubjectBean it does not extend BaseEntity.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the gold coin record, grouped by date. type "1" is income, otherwise spending.
 */
public class GoldrecordBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private List<RecordListBean> record_list;

        public List<RecordListBean> getRecord_list() {
            return record_list;
        }

        public void setRecord_list(List<RecordListBean> record_list) {
            this.record_list = record_list;
        }

        public static class RecordListBean {

            /**
             * date is a text key for the group; nothing here checks that the entries' created_time
             * fall on that date or that groups are sorted.
             */
            private String date;
            private List<ListBean> list;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String id;
                private String remark;
                private String created_time;
                /**
                 * type is a String, so the income test compares text: "1" is income, and "2", null
                 * or any other value counts as spending.
                 */
                private String type;
                /**
                 * The amount is text with no sign and its direction comes only from type, so a
                 * total needs parsing: entries of type "1" with 5 and type "2" with 3 net to 5 - 3
                 * = 2.
                 */
                private String gold_coin_number;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getCreated_time() {
                    return created_time;
                }

                public void setCreated_time(String created_time) {
                    this.created_time = created_time;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getGold_coin_number() {
                    return gold_coin_number;
                }

                public void setGold_coin_number(String gold_coin_number) {
                    this.gold_coin_number = gold_coin_number;
                }
            }
        }
    }
}
