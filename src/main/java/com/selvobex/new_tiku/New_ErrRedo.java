package com.selvobex.new_tiku;

/**
 * 错题再做 of a wrong-question set of any section_type (New_TKErrList): "1" choice,
 * "2" subjective, "3" 看图语音.
 */
public class New_ErrRedo extends New_TKBaseTiA {

    @Override
    protected void setup() {
        String sectionType = getIntent().getStringExtra("section_type");
        setupWrongSet("2".equals(sectionType) ? KIND_SUBJECTIVE
                : "3".equals(sectionType) ? KIND_IMAGE : KIND_CHOICE, MODE_REDO);
    }
}
