package com.selvobex.new_tiku.new_tiku_practice;

import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * 查看 of a wrong 看图语音 set (section_type 3, New_TKErrList): picture, the user's and the reference answers.
 */
public class New_TKObjectiveErrTiA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupWrongSet(KIND_IMAGE, MODE_SHOW);
    }
}
