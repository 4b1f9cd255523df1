package com.selvobex.new_tiku.new_tiku_practice;

import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * Subjective questions of a 我的收藏 / 我的笔记 leaf (SecondListA, ThreeListA), with reference answers.
 */
public class New_TKSubjectiveCollectionA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupCollection(KIND_SUBJECTIVE);
    }
}
