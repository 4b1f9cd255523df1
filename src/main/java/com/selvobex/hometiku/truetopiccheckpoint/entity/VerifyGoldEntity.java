/*
 * Holds the parsed gold check reply: need_gold as an int and user_gold as a string, so user_gold
 * must be parsed before the two can be compared.
 */
package com.selvobex.hometiku.truetopiccheckpoint.entity;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of the gold check before unlocking a level: gold needed and the user's gold.
 */
public class VerifyGoldEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * A plain int, 0 until set.
         */
        private int need_gold;
        /**
         * A string, unlike need_gold.
         */
        private String user_gold;

        public int getNeed_gold() {
            return need_gold;
        }

        public void setNeed_gold(int need_gold) {
            this.need_gold = need_gold;
        }

        public String getUser_gold() {
            return user_gold;
        }

        public void setUser_gold(String user_gold) {
            this.user_gold = user_gold;
        }
    }
}
