/*
 * Carries five parts: a status string, an entity with item and price details, user delivery
 * details, a price breakdown, and a list of usable discount records. Each nested class is static,
 * and each accessor sets or returns one field with no checks, so callers must test every part for
 * null before reaching into it. Only UsablelistBean.newX has an explicit Gson name mapping.
 */
package com.selvobex.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighDetails extends BaseEntity{

    /**
     * Null until set; getDataInfo() returns the stored reference.
     */
    private DataInfoBean dataInfo;
    private EntityBean entity;
    private String successX;
    private UserBean user;
    /**
     * The setter stores the caller's list reference itself, so changes to that list appear through
     * getUsablelist(). It is null, not empty, until set.
     */
    private List<UsablelistBean> usablelist;

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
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

    /**
     * All three values are Strings, so amounts must be parsed before any arithmetic. A null or
     * blank value makes both Integer and Double parsing throw.
     */
    public static class DataInfoBean {

        private String actual_required_amount;
        private String offset_by_amount;
        /**
         * UsablelistBean has a field with the same name and type, so the two can be compared with
         * equals(); == would compare references.
         */
        private String privilege_id;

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
     * Static nested class with thirteen fields: all are Strings except is_address, which is an
     * int, and place, which is a list of Strings.
     */
    public static class EntityBean {

        private String id;
        private String image;
        private String price;
        private String bname;
        private String name;
        private String method;
        private String zhekou;
        /**
         * Start and end times are Strings, so any ordering or range check needs the caller to
         * parse both in one format.
         */
        private String privi_starttime;
        private String privi_endtime;
        private String zprice;
        private String yunfei;
        /**
         * An int, so a missing value reads as 0 and looks the same as an explicit 0.
         */
        private int is_address;
        /**
         * Stored by reference as given; null until set.
         */
        private List<String> place;

        public String getYunfei() {
            return yunfei;
        }

        public void setYunfei(String yunfei) {
            this.yunfei = yunfei;
        }

        public int getIs_address() {
            return is_address;
        }

        public void setIs_address(int is_address) {
            this.is_address = is_address;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBname() {
            return bname;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getZhekou() {
            return zhekou;
        }

        public void setZhekou(String zhekou) {
            this.zhekou = zhekou;
        }

        public String getPrivi_starttime() {
            return privi_starttime;
        }

        public void setPrivi_starttime(String privi_starttime) {
            this.privi_starttime = privi_starttime;
        }

        public String getPrivi_endtime() {
            return privi_endtime;
        }

        public void setPrivi_endtime(String privi_endtime) {
            this.privi_endtime = privi_endtime;
        }

        public String getZprice() {
            return zprice;
        }

        public void setZprice(String zprice) {
            this.zprice = zprice;
        }

        public List<String> getPlace() {
            return place;
        }

        public void setPlace(List<String> place) {
            this.place = place;
        }
    }

    /**
     * Every field is a String, uid included, so ids are compared with equals() and may be null.
     */
    public static class UserBean {

        private String addressid;
        private String receiver_name;
        private String contact_telephone;
        private String receipt_address;
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAddressid() {
            return addressid;
        }

        public void setAddressid(String addressid) {
            this.addressid = addressid;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getContact_telephone() {
            return contact_telephone;
        }

        public void setContact_telephone(String contact_telephone) {
            this.contact_telephone = contact_telephone;
        }

        public String getReceipt_address() {
            return receipt_address;
        }

        public void setReceipt_address(String receipt_address) {
            this.receipt_address = receipt_address;
        }
    }

    /**
     * Eleven String fields; newX is the only one with an explicit serialized name.
     */
    public static class UsablelistBean {
        private String privilege_id;
        private String title;
        private String content;
        private String discount_info;
        private String discount;
        private String money_condition;
        private String money_info;
        private String date;
        /**
         * A String flag, so checks must compare text rather than booleans.
         */
        private String usable;
        /**
         * new is a Java keyword and cannot be a field name, so the field is newX and this
         * annotation makes Gson read and write it under the key "new". Removing the annotation
         * would change that key.
         */
        @SerializedName("new")
        private String newX;
        /**
         * Separate from newX and named by its own field name; this class does not link the two.
         */
        private String isnew;

        public String getPrivilege_id() {
            return privilege_id;
        }

        public void setPrivilege_id(String privilege_id) {
            this.privilege_id = privilege_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiscount_info() {
            return discount_info;
        }

        public void setDiscount_info(String discount_info) {
            this.discount_info = discount_info;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getMoney_condition() {
            return money_condition;
        }

        public void setMoney_condition(String money_condition) {
            this.money_condition = money_condition;
        }

        public String getMoney_info() {
            return money_info;
        }

        public void setMoney_info(String money_info) {
            this.money_info = money_info;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUsable() {
            return usable;
        }

        public void setUsable(String usable) {
            this.usable = usable;
        }

        public String getNewX() {
            return newX;
        }

        public void setNewX(String newX) {
            this.newX = newX;
        }

        public String getIsnew() {
            return isnew;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }
    }
}
