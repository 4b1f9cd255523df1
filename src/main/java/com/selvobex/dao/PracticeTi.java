/*
 * Data holder for one PRACTICE_TI row: a nullable Long key set by PracticeTiDao after insert, and
 * a primitive long tiId that reads 0 until set.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: A question in the current practice set.
 */
public class PracticeTi {

    private Long id;
    private long tiId;

    public PracticeTi() {
    }

    public PracticeTi(Long id, long tiId) {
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
