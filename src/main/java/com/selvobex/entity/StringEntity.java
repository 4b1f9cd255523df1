package com.selvobex.entity;

/**
 * A reply whose entity is plain text (e.g. an image or share URL). success is read as text:
 * "true" on success.
 */
public class StringEntity {

    private String success;
    private String entity;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
