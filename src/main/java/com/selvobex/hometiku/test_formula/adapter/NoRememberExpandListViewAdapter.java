/*
 * Shows the not-yet-remembered exam site groups through the shared group-and-row adapter, only
 * fixing the element type of the list it takes.
 */
package com.selvobex.hometiku.test_formula.adapter;

import android.content.Context;

import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;

import java.util.List;

/**
 * Knowledge points not yet remembered (the 未记住 tab).
 */
public class NoRememberExpandListViewAdapter extends ExamSiteExpandListViewAdapter {

    public NoRememberExpandListViewAdapter(List<GetTestPointKnackChildBean.EntityBean.Not_learn_exam_site> group, Context mContext) {
        super(group, mContext);
    }
}
