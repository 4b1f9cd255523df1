/*
 * Plain row object for the question table: a nullable Long key and the question text, read and
 * filled by TiDao through these accessors.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: A question.
 */
public class Ti {

    /**
     * Null until the row is inserted; TiDao then writes the generated row id here.
     */
    private Long id;
    private String question;

    public Ti() {
    }

    public Ti(Long id, String question) {
        this.id = id;
        this.question = question;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
