package com.selvobex.new_tiku.new_tiku_practice;

import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * 背题模式 of a 看图语音 section (section_type 3, New_PracticeA): picture, question, reference answer and analysis.
 */
public class New_TKObjectivePracticemodeA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupSection(KIND_IMAGE, MODE_SHOW);
    }
}
