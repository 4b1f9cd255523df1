package com.selvobex.new_tiku;

/**
 * 查看 of a wrong choice-question set (New_TKErrList): the wrong questions with answers and analyses.
 */
public class New_TKAnalysisA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupWrongSet(KIND_CHOICE, MODE_SHOW);
    }
}
