package com.selvobex.new_tiku;

/**
 * 背题模式 of a choice-question section (New_PracticeA): each question with its answer and analysis.
 */
public class New_TiKuPracticePatternA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupSection(KIND_CHOICE, MODE_SHOW);
    }
}
