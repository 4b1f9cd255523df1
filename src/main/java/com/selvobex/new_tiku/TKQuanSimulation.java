/*
 * Requests the full mock-exam groups for the user's profession and subject, and shows them as a
 * two-level expandable list. Each group's name is a parent row and the names of its exams are
 * child rows. The response is appended to `entity`, and every group's exams are also gathered into
 * one flat `list`. A fresh adapter is then built from maps that each hold one "name" key. Child
 * taps are not handled, so each tap falls through to the default behavior.
 */
package com.selvobex.new_tiku;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.QuanZhenBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * desc: 全真模拟
 */
public class TKQuanSimulation extends BaseActivity {
    private ExpandableListView lv;
    private List<QuanZhenBean.EntityBean> entity;
    /**
     * Exams of all groups in one list, in group order. For example, groups holding 2 and 3 exams
     * give 5 entries.
     */
    private List<QuanZhenBean.EntityBean.ExamsBean> list;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.tk_quanzhen, "全真模拟");
        lv = (ExpandableListView) findViewById(R.id.elv);
        entity = new ArrayList<>();
        list = new ArrayList<>();
        initData();

    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("profession_id", SPManager.getProfessionId(this));
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.FULLTRUESIMULATION, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String s) {
                        QuanZhenBean quanZhenBean = JSON.parseObject(s, QuanZhenBean.class);
                        if (quanZhenBean.isSuccess()) {
                            entity.addAll(quanZhenBean.getEntity());
                            // Counts over entity but reads each group from the response. The two
                            // match here because entity started empty.
                            for (int i = 0; i < entity.size(); i++) {
                                list.addAll(quanZhenBean.getEntity().get(i).getExams());
                            }
                            // `groups` and `exams` are parallel lists: entry i of `exams` holds
                            // the child maps for group i.
                            List<Map<String, String>> groups = new ArrayList<>();
                            List<List<Map<String, String>>> exams = new ArrayList<>();
                            for (QuanZhenBean.EntityBean group : entity) {
                                // A one-entry map is enough, because the adapter only reads the
                                // "name" key.
                                groups.add(Collections.singletonMap("name", group.getName()));
                                List<Map<String, String>> names = new ArrayList<>();
                                for (QuanZhenBean.EntityBean.ExamsBean exam : group.getExams()) {
                                    names.add(Collections.singletonMap("name", exam.getName()));
                                }
                                exams.add(names);
                            }
                            // Parents use the platform's expandable row layout and children use
                            // the plain list row layout. In both, "name" is bound to text1.
                            lv.setAdapter(new SimpleExpandableListAdapter(TKQuanSimulation.this, groups,
                                    android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                                    exams, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
                        }
                    }
                }).post();
    }

    @Override
    public void addOnClick() {
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false reports the click as not handled, so the list applies its
                // default handling.
                return false;
            }
        });
    }
}
