package com.selvobex.hometiku.test_formula.bean;

/**
 * Sticky EventBus event carrying the subject id to the exam-site screens.
 */
public class MessageEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
