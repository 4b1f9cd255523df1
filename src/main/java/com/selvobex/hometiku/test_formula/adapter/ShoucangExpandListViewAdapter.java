/*
 * Shows the collected exam site groups through the shared group-and-row adapter, only fixing the
 * element type of the list it takes.
 */
package com.selvobex.hometiku.test_formula.adapter;

import android.content.Context;

import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackCollectBean;

import java.util.List;

/**
 * Favourite knowledge points (收藏).
 */
public class ShoucangExpandListViewAdapter extends ExamSiteExpandListViewAdapter {

    public ShoucangExpandListViewAdapter(List<GetTestPointKnackCollectBean.EntityBean.Exam_siteBean> group, Context mContext) {
        super(group, mContext);
    }
}
