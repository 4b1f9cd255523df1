package com.selvobex.entity;

/**
 * One error-report reason: its label and the type code sent with the report.
 */
public class TikuErroCorrectionBean {

    private String name;
    private int type;

    public TikuErroCorrectionBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
