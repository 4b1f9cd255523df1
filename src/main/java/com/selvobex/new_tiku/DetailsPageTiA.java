package com.selvobex.new_tiku;

/**
 * 真题一课 practice (DetailsPageActivity, type 30): the lesson's paper, answered and handed in.
 */
public class DetailsPageTiA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupSimulateExam();
        title = "真题一课";
    }
}
