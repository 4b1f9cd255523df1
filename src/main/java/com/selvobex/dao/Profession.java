/*
 * Data holder for one PROFESSION row: a nullable Long key, left null until ProfessionDao sets it
 * after insert, and a nullable name.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: A profession (exam category).
 */
public class Profession {

    private Long id;
    private String name;

    public Profession() {
    }

    public Profession(Long id, String name) {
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
