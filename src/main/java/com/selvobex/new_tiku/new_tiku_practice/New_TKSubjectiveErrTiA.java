package com.selvobex.new_tiku.new_tiku_practice;

import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * 查看 of a wrong subjective set (New_TKErrList): the questions with the user's and the reference answers.
 */
public class New_TKSubjectiveErrTiA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupWrongSet(KIND_SUBJECTIVE, MODE_SHOW);
    }
}
