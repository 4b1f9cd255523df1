package com.selvobex.entity;

/**
 * Common envelope of the server's replies: {"success": .., "message": ..}. Parsed directly when a
 * caller only needs the outcome; response beans extend it and add their own entity.
 */
public class BaseEntity {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
