/*
 * Plain data holder for one KEMU row: a nullable Long key, left null by the no-argument
 * constructor and set by KemuDao after insert, and a nullable name.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: A subject (科目) of a profession.
 */
public class Kemu {

    private Long id;
    private String name;

    public Kemu() {
    }

    public Kemu(Long id, String name) {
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
