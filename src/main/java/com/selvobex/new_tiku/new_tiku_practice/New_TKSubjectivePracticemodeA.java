package com.selvobex.new_tiku.new_tiku_practice;

import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * 背题模式 of a subjective section (New_PracticeA): each question with its reference answer and analysis.
 */
public class New_TKSubjectivePracticemodeA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupSection(KIND_SUBJECTIVE, MODE_SHOW);
    }
}
