/*
 * Data holder for one RECORD row: a nullable Long key filled in by RecordDao after insert, and a
 * nullable name string.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: A practice record (one sitting).
 */
public class Record {

    private Long id;
    private String name;

    public Record() {
    }

    public Record(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
