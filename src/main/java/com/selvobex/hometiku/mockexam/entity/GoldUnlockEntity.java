/*
 * Carries a gold-unlock reply. The BaseEntity-derived wrapper holds one EntityBean with a status
 * code, the gold required and the user's gold, and each value is stored and returned unchanged
 * with no checks.
 */
package com.selvobex.hometiku.mockexam.entity;

import com.selvobex.entity.BaseEntity;

public class GoldUnlockEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private int status;
        /**
         * need_gold is an int but user_gold is a String, so comparing the two means parsing
         * user_gold first.
         */
        private int need_gold;
        private String user_gold;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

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
