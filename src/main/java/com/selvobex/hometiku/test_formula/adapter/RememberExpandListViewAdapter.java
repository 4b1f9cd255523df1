/*
 * Shows the remembered exam site groups through the shared group-and-row adapter, only fixing the
 * element type of the list it takes.
 */
package com.selvobex.hometiku.test_formula.adapter;

import android.content.Context;

import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;

import java.util.List;

/**
 * Knowledge points already remembered (the 已记住 tab).
 */
public class RememberExpandListViewAdapter extends ExamSiteExpandListViewAdapter {

    public RememberExpandListViewAdapter(List<GetTestPointKnackChildBean.EntityBean.Learn_exam_site> group, Context mContext) {
        super(group, mContext);
    }
}
