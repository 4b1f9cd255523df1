/*
 * Shows only the questions a user got wrong in one practice record, one pager page per question.
 * initView reads the intent extras and calls initData, which posts a report request; its callback
 * keeps the entries flagged as error questions in err_info and calls showData to build one
 * fragment per entry. err_info order is the shared index space: pager item i, answer-sheet cell i
 * and fragment argument i all refer to entry i. Page changes refresh the counter and collect icon,
 * and collectTi writes the server-confirmed collect status back into the entry. mType picks the
 * server "type" code, and the mapping differs between the report and collect requests.
 */
package com.selvobex.hometiku.fast_practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.ErrorTiBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.chapter_exercises.TikuErroCorrection;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathAnalyActity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollViewPager;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the page change listener so the title counter and collect icon follow the pager's
 * current item.
 */
public class ErrorAnalysisPageA extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout lin;
    private TextView ti_back, ti_name, ti_share;
    private TextView ti_Seetheanswer, ti_Answersheet, ti_Collection, ti_ErrorCcorrection;
    private List<BaseFragment> fragmentList;
    private TiViewPageAdpt adpt;
    /**
     * Holds one page per entry of err_info, so getCurrentItem() is also the index into err_info
     * used by the click handlers and collectTi.
     */
    public NoScrollViewPager viewPager;
    private PopupWindow popupWindow;
    /**
     * Empty until the report request succeeds; the share, collect and correction handlers check
     * isEmpty before indexing it with the current item.
     */
    public List<ErrorTiBean.EntityBean.QuestionListBean> err_info;

    private String new_subject_id;
    /**
     * Intent "type" extra, 0 when absent; it is mapped to different server codes in initData and
     * collectTi, and 6 hides the collect button.
     */
    private int mType;
    /**
     * Falls back to 0 when the intent has no "practice_record_id" extra.
     */
    private int practice_record_id;

    @Override
    public void initView() {
        setContentView(R.layout.analysis_page_a);
        // The extras must be read before initData, which puts them into the request.
        new_subject_id = getIntent().getStringExtra("subjectId");
        practice_record_id = getIntent().getIntExtra("practice_record_id", 0);
        mType = getIntent().getIntExtra("type", 0);


        lin = (LinearLayout) findViewById(R.id.lin);
        ti_back = (TextView) findViewById(R.id.ti_back);
        ti_name = (TextView) findViewById(R.id.ti_name);
        ti_share = (TextView) findViewById(R.id.ti_share);
        viewPager = (NoScrollViewPager) findViewById(R.id.ti_vp);

        ti_Seetheanswer = (TextView) findViewById(R.id.ti_Seetheanswer);//查看解析
        ti_Answersheet = (TextView) findViewById(R.id.ti_Answersheet);//答题卡
        ti_Collection = (TextView) findViewById(R.id.ti_Collection);//收藏
        ti_ErrorCcorrection = (TextView) findViewById(R.id.ti_ErrorCcorrection);//错题纠正

        // The button leaves this error-only view for the full analysis, as handled in onClick.
        ti_Seetheanswer.setText("查看全部");

        // Both lists must exist before initData, because the asynchronous callback and showData
        // add to them.
        fragmentList = new ArrayList<BaseFragment>();
        err_info = new ArrayList<ErrorTiBean.EntityBean.QuestionListBean>();

        // Returns before any data arrives; the pager stays without an adapter until the callback
        // runs showData.
        initData();
        if (mType == 6) {
            ti_Collection.setVisibility(View.GONE);
        }

    }

    /**
     * Maps mType to the request's "type": 2→6, 3→2, 4→4, 5→3, 6→7, and any other value, including
     * 1 and the default 0, →5. For example, an intent type of 3 sends type=2.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("practice_record_id", practice_record_id);
        if (mType == 2) {
            params.put("type", 6);
        } else if (mType == 3) {
            params.put("type", 2);
        } else if (mType == 4) {
            params.put("type", 4);
        } else if (mType == 5) {
            params.put("type", 3);
        } else if (mType == 6) {
            params.put("type", 7);
        }else {
            params.put("type", 5);
        }
        HH.init(Address.GETANSWERREPORTDESCRIBE, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                ErrorTiBean bean = JSON.parseObject(result, ErrorTiBean.class);
                if (bean.isSuccess()) {
                    // Keeps server order and drops entries whose is_error_question is not 1; a
                    // list of 10 with 3 flagged gives err_info of size 3 and a title of "1/3".
                    for (int i = 0; i < bean.getEntity().getQuestion_list().size(); i++) {
                        if (bean.getEntity().getQuestion_list().get(i).getIs_error_question() == 1) {
                            err_info.add(bean.getEntity().getQuestion_list().get(i));
                        }
                    }
                    // Runs only on success; on failure the server message is toasted and the
                    // screen stays empty.
                    showData();
                } else {
                    ToastUtil.show(ErrorAnalysisPageA.this, bean.getMessage(), 2);
                }
            }
        }).post();
    }

    private void showData() {
        // With no error questions there is nothing to page through, so the activity closes after
        // the toast.
        if (err_info.size() == 0) {
            ToastUtil.show(ErrorAnalysisPageA.this, "暂无错题解析！", 2);
            finish();
        } else {
            for (int i = 0; i < err_info.size(); i++) {
                ErrorAnalysisPageF f = new ErrorAnalysisPageF();
                Bundle bundle = new Bundle();
                // Each fragment receives only its index i as "position".
                bundle.putInt("position", i);
                f.setArguments(bundle);
                fragmentList.add(f);
            }
            adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(adpt);
            viewPager.setOnPageChangeListener(this);
            // The first page's counter and collect icon are set here directly rather than through
            // onPageSelected.
            ti_name.setText("1/" + err_info.size());
            if (err_info.size() != 0) {
                // Only a collected first question changes the icon; otherwise the layout's default
                // drawable stays.
                if (err_info.get(0).getCollect_status() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ti_Collection.setCompoundDrawables(null, drawable, null, null);
                }
            }

        }
    }

    @Override
    public void addOnClick() {
        // Registers this activity for all six views; onClick dispatches on the view id.
        ClickUtils.setClickListener(this, ti_back, ti_share, ti_Seetheanswer, ti_Answersheet, ti_Collection, ti_ErrorCcorrection);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ti_back:
                finish();
                break;
            case R.id.ti_share:
                // shareData's callback reads the current entry of err_info, so an empty list would
                // fail there.
                if (err_info.isEmpty()) {
                    break;
                }
                shareData();
                break;
            case R.id.ti_Seetheanswer:
                // Types 1, 2, 4, 5 and 6 open AnalysisPageA with the same extras. Type 3 opens
                // ProjectPathAnalyActity with the record id as a string and type fixed at 2. Any
                // other mType, such as the default 0, does nothing. In both cases this screen
                // finishes.
                if (mType == 1 || mType == 2|| mType == 4 || mType == 5|| mType == 6) {
                    Intent intent = new Intent(ErrorAnalysisPageA.this, AnalysisPageA.class);
                    intent.putExtra("subjectId", new_subject_id);
                    intent.putExtra("practice_record_id", practice_record_id);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                    finish();
                } else if (mType == 3) {
                    Intent intent = new Intent(ErrorAnalysisPageA.this, ProjectPathAnalyActity.class);
                    intent.putExtra("subjectId", new_subject_id);
                    intent.putExtra("practice_record_id", practice_record_id + "");
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.ti_Answersheet://答题卡
                showAnswersheet();
                break;
            case R.id.ti_Collection://收藏
                if (err_info.isEmpty()) {
                    break;
                }
                // A status of 1 means collected, so the request sends 2 to cancel; any other
                // status sends 1 to collect.
                if (1 == err_info.get(viewPager.getCurrentItem()).getCollect_status()) {
                    collectTi(2);
                } else {
                    collectTi(1);
                }
                break;
            case R.id.ti_ErrorCcorrection://错题纠正
                if (err_info.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(this, TikuErroCorrection.class);
                intent.putExtra("new_subject_id",new_subject_id);
                // The correction screen receives the id of the question on the current page.
                intent.putExtra("question_id",err_info.get(viewPager.getCurrentItem()).getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state needs no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open answer sheet and consumes the key; only with no popup showing
        // does it reach the default handling, which may close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 答题卡
     */
    private void showAnswersheet() {
        // Each call inflates a new sheet and replaces popupWindow, so the back-key and close
        // handlers act on the latest one. It fills the screen, anchored at the bottom of lin.
        View viewPop = LayoutInflater.from(this).inflate(
                R.layout.answersheet, null);
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);

        GridView grid_pop_card = (GridView) viewPop
                .findViewById(R.id.grid_pop_card);
        TextView tv_eliminate = (TextView) viewPop
                .findViewById(R.id.tv_eliminate);
        TextView ti_back = (TextView) viewPop.findViewById(R.id.ti_back);
        TextView tv_ok = (TextView) viewPop.findViewById(R.id.tv_ok);//全对
        TextView tv_err = (TextView) viewPop.findViewById(R.id.tv_err);//做错
        TextView tv_null = (TextView) viewPop.findViewById(R.id.tv_null);//漏做

        // The clear button and the right/wrong/skipped legends are hidden in this error-only view.
        tv_eliminate.setVisibility(View.GONE);
        tv_ok.setVisibility(View.GONE);
        tv_err.setVisibility(View.GONE);
        tv_null.setVisibility(View.GONE);

        // The grid reads the same err_info list, so cell positions match pager indices.
        grid_pop_card.setAdapter(new GridCardAdpt(err_info, ErrorAnalysisPageA.this));
        ti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        grid_pop_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumping the pager fires onPageSelected, which updates the counter and icon.
                viewPager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Builds one numbered cell per entry, styled by whether the user answered and whether that
     * answer matched.
     */
    class GridCardAdpt extends BaseAdapter {

        List<ErrorTiBean.EntityBean.QuestionListBean> section_info;
        Context context;

        public GridCardAdpt(List<ErrorTiBean.EntityBean.QuestionListBean> section_info, Context context) {
            this.section_info = section_info;
            this.context = context;
        }

        @Override
        public int getCount() {
            return section_info.size();
        }

        /**
         * Nothing looks items up through the adapter; the grid's click handler uses the position
         * directly.
         */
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
            View view = View.inflate(context, R.layout.popup_answersheet,
                    null);
            TextView tv_num = (TextView) view
                    .findViewById(R.id.tv_item_doti_abc);
            // Labels start at 1, so position 0 shows "1".
            tv_num.setText(position + 1 + "");
            // A null or empty user_option uses the unanswered style. Otherwise exact string
            // equality with question_answer decides correct or wrong, so "A" against an answer of
            // "AB" is styled wrong.
            if (TextUtils.isEmpty(section_info.get(position).getUser_option())) {
                tv_num.setBackgroundResource(R.drawable.popup_answersheet);
                tv_num.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (section_info.get(position).getUser_option().equals(section_info.get(position).getQuestion_answer())) {
                //回答正确
                tv_num.setBackgroundResource(R.drawable.popup_answersheet_ok);
                tv_num.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                //回答错误
                tv_num.setBackgroundResource(R.drawable.popup_answersheet_no);
                tv_num.setTextColor(Color.parseColor("#FFFFFF"));
            }
            return view;
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 of 5 entries shows "3/5".
        ti_name.setText((position + 1) + "/" + err_info.size());
        // Both icon branches are set because pages reuse the same button, and a previous page may
        // have left the other drawable.
        if (err_info != null && err_info.size() > position) {
            if (err_info.get(position).getCollect_status() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * 收藏接口
     */
    public void collectTi(final int isC) {
        // isC is 1 to collect and 2 to cancel. The question is captured before the request, so the
        // callback updates that entry even if the user pages away meanwhile.
        RequestParams params = new RequestParams();
        final ErrorTiBean.EntityBean.QuestionListBean question = err_info.get(viewPager.getCurrentItem());
        params.put("new_subject_id", new_subject_id);
        params.put("question_id", question.getId() + "");
        // This mapping differs from initData: 1→5, 2→7, 3→2, 4→2, 5→3. Any other mType, including
        // 6, sends no "type" parameter, but the collect button is hidden for 6.
        if (mType == 1) {
            params.put("type", 5);
        } else if (mType == 2) {
            params.put("type", 7);
        } else if (mType == 3) {
            params.put("type", 2);
        } else if (mType == 4) {
            params.put("type", 2);
        } else if (mType == 5) {
            params.put("type", 3);
        }
        // The server receives the requested status directly; the local copy changes only after
        // success.
        params.put("status", isC);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String result) {
                BaseEntity bean = JSON.parseObject(result, BaseEntity.class);
                // A non-success response changes neither the stored status nor the icon, and shows
                // no message.
                if (bean.isSuccess()) {
                    if (isC == 1) {
                        ToastUtil.show(ErrorAnalysisPageA.this, "收藏成功", 0);
                        // The status and icon change only after the server reports success. The
                        // status is written to the collected question, and the icon only while
                        // that question is still the current page.
                        question.setCollect_status(1);
                        if (question == err_info.get(viewPager.getCurrentItem())) {
                            Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ti_Collection.setCompoundDrawables(null, drawable, null, null);
                        }
                    } else {
                        ToastUtil.show(ErrorAnalysisPageA.this, "收藏取消", 1);
                        // Status 2 marks the entry as uncollected, so the next tap on the collect
                        // button sends 1 again.
                        question.setCollect_status(2);
                        if (question == err_info.get(viewPager.getCurrentItem())) {
                            Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ti_Collection.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                }
            }
        }).post();
    }

    /**
     * 获取分享资料
     */
    private void shareData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        // The share info request always uses type 4, whatever mType is.
        params.put("type", 4);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String result) {
                TiKuShareBean bean = JSON.parseObject(result, TiKuShareBean.class);
                if (bean.isSuccess()) {
                    // The shared text is the question on the page that is current when the
                    // response arrives, not when the button was tapped.
                    new ShareUtils(ErrorAnalysisPageA.this).show(bean.getEntity().getUrl(), bean.getEntity().getTitle(),
                            err_info.get(viewPager.getCurrentItem()).getQuestion(), bean.getEntity().getImg_url());
                } else {
                    ToastUtil.show(ErrorAnalysisPageA.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

}
