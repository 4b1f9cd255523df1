/*
 * Shows a pager of question pages for one subject and site, with collect and share buttons.
 * initView reads the subject and site ids from the intent, finds the views and calls initData.
 * initData posts a request, appends the returned questions to list and calls showData, which
 * builds one fragment per question, then jumps to the page whose id matches the site id. list,
 * fragmentList and the ViewPager share the same indices, so vp.getCurrentItem() is used throughout
 * to pick the current question for the collect icon and the collect request.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackQuestionBean;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.hometiku.test_formula.fragment.PopProfessionFragment;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 高效记忆
 */
public class PopProfessionRememberActivity extends BaseActivity {

    private ImageView iv_return, iv_share;
    public TextView tv, tv_all, iv_shoucang;
    public ViewPager vp;
    public TiViewPageAdpt fragmentVPAdapter;
    /**
     * Rebuilt by showData; entry i is the page for list entry i.
     */
    public List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Filled only by initData's callback; the collect handlers read and update entries in place.
     */
    public List<GetTestPointKnackQuestionBean.EntityBean.Question> list = new ArrayList<>();

    private PopupWindow mHeadPopupclly;
    private LinearLayout ll;
    private TextView textckxq;
    private View mPopupHeadViewy;
    /**
     * The page number shown to the user, counting from 1.
     */
    private int id;
    private String collect_status;
    private String collect_status1;
    /**
     * The page to open after loading; it stays 0 when no question id matches exam_site_id.
     */
    private int mPosition = 0;
    private String subjectId;
    private String exam_site_id;


    @Override
    public void initView() {
        setContentView(R.layout.activity_profession_doctor_details);
        //科目id
        subjectId = getIntent().getStringExtra("subjectId");
        //考点id
        exam_site_id = getIntent().getStringExtra("exam_site_id");

        vp = findViewById(R.id.viewPager);
        iv_return = findViewById(R.id.iv_return);
        tv = findViewById(R.id.tv);
        tv_all = findViewById(R.id.tv_all);
        ll = findViewById(R.id.ll);

        //收藏
        iv_shoucang = findViewById(R.id.ti_Collection);
        iv_share = findViewById(R.id.iv_share);
        // Runs after every findViewById, because the response callback writes to tv_all,
        // iv_shoucang and vp.
        initData();
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_details_id", exam_site_id);
        params.put("type", 2);
        HH.init(Address.GETTESTPOINTKNACKQUESTION, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                GetTestPointKnackQuestionBean bean = com.alibaba.fastjson.JSON.parseObject(result, GetTestPointKnackQuestionBean.class);
                if (bean.isSuccess()) {
                    List<GetTestPointKnackQuestionBean.EntityBean.Question> question = bean.getEntity().getQuestion();
                    // Copies each question into list and records the index whose id equals
                    // exam_site_id. With ids [a, s, b] and exam_site_id s, mPosition becomes 1; if
                    // several ids match, the last one wins.
                    for (int i = 0; i < question.size(); i++) {
                        list.add(question.get(i));
                        String id = question.get(i).getId();
                        // Calling equals on exam_site_id means a question with a null id simply
                        // does not match.
                        if (exam_site_id.equals(id)) {
                            mPosition = i;
                        }
                    }
                    // Shown next to tv's page number, for example "3" in tv and "/12" here.
                    tv_all.setText("/" + question.size());

                    //判断是否收藏
                    if (!list.isEmpty() && 1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }
                    // The adapter must be set before setCurrentItem, so that the target page
                    // exists when the pager jumps to it.
                    showData();
                    vp.setCurrentItem(mPosition);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    /**
     * 展示数据
     */


    public void showData() {
        // Clearing first makes each call build exactly one fragment per entry currently in list.
        fragmentList.clear();


        for (int i = 0; i < list.size(); i++) {
            PopProfessionFragment fragment = new PopProfessionFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("not_content", list.get(i).getNot_content());
            mBundle.putString("content", list.get(i).getContent());
            mBundle.putString("is_already_learn", list.get(i).getIs_already_learn());
            // The "id" argument is the page index i, not the question's id.
            mBundle.putInt("id", i);
            mBundle.putString("exam_site_id", exam_site_id);
            mBundle.putString("subjectId", subjectId);
            fragment.setArguments(mBundle);
            fragmentList.add(fragment);
        }
        //页面绑定
        fragmentVPAdapter = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(fragmentVPAdapter);
        // Keeps one page on each side of the current page alive.
        vp.setOffscreenPageLimit(1);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based index to the page number shown, so index 0 displays "1".
                id = i + 1;
                tv.setText(id + "");
                if (list != null) {
                    // The size check keeps a page index beyond list from throwing.
                    if (list.size() > i) {
                        if (list.get(i).getCollect_status() == 1) {//判断是否收藏
                            Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                            iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                            iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void addOnClick() {
        //返回
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving too quickly after the previous one are dropped.
                if (Utils.isFastDoubleClick()) return;
                finish();
            }
        });


        iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // The empty check stops get(vp.getCurrentItem()) from throwing before any data has
                // loaded.
                if (list.isEmpty()) return;
                // Toggles: a status of 1 sends 2, and anything else sends 1. The icon changes only
                // after the server reports success.
                if (1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                    initSCData(2);
                } else {
                    initSCData(1);
                }

            }
        });
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;

                shareData();
            }
        });
    }


    /**
     * isC is sent as status. On success, 1 sets collect_status to 1, and any other value sets it
     * to 2. On failure, or a response that is not a success, nothing changes.
     */
    private void initSCData(final int isC) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        // Captured before the request, so the callback updates the question that was current at
        // the time of the tap, even if the user has swiped since.
        final GetTestPointKnackQuestionBean.EntityBean.Question question = list.get(vp.getCurrentItem());
        params.put("question_id", "" + question.getId());
        params.put("type", 6);
        params.put("status", isC);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                SaveTestPointKnackStatusBean bean = com.alibaba.fastjson.JSON.parseObject(result, SaveTestPointKnackStatusBean.class);
                if (bean.isSuccess()) {
                    if (isC == 1) {
                        ToastUtil.show(PopProfessionRememberActivity.this, "收藏成功", 0);
                        question.setCollect_status(1);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        // The icon is repainted only if that question is still the visible page;
                        // otherwise the page the user swiped to keeps its own icon.
                        if (list.indexOf(question) == vp.getCurrentItem()) iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        ToastUtil.show(PopProfessionRememberActivity.this, "收藏取消", 1);
                        question.setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        if (list.indexOf(question) == vp.getCurrentItem()) iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }


    /**
     * 分享
     */
    private void shareData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("type", 1);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String result) {
                TiKuShareBean bean = com.alibaba.fastjson.JSON.parseObject(result, TiKuShareBean.class);
                // On success, opens the share dialog with the server's url, title and image plus a
                // fixed description; otherwise shows a failure toast.
                if (bean.isSuccess()) {
                    ShareUtils shareUtils = new ShareUtils(PopProfessionRememberActivity.this);


                    shareUtils.show(bean.getEntity().getUrl(), bean.getEntity().getTitle(), "最懂你的医考题库，医学考试轻松过关", bean.getEntity().getImg_url());
                } else {

                    ToastUtil.show(PopProfessionRememberActivity.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
