/*
 * Holds a parsed result as plain beans: an outer object extending BaseEntity carries a successX
 * string and an EntityBean, which bundles one ShopInfoBean, one DataInfoBean and a list of
 * UsablelistBean entries. All leaf values, amounts and prices included, are Strings with no
 * parsing, rounding or validation, so any arithmetic on them happens in callers. Getters return
 * what the matching setter stored, null when never set, and the list is kept as the caller's own
 * reference.
 */
package com.selvobex.entity;

import java.util.List;

public class VIPPayE extends BaseEntity {

    /**
     * Null until setEntity runs; the three nested parts inside it may each be null independently.
     */
    private EntityBean entity;
    /**
     * A raw String kept next to BaseEntity's own state, not converted or linked to entity.
     */
    private String successX;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    public static class EntityBean {

        /**
         * Describes a single item with ids, a name, an image URL and a price, every one a String;
         * tkprice is not parsed, so any display or sum must convert it first.
         */
        private ShopInfoBean shopInfo;
        private DataInfoBean dataInfo;
        /**
         * Stored as the caller's list without copying; null and empty are distinct, so code
         * iterating it must check for null.
         */
        private List<UsablelistBean> usablelist;

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        public DataInfoBean getDataInfo() {
            return dataInfo;
        }

        public void setDataInfo(DataInfoBean dataInfo) {
            this.dataInfo = dataInfo;
        }

        public List<UsablelistBean> getUsablelist() {
            return usablelist;
        }

        public void setUsablelist(List<UsablelistBean> usablelist) {
            this.usablelist = usablelist;
        }

        public static class ShopInfoBean {

            private String tkMatchId;
            private String tkid;
            private String tkImageUrl;
            private String tkName;
            private String tkprice;

            public String getTkMatchId() {
                return tkMatchId;
            }

            public void setTkMatchId(String tkMatchId) {
                this.tkMatchId = tkMatchId;
            }

            public String getTkid() {
                return tkid;
            }

            public void setTkid(String tkid) {
                this.tkid = tkid;
            }

            public String getTkImageUrl() {
                return tkImageUrl;
            }

            public void setTkImageUrl(String tkImageUrl) {
                this.tkImageUrl = tkImageUrl;
            }

            public String getTkName() {
                return tkName;
            }

            public void setTkName(String tkName) {
                this.tkName = tkName;
            }

            public String getTkprice() {
                return tkprice;
            }

            public void setTkprice(String tkprice) {
                this.tkprice = tkprice;
            }
        }

        /**
         * Amount fields here are Strings, so a value like actual_required_amount has to be parsed
         * before comparing it with tkprice or offset_by_amount; nothing in this class computes one
         * from the others.
         */
        public static class DataInfoBean {

            private String usable_by_amount;
            private String actual_required_amount;
            private String offset_by_amount;
            /**
             * privilege_id also appears on each UsablelistBean; nothing in these classes links the
             * two, so any match between this value and a list entry is a String comparison done by
             * the caller.
             */
            private String privilege_id;

            public String getUsable_by_amount() {
                return usable_by_amount;
            }

            public void setUsable_by_amount(String usable_by_amount) {
                this.usable_by_amount = usable_by_amount;
            }

            public String getActual_required_amount() {
                return actual_required_amount;
            }

            public void setActual_required_amount(String actual_required_amount) {
                this.actual_required_amount = actual_required_amount;
            }

            public String getOffset_by_amount() {
                return offset_by_amount;
            }

            public void setOffset_by_amount(String offset_by_amount) {
                this.offset_by_amount = offset_by_amount;
            }

            public String getPrivilege_id() {
                return privilege_id;
            }

            public void setPrivilege_id(String privilege_id) {
                this.privilege_id = privilege_id;
            }
        }

        /**
         * One entry of usablelist; its field order differs from its accessor order, which has no
         * effect on behaviour, and every value including money_condition and discount stays an
         * unparsed String.
         */
        public static class UsablelistBean {

            private String discount;
            private String date;
            private String isnew;
            private String privilege_id;
            private String money_condition;
            private String discount_info;

            private String content;
            /**
             * newX and usable are plain Strings; no flag meaning is applied to them here.
             */
            private String newX;
            private String title;
            private String usable;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getIsnew() {
                return isnew;
            }

            public void setIsnew(String isnew) {
                this.isnew = isnew;
            }

            public String getPrivilege_id() {
                return privilege_id;
            }

            public void setPrivilege_id(String privilege_id) {
                this.privilege_id = privilege_id;
            }

            public String getMoney_condition() {
                return money_condition;
            }

            public void setMoney_condition(String money_condition) {
                this.money_condition = money_condition;
            }

            public String getDiscount_info() {
                return discount_info;
            }

            public void setDiscount_info(String discount_info) {
                this.discount_info = discount_info;
            }

            public String getNewX() {
                return newX;
            }

            public void setNewX(String newX) {
                this.newX = newX;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUsable() {
                return usable;
            }

            public void setUsable(String usable) {
                this.usable = usable;
            }
        }


    }
}
