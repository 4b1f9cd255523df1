package com.selvobex.new_tiku;

/**
 * 重做 of a wrong choice-question set (New_TKErrList, getTiKuErr 1): each answer checked at once, 移除 drops it.
 */
public class New_TKErrTi extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupWrongSet(KIND_CHOICE, MODE_REDO);
    }
}
