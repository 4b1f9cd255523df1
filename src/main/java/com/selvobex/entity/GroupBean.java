/*
 * Holds seven String fields named for a booking, including price, counts, end and validity times
 * and a current time, with one plain getter and setter per field. Unlike the other beans here, it
 * extends nothing.
 */
package com.selvobex.entity;

public class GroupBean {

    private String id;
    /**
     * Prices and counts are Strings, so arithmetic needs parsing first, and null means unset.
     */
    private String booking_price;
    private String booking_num;
    private String booking_end_time;
    private String booking_restrict_num;
    private String booking_valid_time;
    /**
     * Stored as text next to the end time; any comparison of the two is left to callers, which
     * must parse both in the same format.
     */
    private String now_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooking_price() {
        return booking_price;
    }

    public void setBooking_price(String booking_price) {
        this.booking_price = booking_price;
    }

    public String getBooking_num() {
        return booking_num;
    }

    public void setBooking_num(String booking_num) {
        this.booking_num = booking_num;
    }

    public String getBooking_end_time() {
        return booking_end_time;
    }

    public void setBooking_end_time(String booking_end_time) {
        this.booking_end_time = booking_end_time;
    }

    public String getBooking_restrict_num() {
        return booking_restrict_num;
    }

    public void setBooking_restrict_num(String booking_restrict_num) {
        this.booking_restrict_num = booking_restrict_num;
    }

    public String getBooking_valid_time() {
        return booking_valid_time;
    }

    public void setBooking_valid_time(String booking_valid_time) {
        this.booking_valid_time = booking_valid_time;
    }

    public String getNow_time() {
        return now_time;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }
}
