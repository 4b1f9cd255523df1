/*
 * Shows a subject's questions one per page, with a top-drawable icon that reflects and toggles
 * each question's collect status, plus a share action. initView reads subjectId from the intent
 * and then calls initData, which posts it to the server, fills list and then calls showData to
 * build one ShoucangFragment per question. The list index, the fragment index and the ViewPager
 * position all refer to the same question. Each time the page changes, or a toggle request
 * succeeds, the icon is redrawn from list, so list holds the status the screen shows.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.test_formula.adapter.FragmentVPAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackQuestionBean;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.hometiku.test_formula.fragment.ShoucangFragment;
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

public class ShoucangDetailsActivity extends BaseActivity {
    private ImageView iv_return;
    private TextView iv_shoucang;
    private TextView tv;
    private LinearLayout ll;
    public ViewPager vp;
    private TextView tv_all;
    private PopupWindow mHeadPopupclly;
    private View mPopupHeadViewy;
    private int id;
    private TextView tv_time;
    private ImageView iv_share;
    private TextView textckxq;
    private String subjectId;

    /**
     * Filled in the same order as list, so page i in the adapter shows question i.
     */
    private List<Fragment> fragmentList=new ArrayList<>();

    private List<GetTestPointKnackQuestionBean.EntityBean.Question>list = new ArrayList<>();



    @Override
    public void initView() {
        setContentView(R.layout.activity_profession_doctor_details);

        Intent intent = getIntent();
        // Read before initData, because every request this screen sends carries subjectId as
        // new_subject_id.
        subjectId = intent.getStringExtra("subjectId");

        vp=(ViewPager)findViewById(R.id.viewPager);
        iv_return=(ImageView)findViewById(R.id.iv_return);
        tv=(TextView)findViewById(R.id.tv);
        ll=(LinearLayout)findViewById(R.id.ll);
        tv_all=(TextView)findViewById(R.id.tv_all);
        iv_shoucang=(TextView) findViewById(R.id.ti_Collection);
        iv_share=(ImageView)findViewById(R.id.iv_share);
        initData();
    }

    private void initData() {
        RequestParams param = new RequestParams();
        param.put("new_subject_id", subjectId);
        HH.init(Address.GETESTPOINTKNACKCOLLECTQUESTION, param)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String str) {
                        GetTestPointKnackQuestionBean collectBean = JSON.parseObject(str, GetTestPointKnackQuestionBean.class);
                        // An unsuccessful response leaves list empty and no adapter set, so the
                        // pager stays blank and tv_all keeps its layout text.
                        if (collectBean.isSuccess()){
                            List<GetTestPointKnackQuestionBean.EntityBean.Question> data = collectBean.getEntity().getQuestion();

                            // Appends rather than replaces, so list holds exactly these questions
                            // only on the first load.
                            for (int i = 0; i < data.size(); i++) {
                                list.add(data.get(i));
                            }

                            // Total count shown after the current-page number, e.g. 12 questions
                            // gives "/12".
                            tv_all.setText("/" + data.size());

                            // no collected questions: nothing to mark
                            if (list.size() > vp.getCurrentItem()) {
                                // The adapter is not set yet, so getCurrentItem is 0 and this
                                // draws the first question's icon; onPageSelected does not fire
                                // for the initial page, so without this the first question would
                                // show the layout's default icon.
                                if (1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                                    Drawable top = getResources().getDrawable(R.drawable.login_sch);
                                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                    iv_shoucang.setCompoundDrawables(null, top, null, null);
                                } else {
                                    Drawable top = getResources().getDrawable(R.drawable.login_scw);
                                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                    iv_shoucang.setCompoundDrawables(null, top, null, null);
                                }
                            }
                            // Called only after list is filled, so one fragment is built per
                            // loaded question.
                            showData();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);

                    }
                })
                .post();

    }
    private void showData() {
        //创建碎片
        for (int i = 0; i <list.size() ; i++) {
            ShoucangFragment fragment = new ShoucangFragment();
            Bundle bundle = new Bundle();
            bundle.putString("not_content", list.get(i).getNot_content());
            bundle.putString("content", list.get(i).getContent());
            bundle.putString("is_already_learn", list.get(i).getIs_already_learn());
            // The zero-based page index, unlike the one-based number shown in tv; exam_site_id
            // carries the question's own id.
            bundle.putInt("id", i);
            bundle.putString("exam_site_id", list.get(i).getId());
            bundle.putString("subjectId", subjectId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // The cast holds because fragmentList is created as an ArrayList.
        vp.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(),(ArrayList<Fragment>)fragmentList));
        vp.setOffscreenPageLimit(1);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to the number shown, e.g. position 2 shows "3"
                // next to "/12".
                id=position+1;
                tv.setText("" + id);

                if (list != null && list.size() > position) {

                    // A status of 1 gets one drawable; any other value, including 2 set after an
                    // uncollect, gets the other.
                    if (1 == list.get(position).getCollect_status()) {
                        Drawable top = getResources().getDrawable(R.drawable.login_sch);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, top, null, null);
                    } else {
                        Drawable top = getResources().getDrawable(R.drawable.login_scw);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, top, null, null);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void addOnClick() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that Utils.isFastDoubleClick reports as a repeat is dropped, so the screen
                // is not finished twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    finish();
                }
            }
        });

        iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Before loading finishes, or when no questions came back, current item 0 is not a
                // valid index and the tap is ignored.
                if (list.size() <= vp.getCurrentItem()) {
                    return;
                }
                // Requests the opposite of the stored status: 1 sends 2, anything else sends 1,
                // and the success handler then stores that same value.
                if (1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                    //取消收藏
                    initSCData(2);
                } else {
                    //收藏
                    initSCData(1);
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                shareData();

            }
        });

    }

    private void initSCData(final int status) {
        //收藏状态请求
        RequestParams param = new RequestParams();
        param.put("new_subject_id", subjectId);
        // Captured at request time and made final, so the reply updates the question that was
        // tapped even if the user has swiped since.
        final int position = vp.getCurrentItem();
        param.put("question_id", "" + list.get(position).getId());
        param.put("type", 6);
        param.put("status", status);
        HH.init(Address.QUESTIONCOLLECT, param)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String str) {
                        SaveTestPointKnackStatusBean saveTestPointKnackStatusBean = JSON.parseObject(str, SaveTestPointKnackStatusBean.class);
                        if (saveTestPointKnackStatusBean.isSuccess()){
                            if (status == 1) {
                                ToastUtil.show(ShoucangDetailsActivity.this, "收藏成功", 0);
                                list.get(position).setCollect_status(1);
                                // The icon is only redrawn when that question is still on screen;
                                // otherwise list already holds the new status, and onPageSelected
                                // draws it when the user returns.
                                if (vp.getCurrentItem() == position) {
                                    Drawable top = getResources().getDrawable(R.drawable.login_sch);

                                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                    iv_shoucang.setCompoundDrawables(null, top, null, null);
                                }
                            } else {
                                ToastUtil.show(ShoucangDetailsActivity.this, "收藏取消", 1);
                                // Any status other than 1 is stored as 2, matching what the
                                // initial load and onPageSelected treat as not collected.
                                list.get(position).setCollect_status(2);
                                if (vp.getCurrentItem() == position) {
                                    Drawable top = getResources().getDrawable(R.drawable.login_scw);
                                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                    iv_shoucang.setCompoundDrawables(null, top, null, null);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        // Only the base handling runs on failure, so list and the icon keep their
                        // previous status and a tap resends the same request.
                        super.onFailure(statusCode, headers, responseBody, error);

                    }
                })
                .post();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, which already closes this activity in the
        // usual case.
        finish();
    }



    /**
     * Fetches share details for the subject with type 1, then opens ShareUtils with the returned
     * url, title and image url and a fixed description text; an unsuccessful response shows a
     * failure toast instead and no share dialog opens.
     */
    private void shareData() {
        RequestParams param = new RequestParams();
        param.put("new_subject_id", subjectId);
        param.put("type", 1);
        HH.init(Address.SHAREINFO, param)
                .call(new EntityHttpResponseHandler(this, false) {
                    @Override
                    public void callBack(String str) {
                        TiKuShareBean mTiKuShareBean = JSON.parseObject(str, TiKuShareBean.class);
                        if (mTiKuShareBean.isSuccess()) {
                            ShareUtils mShareUtils=new ShareUtils(ShoucangDetailsActivity.this);
                            mShareUtils.show(mTiKuShareBean.getEntity().getUrl(), mTiKuShareBean.getEntity().getTitle(), "测试测试测试测试", mTiKuShareBean.getEntity().getImg_url());
                        } else {
                            ToastUtil.show(ShoucangDetailsActivity.this, "分享失败", 1);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }
                })
                .post();
    }

}
