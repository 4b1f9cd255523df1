package com.selvobex.hometiku.test_formula.adapter;

import android.content.Context;

import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;

import java.util.List;

/**
 * All knowledge points of an exam site (the 全部 tab).
 */
public class AllExpandListViewAdapter extends ExamSiteExpandListViewAdapter {

    public AllExpandListViewAdapter(List<GetTestPointKnackChildBean.EntityBean.All_exam_site> group, Context mContext) {
        super(group, mContext);
    }
}
