package com.selvobex.new_tiku;

/**
 * Choice questions of a 我的收藏 / 我的笔记 leaf (SecondListA, ThreeListA), with answers and analyses.
 */
public class TikuAnalysisTwoA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupCollection(KIND_CHOICE);
    }
}
