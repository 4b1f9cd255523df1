/*
 * Holds one receiving address as plain String fields, each with a getter and setter that do no
 * checks or conversion. The region appears twice, as ids and as display names, and the accessors
 * never keep the two in step, so whoever fills the object sets both. It extends only Object, so
 * unlike the reply classes it carries no BaseEntity fields.
 */
package com.selvobex.entity;

/**
 * One receiving address. The default flag is "1" for the default address, "0" otherwise.
 */
public class EntityAddress {

    private String id;
    private String receiver_name;
    private String contact_telephone;
    private String receipt_address;
    /**
     * Province, city and district ids are independent strings; nothing here checks that the city
     * lies in the province or the district in the city.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * A String, so the default check compares text: "1" marks the default, while "0", null or any
     * other string does not.
     */
    private String if_this_address_as_default_one;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getIf_this_address_as_default_one() {
        return if_this_address_as_default_one;
    }

    public void setIf_this_address_as_default_one(String if_this_address_as_default_one) {
        this.if_this_address_as_default_one = if_this_address_as_default_one;
    }
}
