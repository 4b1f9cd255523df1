package com.selvobex.new_tiku.new_tiku_practice;

import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * Subjective questions answered in a text field and handed in (New_PracticeA answer mode,
 * New_TiKuRecord resume); from New_TKErrList (type 6) a wrong-question set redone.
 */
public class New_TKSubjectiveA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        if (getIntent().getIntExtra("type", 1) == 6) {
            setupWrongSet(KIND_SUBJECTIVE, MODE_REDO);
        } else {
            setupSection(KIND_SUBJECTIVE, MODE_ANSWER);
        }
    }
}
