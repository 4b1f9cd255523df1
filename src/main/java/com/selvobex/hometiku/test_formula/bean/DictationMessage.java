/*
 * Carries one click_id string through a plain getter and setter, with no validation of the value.
 */
package com.selvobex.hometiku.test_formula.bean;

public class DictationMessage {
    private String click_id;

    public String getClick_id() {
        return click_id;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }
}
