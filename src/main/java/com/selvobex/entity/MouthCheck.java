/*
 * Holds pricing and discount fields for one product entry on top of ProductInfo, all as Strings
 * with plain getters and setters. Any amount must be parsed before arithmetic, for example "99.00"
 * to a decimal. A null or non-numeric value fails in that parse rather than in this class.
 */
package com.selvobex.entity;

import com.google.gson.annotations.SerializedName;

public class MouthCheck extends ProductInfo {

    private String category;
    private String combination_discint_price;
    private String combination_price;
    private String create_time;
    private String discount;
    private String discount_price;
    private String month;
    /**
     * Gson reads and writes the JSON key "price" into this field, so the Java name priceX and its
     * accessors differ from the wire name. Renaming the field keeps the mapping, but changing the
     * annotation value breaks it.
     */
    @SerializedName(value = "price")
    private String priceX;
    private String product_id;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCombination_discint_price() {
        return combination_discint_price;
    }

    public void setCombination_discint_price(String combination_discint_price) {
        this.combination_discint_price = combination_discint_price;
    }

    public String getCombination_price() {
        return combination_price;
    }

    public void setCombination_price(String combination_price) {
        this.combination_price = combination_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPriceX() {
        return priceX;
    }

    public void setPriceX(String priceX) {
        this.priceX = priceX;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
