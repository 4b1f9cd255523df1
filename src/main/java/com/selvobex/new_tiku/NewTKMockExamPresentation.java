/*
 * Shows a mock exam report as a flat ListView that acts as a tree. initView builds the adapter
 * over rows and then calls initData, which posts the practice_record_id and appends the top-level
 * sections from the reply. Tapping a row with children inserts them just below it and sets its
 * open flag; tapping it again removes them through collapse, which first closes any open children.
 * rows is the single list shared by the adapter and these methods, so every change to it is
 * followed by notifyDataSetChanged.
 */
package com.selvobex.new_tiku;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.MockExamPresentationAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.TKMockExamPresentationBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考报告 of one practice record (id): a row per section with its result; a row with children
 * opens and closes them when tapped (isE = open).
 */
public class NewTKMockExamPresentation extends BaseActivity {

    private ListView lv_presentation;
    private TextView tv_null;
    /**
     * The adapter's backing list: the top-level sections plus any opened children, in display
     * order.
     */
    private List<TKMockExamPresentationBean.EntityBean.HtmlBean> rows = new ArrayList<>();
    private MockExamPresentationAdpt adpt;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.new_tk_presentation, "模考报告");
        lv_presentation = findViewById(R.id.lv_presentation);
        tv_null = findViewById(R.id.tv_null);
        // Made before the request, so the callback only has to fill rows and notify.
        adpt = new MockExamPresentationAdpt(this, rows);
        lv_presentation.setAdapter(adpt);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("practice_record_id", getIntent().getStringExtra("id"));
        HH.init(Address.TKMOCKEXAMPRESENTATION, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TKMockExamPresentationBean bean = JSON.parseObject(response, TKMockExamPresentationBean.class);
                // When the call fails or the entity or its list is missing, nothing is added, but
                // the adapter is still notified and the empty text is shown.
                if (bean.isSuccess() && bean.getEntity() != null && bean.getEntity().getHtml() != null) {
                    rows.addAll(bean.getEntity().getHtml());
                }
                adpt.notifyDataSetChanged();
                tv_null.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        lv_presentation.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TKMockExamPresentationBean.EntityBean.HtmlBean row = rows.get(position);
        // A row with a null or empty child list does nothing when tapped.
        if (row.getSon() == null || row.getSon().isEmpty()) {
            return;
        }
        if (row.isE()) {
            collapse(row);
        } else {
            // Children go straight after their parent: tapping row 2 with three children puts them
            // at 3, 4 and 5 and moves the later rows down by three.
            rows.addAll(position + 1, row.getSon());
            row.setE(true);
        }
        adpt.notifyDataSetChanged();
    }

    /** Removes the row's children, and theirs when open, from the list. */
    private void collapse(TKMockExamPresentationBean.EntityBean.HtmlBean row) {
        // Recurses before removing, so the children of an open child leave too; rows.remove(son)
        // removes the first element equal to son.
        for (TKMockExamPresentationBean.EntityBean.HtmlBean son : row.getSon()) {
            if (son.isE() && son.getSon() != null) {
                collapse(son);
            }
            rows.remove(son);
        }
        // Cleared so the next tap opens the row again.
        row.setE(false);
    }
}
