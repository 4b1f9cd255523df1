/*
 * Data holder for one RECORD_TI row: a nullable Long key, plus a recordId, a tiId and a ti_state
 * that RecordTiDao stores in NOT NULL columns.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: One question of a practice record and its state (1 = answered right).
 */
public class RecordTi {

    private Long id;
    private long recordId;
    private long tiId;
    private int ti_state;

    public RecordTi() {
    }

    /**
     * The parameter order matches the column order RecordTiDao.readEntity reads. Swapping recordId
     * and tiId would compile, because both are long, but would mix up the values.
     */
    public RecordTi(Long id, long recordId, long tiId, int ti_state) {
        this.id = id;
        this.recordId = recordId;
        this.tiId = tiId;
        this.ti_state = ti_state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getTiId() {
        return tiId;
    }

    public void setTiId(long tiId) {
        this.tiId = tiId;
    }

    public int getTi_state() {
        return ti_state;
    }

    public void setTi_state(int ti_state) {
        this.ti_state = ti_state;
    }
}
