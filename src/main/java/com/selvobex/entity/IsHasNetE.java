/*
 * Adds a single String field, successX, with a plain getter and setter, on top of BaseEntity.
 */
package com.selvobex.entity;

public class IsHasNetE extends BaseEntity{

    private String successX;

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }
}
