/*
 * Holds one answer entry pairing a question id with the option the user chose and, when built with
 * one of the answer-taking constructors, the answer text; every field stays mutable through its
 * setter.
 */
package com.selvobex.entity;

public class ArrayTiE {
    private long questionid;
    private String user_option;
    private String qanswer;

    public ArrayTiE(long questionid, String user_option, String qanswer) {
        this.questionid = questionid;
        this.user_option = user_option;
        this.qanswer = qanswer;
    }

    /**
     * Leaves questionid at the long default 0, so getQuestionid on an object built this way
     * returns 0 rather than a real id.
     */
    public ArrayTiE(String qanswer, String user_option) {
        this.qanswer = qanswer;
        this.user_option = user_option;
    }

    /**
     * Leaves qanswer null, so callers of getQanswer must handle null.
     */
    public ArrayTiE(long questionid, String user_option) {
        this.questionid = questionid;
        this.user_option = user_option;
    }

    public long getQuestionid() {
        return questionid;
    }

    public void setQuestionid(long questionid) {
        this.questionid = questionid;
    }

    public String getUser_option() {
        return user_option;
    }

    public void setUser_option(String user_option) {
        this.user_option = user_option;
    }

    public String getQanswer() {
        return qanswer;
    }

    public void setQanswer(String qanswer) {
        this.qanswer = qanswer;
    }
}
