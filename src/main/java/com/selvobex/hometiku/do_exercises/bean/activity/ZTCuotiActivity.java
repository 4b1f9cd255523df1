/*
 * Shows questions fetched from the server for one subject and section as pages of a ViewPager,
 * with one fragment per question. initView reads the launch extras and finds the views, then calls
 * initData, which posts the request, fills section_info and map and calls showData to build the
 * fragments and adapter. section_info and fragmentList are kept in step, so index i in each
 * matches pager position i. The header counter and the collect icon follow the current page
 * through onPageSelected. The collect button toggles the current question's status on the server,
 * and the other button removes the current question on the server and from the pager.
 */
package com.selvobex.hometiku.do_exercises.bean.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.do_exercises.bean.GetDoQuestionCenterQuestionBean;
import com.selvobex.hometiku.do_exercises.bean.RemoveErrorQuestionBean;
import com.selvobex.hometiku.do_exercises.bean.fragment.ZTCuotiFragment;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own ViewPager, so the counter and the collect icon can follow page changes.
 */
public class ZTCuotiActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout lin;
    private TextView ti_back, ti_name, ti_ErrorCcorrection, ti_Collection;
    public ViewPager viewPager;
    public List<GetDoQuestionCenterQuestionBean.EntityBean.QuestionBean> section_info;
    private List<BaseFragment> fragmentList;
    private TiViewPageAdpt adpt;
    /**
     * Per-question status keyed by the 1-based question number as a string ("1", "2", ...). Each
     * entry starts at 0, and GridCardAdpt reads it to pick a style.
     */
    public HashMap<String, Integer> map =new HashMap<>();
    private int size,type,number;
    private String id,new_subject_id;
    private PopupWindow popupWindow;
    /**
     * Request values for section and question source, parsed from string extras in initView.
     */
    private Integer section_ids,question_sources;
    @Override
    public void initView() {
        // The extras are read before setContentView. section_id and question_source must arrive as
        // decimal strings, because Integer.valueOf throws on null or non-numeric text. type
        // defaults to 1 when absent.
        new_subject_id = getIntent().getStringExtra("subjectId");
        type=getIntent().getIntExtra("type",1);
        section_ids = Integer.valueOf(getIntent().getStringExtra("section_id"));
        question_sources = Integer.valueOf(getIntent().getStringExtra("question_source"));
        setContentView(R.layout.activity_ztcuoti);
        lin = findViewById(R.id.lin);
        ti_back = findViewById(R.id.ti_back);
        ti_name =  findViewById(R.id.ti_name);
        viewPager = findViewById(R.id.ti_vp);
        ti_Collection = findViewById(R.id.ti_Collection);
        ti_ErrorCcorrection = findViewById(R.id.ti_ErrorCcorrection);
        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();
        // The lists are created before initData, because its callback appends to section_info.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("type", type);
        params.put("section_id", section_ids);
        params.put("question_source", question_sources);
        // This is an asynchronous POST. Everything that depends on the questions happens in
        // callBack, so the pager stays empty until the response arrives.
        HH.init(Address.GETDOQUESTIONCENTERQUESTION, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                GetDoQuestionCenterQuestionBean bean = JSON.parseObject(response, GetDoQuestionCenterQuestionBean.class);
                if (bean.isSuccess()) {
                    List<GetDoQuestionCenterQuestionBean.EntityBean.QuestionBean> question = bean.getEntity().getQuestion();
                    // Questions are appended to the empty list created in initView. map then gets
                    // one entry per question, numbered from 1, all with status 0.
                    section_info.addAll(question);
                    for (int i = 1; i <= section_info.size(); i++) {
                        map.put(i+"",0);
                    }
                    for (int i = 0; i < question.size(); i++) {
                        id = question.get(i).getId();
                    }
                    size = question.size();
                    // This runs before showData sets the adapter, so getCurrentItem() is 0 and the
                    // first question's status picks the icon. An empty list shows the uncollected icon.
                    if (!section_info.isEmpty() && 1 == section_info.get(viewPager.getCurrentItem()).getCollect_status()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置，不然会没有图片
                        ti_Collection.setCompoundDrawables(null, drawable, null, null);//设置上图标

                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置，不然会没有图片
                        ti_Collection.setCompoundDrawables(null, drawable, null, null);//设置上图标
                    }
                    showData();
                } else {
                    ToastUtil.show(ZTCuotiActivity.this, bean.getMessage(), 2);
                }
            }
        }).post();
    }

    /**
     * Builds one fragment per question and passes its 0-based index as the "id" argument. With
     * three questions the ids are 0, 1 and 2, and the counter starts at "1/3".
     */
    private void showData() {
        fragmentList.clear();
        for (int i = 0; i < section_info.size(); i++) {
            ZTCuotiFragment topRecomendFragment = new ZTCuotiFragment();//创建Fragment对象
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", new_subject_id);
            bundle.putInt("id", i);
            topRecomendFragment.setArguments(bundle);
            fragmentList.add(topRecomendFragment);
        }
        adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpt);
        // The listener is attached only after the adapter is set. From then on, each page change
        // updates the counter and the icon.
        viewPager.setOnPageChangeListener(this);
        ti_name.setText(1 + "/" + section_info.size());
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, ti_back, ti_Collection, ti_ErrorCcorrection);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both action buttons do nothing on an empty list, because they read section_info at the
        // current pager index.
        switch (v.getId()) {
            //返回
            case R.id.ti_back:
                finish();
                break;
            //收藏
            case R.id.ti_Collection:
                if (section_info.isEmpty()) break;
                // A rapid second tap returns early, so the same toggle is not sent twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //收藏
                if (1 == section_info.get(viewPager.getCurrentItem()).getCollect_status()) {
                    collectTi(2);
                } else {
                    collectTi(1);
                }
                break;
            //纠错
            case R.id.ti_ErrorCcorrection:
                if (section_info.isEmpty()) break;
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                initLog();
                break;
        }
    }

    //移除当前错题
    private void initLog() {
        RequestParams params = new RequestParams();
        // The question id is taken from the page shown when the tap happens.
        params.put("question_id", section_info.get(viewPager.getCurrentItem()).getId());
        HH.init(Address.REMOVEERRORQUESTION, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                RemoveErrorQuestionBean bean = JSON.parseObject(response, RemoveErrorQuestionBean.class);
                if (bean.isSuccess()) {
                    // The success path has three cases: another question follows the current one,
                    // the current one is last, or it is the only question, which closes the
                    // screen.
                    int currentItem = viewPager.getCurrentItem();
                    if (section_info.size() != 1) {
                        if (currentItem + 1 != section_info.size()) {
                            // Fragments after the removed one get their "id" argument lowered by
                            // one, so each still equals its index once both lists shrink. Removing
                            // index 1 from five questions renumbers the fragments at 2, 3 and 4 to
                            // 1, 2 and 3.
                            for (int i = 0; i < section_info.size(); i++) {
                                if (currentItem < i) {
                                    ZTCuotiFragment topRecomendFragment = (ZTCuotiFragment) fragmentList.get(i);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("subjectId", new_subject_id);
                                    bundle.putInt("id", i - 1);
                                    topRecomendFragment.setArguments(bundle);
                                }
                            }
                            fragmentList.remove(currentItem);
                            section_info.remove(currentItem);
                            // The next question slides into the current position, so the 1-based
                            // counter keeps the same number. With 5 questions and page 2 removed,
                            // it shows "3/4". onPageSelected sets the counter and the collect icon.
                            adpt.notifyDataSetChanged();
                            onPageSelected(currentItem);
                        } else {
                            // On the last page the pager first moves back one page, and then the
                            // last entry is removed. currentItem is the old 0-based index, which
                            // equals the new page's 1-based number. With five questions and the
                            // last one removed, the counter reads "4/4".
                            viewPager.setCurrentItem(currentItem - 1);
                            fragmentList.remove(currentItem);
                            section_info.remove(currentItem);
                            ti_name.setText(currentItem + "/" + section_info.size());
                            adpt.notifyDataSetChanged();
                        }
                    } else {
                        finish();
                    }
                } else {
                    ToastUtil.show(ZTCuotiActivity.this, bean.getMessage(), 2);
                }
            }
        }).post();
    }

    //弹窗详情
    class GridCardAdpt extends BaseAdapter {
        /**
         * The status map passed in by the caller. Its size sets the number of cells.
         */
        HashMap<String, Integer> map;
        Context context;

        public GridCardAdpt(HashMap<String, Integer> map, Context context) {
            this.map = map;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Cell count equals the number of map entries, one per question.
            return map.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view for every cell rather than reusing convertView.
            convertView = View.inflate(context, R.layout.popup_answersheet, null);
            TextView tv_item_doti = convertView.findViewById(R.id.tv_item_doti_abc);
            // Turns the 0-based position into the 1-based question number that map uses as its
            // key. Position 0 shows "1" and reads key "1".
            position++;
            tv_item_doti.setText(position + "");
            //根据题号取对应的状态值，设置题卡的颜色
            Integer integer = map.get(position + "");
            //确认是什么样式并添加上
            int num = integer;
            //确认样式
            switch (num) {
                // Status 0 uses the default style, 1 the correct style and 2 the wrong style, all
                // with white text. Any other value keeps the layout's own background.
                case 0:
                    tv_item_doti.setBackgroundResource(R.drawable.popup_answersheet);
                    tv_item_doti.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                //正确反馈样式
                case 1:
                    tv_item_doti.setBackgroundResource(R.drawable.popup_answersheet_ok);
                    tv_item_doti.setTextColor(Color.parseColor("#FFFFFF"));

                    break;
                //错误反馈样式
                case 2:
                    tv_item_doti.setBackgroundResource(R.drawable.popup_answersheet_no);
                    tv_item_doti.setTextColor(Color.parseColor("#FFFFFF"));

                    break;
            }
            return convertView;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup first and consumes the key. Otherwise the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Updated on every page change.
     */
    private int chosePostion = 0;

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based, so position 0 of 4 shows "1/4".
        ti_name.setText(position + 1 + "/" + section_info.size());
        chosePostion = position;
        // Guards against a position past the end of the list, for example after a removal shrinks
        // it.
        if (section_info != null && section_info.size() > position) {
            if (section_info.get(position).getCollect_status()==1) {
                Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置，不然会没有图片
                ti_Collection.setCompoundDrawables(null, drawable, null, null);//设置上图标
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置，不然会没有图片
                ti_Collection.setCompoundDrawables(null, drawable, null, null);//设置上图标
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * isC is the status sent to the server: 1 collects and 2 uncollects. On success the same value
     * is stored on the question.
     */
    public void collectTi(int isC) {
        RequestParams params = new RequestParams();
        // The page is captured before the request. The result then applies to the question that
        // was tapped, even if the user swipes while the request is pending.
        final int collectPosition = viewPager.getCurrentItem();
        params.put("question_id", section_info.get(collectPosition).getId() + "");
        params.put("status", isC);
        params.put("type", 8);
        params.put("new_subject_id", new_subject_id);
        // Uses the handler constructor that takes this activity and false, unlike the other
        // requests.
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures only reach the base handler. The local status and the icon stay
                // unchanged.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String response) {
                SaveTestPointKnackStatusBean bean = JSON.parseObject(response, SaveTestPointKnackStatusBean.class);
                // An unsuccessful response is ignored without a message, unlike the other two
                // requests, which show the server message.
                if (bean.isSuccess()) {
                    if (isC == 1) {
                        ToastUtil.show(ZTCuotiActivity.this, "收藏成功", 0);
                        section_info.get(collectPosition).setCollect_status(1);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置，不然会没有图片
                        // The icon changes only if the user is still on the page that was
                        // collected. Otherwise onPageSelected shows the stored status when that
                        // page comes back.
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);//设置上图标
                    } else {
                        ToastUtil.show(ZTCuotiActivity.this, "收藏取消", 1);
                        section_info.get(collectPosition).setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须要设置，不然会没有图片
                        // Same rule as for collecting: only the stored status is updated when
                        // another page is now showing.
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);//设置上图标
                    }
                }
            }
        }).post();
    }


}
