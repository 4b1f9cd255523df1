package com.selvobex.dao;

/**
 * greenDAO entity: A question the user answered wrong (error book).
 */
public class ErrorTi {

    private Long id;
    private long tiId;

    public ErrorTi() {
    }

    public ErrorTi(Long id, long tiId) {
        this.id = id;
        this.tiId = tiId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTiId() {
        return tiId;
    }

    public void setTiId(long tiId) {
        this.tiId = tiId;
    }
}
