/*
 * Holds one nested object under entity, whose only field is the record line as text. Until
 * setEntity runs, entity is null, so callers must check it before calling getGold_coin_record.
 */
package com.selvobex.entity;

/**
 * Reply of the message page: the latest gold coin record line.
 */
public class MessagePageBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String gold_coin_record;

        public String getGold_coin_record() {
            return gold_coin_record;
        }

        public void setGold_coin_record(String gold_coin_record) {
            this.gold_coin_record = gold_coin_record;
        }
    }
}
