/*
 * Shows every question of one subject in a ViewPager, one AllFragment page per question, and opens
 * on the question whose id equals the exam_site_id extra. initView reads the subjectId and
 * exam_site_id extras, binds the views and starts initData. Only when that response succeeds is
 * list filled, after which showData builds fragmentList and the adapter from list and the pager
 * jumps to the matching page. The top drawable of iv_shoucang follows the collect_status of the
 * question in view and is refreshed on page change and after each collect request. Collect and
 * share requests are posted from the click handlers set in addOnClick.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackQuestionBean;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.hometiku.test_formula.fragment.AllFragment;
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

public class ProfessionAllActivity extends BaseActivity {
    private TextView tv;
    private TextView tv_all;
    private LinearLayout ll;
    public ViewPager vp;
    public TiViewPageAdpt fragmentVPAdapter;
    private PopupWindow mHeadPopupclly;
    private View mPopupHeadViewy;
    private TextView textckxq;
    private TextView iv_shoucang;
    private String collect_status;
    private String collect_status1;
    private ImageView iv_share;
    /**
     * Built by showData with one fragment per entry of list, in the same order, so a pager
     * position, an index into list and each fragment's "id" argument are the same number.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * One-based page number written to tv by onPageSelected; position 0 is shown as 1.
     */
    private int id;
    private String subjectId;
    private String exam_site_id;
    /**
     * Questions in response order; index i backs pager page i, and each entry's collect_status
     * decides which collect drawable is shown and is updated after a successful collect request.
     */
    private List<GetTestPointKnackQuestionBean.EntityBean.Question> list = new ArrayList<>();
    /**
     * Index of the question to open on; if no id equals exam_site_id it stays 0 and the pager
     * opens on the first question.
     */
    private int mPosition = 0;
    private ImageView iv_return;

    @Override
    public void initView() {
        setContentView(R.layout.activity_profession_doctor_details);
        // exam_site_id is sent as exam_details_id and later compared with each question id through
        // exam_site_id.equals, so it must be non-null when the response arrives.
        subjectId = getIntent().getStringExtra("subjectId");
        exam_site_id = getIntent().getStringExtra("exam_site_id");
        vp = (ViewPager) findViewById(R.id.viewPager);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv = (TextView) findViewById(R.id.tv);
        tv_all = (TextView) findViewById(R.id.tv_all);
        ll = (LinearLayout) findViewById(R.id.ll);
        iv_shoucang = findViewById(R.id.ti_Collection);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // The pager has no adapter until the request below answers successfully.
        initData();
    }

    /**
     * 初始化数据
     **/
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_details_id", exam_site_id);
        // type is 1 here, while ProfessionNoRememberActivity sends 3 to the same address.
        params.put("type", 1);
        HH.init(Address.GETTESTPOINTKNACKQUESTION, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                GetTestPointKnackQuestionBean getTestPointKnackQuestionBean = JSON.parseObject(response, GetTestPointKnackQuestionBean.class);
                // When isSuccess is false nothing is touched, so list, tv_all and the pager stay
                // empty.
                if (getTestPointKnackQuestionBean.isSuccess()) {
                    List<GetTestPointKnackQuestionBean.EntityBean.Question> questionList = getTestPointKnackQuestionBean.getEntity().getQuestion();
                    // Each question is appended to list and the loop does not stop on a match, so
                    // the last matching index wins; with ids A, B, C and exam_site_id B, mPosition
                    // becomes 1.
                    for (int i = 0; i < questionList.size(); i++) {
                        list.add(questionList.get(i));
                        String id = questionList.get(i).getId();
                        if (exam_site_id.equals(id)) {
                            mPosition = i;
                        }
                    }
                    // For five questions tv_all reads "/5".
                    tv_all.setText("/" + questionList.size());
                    // No adapter is set yet, so getCurrentItem returns 0 and the icon is picked
                    // from the first question; the size check keeps an empty list from throwing.
                    // login_sch is used for collect_status 1 and login_scw for any other value.
                    if (list.size() > vp.getCurrentItem() && 1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                        Drawable drawable = ProfessionAllActivity.this.getResources().getDrawable(R.drawable.login_sch);
                        // setCompoundDrawables needs bounds already set on the drawable, so they
                        // are set to its minimum size here and in each place the icon is swapped.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        Drawable drawable = ProfessionAllActivity.this.getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);

                    }
                    // showData must come first because ViewPager ignores setCurrentItem while it
                    // has no adapter.
                    showData();
                    // onPageSelected fires only when the position changes, so for mPosition 0 tv
                    // is not updated here and the icon keeps the value set above.
                    vp.setCurrentItem(mPosition);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
            }
        }).post();
    }

    /**
     * 加载fragment
     **/
    public void showData() {
        // Every fragment gets the question's not_content, content and is_already_learn, its own
        // index as "id", plus the question id and subjectId as arguments.
        for (int i = 0; i < list.size(); i++) {
            AllFragment radioButtonFragment = new AllFragment();
            Bundle bundle = new Bundle();
            bundle.putString("not_content", list.get(i).getNot_content());
            bundle.putString("content", list.get(i).getContent());
            bundle.putString("is_already_learn", list.get(i).getIs_already_learn());
            bundle.putInt("id", i);
            bundle.putString("exam_site_id", list.get(i).getId());
            bundle.putString("subjectId", subjectId);
            radioButtonFragment.setArguments(bundle);
            fragmentList.add(radioButtonFragment);
        }
        // The adapter receives the fragment manager and the fragments in list order.
        fragmentVPAdapter = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(fragmentVPAdapter);
        // Keeps one page on each side of the current page alive.
        vp.setOffscreenPageLimit(1
        );

        // Only onPageSelected does work: position 2 writes "3" to tv and redraws the collect icon
        // from list.get(2).
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageSelected(int position) {
                id = position + 1;
                tv.setText(id + "");
                // The size check skips the icon when no question backs the position.
                if (list != null && list.size() > position) {
                    if (list.get(position).getCollect_status() == 1) {
                        Drawable drawable = ProfessionAllActivity.this.getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = ProfessionAllActivity.this.getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }
        });
    }

    @Override
    public void addOnClick() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler does nothing while Utils.isFastDoubleClick() returns true.
                if (Utils.isFastDoubleClick()) return;
                finish();
            }
        });
        //收藏
        iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                // Taps before the questions load hit an empty list, where getCurrentItem is 0, and
                // are ignored.
                if (list.size() <= vp.getCurrentItem()) return;
                // Status 1 requests status 2 and any other status requests 1, so each tap toggles
                // the collected state of the question in view.
                if (1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                    //取消收藏
                    initSCData(2);
                } else {
                    //收藏
                    initSCData(1);
                }
            }
        });

        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                shareData();
            }
        });
    }

    /**
     * 收藏
     **/
    private void initSCData(final int isC) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        // The question is taken from the current page when the request is built and captured for
        // the callback, so a swipe before the response still updates that question's
        // collect_status.
        final GetTestPointKnackQuestionBean.EntityBean.Question question = list.get(vp.getCurrentItem());
        params.put("question_id", question.getId() + "");
        // type 6 is fixed; status is isC, 1 or 2 as chosen by the click handler.
        params.put("type", 6);
        params.put("status", isC);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                SaveTestPointKnackStatusBean bean = JSON.parseObject(response, SaveTestPointKnackStatusBean.class);
                // On success collect_status is set to the status sent, so the next tap sends the
                // opposite; a failed response leaves it unchanged.
                if (bean.isSuccess()) {
                    if (isC == 1) {
                        ToastUtil.show(ProfessionAllActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                        question.setCollect_status(1);
                        Drawable drawable = ProfessionAllActivity.this.getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // The icon is redrawn only if the captured question is still at the
                        // current page; otherwise onPageSelected draws it from the updated status
                        // when that page is shown again.
                        if (list.indexOf(question) == vp.getCurrentItem()) iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        ToastUtil.show(ProfessionAllActivity.this, "收藏取消", Toast.LENGTH_LONG);
                        question.setCollect_status(2);
                        Drawable drawable = ProfessionAllActivity.this.getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (list.indexOf(question) == vp.getCurrentItem()) iv_shoucang.setCompoundDrawables(null, drawable, null, null);

                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
            }
        }).post();
    }

    /**
     * 分享
     **/
    private void shareData() {
        RequestParams params = new RequestParams();
        // Only subjectId and type 1 are sent; the link, title and image come from the response,
        // with a fixed description passed to ShareUtils.
        params.put("new_subject_id", subjectId);
        params.put("type", 1);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String response) {
                TiKuShareBean shareBean = JSON.parseObject(response, TiKuShareBean.class);
                if (shareBean.isSuccess()) {
                    ShareUtils utils = new ShareUtils(ProfessionAllActivity.this);
                    utils.show(shareBean.getEntity().getUrl(), shareBean.getEntity().getTitle(), "最懂你的医考题库，医学考试轻松过关", shareBean.getEntity().getImg_url());
                } else {
                    ToastUtil.show(ProfessionAllActivity.this, "分享失败", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
            }
        }).post();
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called, as in the iv_return handler.
        super.onBackPressed();
        finish();
    }
}
