/*
 * Shows a three-step countdown before a practice session, then opens the screen chosen by the
 * "type" extra. Tapping the digit starts a Runnable that the Handler reposts every second. When
 * the count reaches zero, it starts FastPracticeTiA for types 1 and 2 or AiTikuStartActivity for
 * type 3, forwards the extras and finishes. For other types, the screen first asks the server for
 * the practice status and may offer a share dialog. Confirming it runs shareUnlock, whose success
 * triggers shareData to open the share panel. The back key is swallowed, so the title back button
 * is the way out.
 */
package com.selvobex.hometiku.fast_practice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.FastStatusBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.aiappraisal.AiTikuStartActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 快速练习
 */

public class FastPractice extends BaseActivity {

    private TextView mCountDownTvDigit;
    /**
     * Next number to show; each run displays it and then decrements it.
     */
    private int count = 3;
    private Handler handler = new Handler();
    private TextView mCountDownTvTitle;
    private TextView mCountDownTvContent;
    private String subjectId;
    private int type;//2、真题闯关，3、严选好题
    private String mProductId;
    private int mPosition;
    private int wheredoes;
    /**
     * Set by the status response; shareUnlock reads its record count and is only reached through
     * the dialog that this response opens.
     */
    private FastStatusBean fastStatusBean;
    private TextView tv_title2_back;

    @Override
    public void initView() {
        subjectId = getIntent().getStringExtra("subjectId");
        type = getIntent().getIntExtra("type", 0);
        mProductId = getIntent().getStringExtra("productid");

        mPosition = getIntent().getIntExtra("mPosition", 0);
        wheredoes = getIntent().getIntExtra("wheredoes", 0);

        setContentView(R.layout.fastpractice);
        tv_title2_back = (TextView) findViewById(R.id.tv_title2_back);
        mCountDownTvDigit = (TextView) findViewById(R.id.count_down_tv_digit);
        mCountDownTvTitle = (TextView) findViewById(R.id.count_down_tv_title);
        mCountDownTvContent = (TextView) findViewById(R.id.count_down_tv_content);

        Typeface face = Typeface.createFromAsset(getAssets(), "Baloo-Regular.ttf");
        mCountDownTvDigit.setTypeface(face);


        // Types 2 and 3 only change texts; every other type, 1 included, keeps the layout's texts
        // and runs the status request.
        if (type == 2) {//2真题闯关
            mCountDownTvTitle.setText("真题闯关");
            mCountDownTvContent.setText("答题全对赢三颗太阳");
        } else if (type == 3) {
            mCountDownTvTitle.setText("严选好题，精准测评");
            mCountDownTvContent.setVisibility(View.GONE);
        } else {
            sharepopupwindow();//分享弹窗
        }


    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, mCountDownTvDigit, tv_title2_back);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title2_back:
                finish();
                break;
            case R.id.count_down_tv_digit:
                // Removing pending callbacks before posting stops repeated taps from running two
                // countdowns at once; the first run also makes the digit unclickable.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
                break;
        }
    }

    //倒计时
    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            mCountDownTvDigit.setClickable(false);
            mCountDownTvDigit.setText(count + "");
            count--;
            // Trace from a tap: at 1 s it shows "3" (count 2), at 2 s "2" (count 1), and at 3 s
            // "1" (count 0), launching the next screen in that same run.
            if (count == 0) {
                Intent intent = new Intent();
                if (type == 1 || type == 2) {
                    intent.setClass(FastPractice.this, FastPracticeTiA.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("type", type);
                    intent.putExtra("productid", mProductId);
                    startActivity(intent);
                    finish();
                } else if (type == 3) {//AI考试
                    intent.setClass(FastPractice.this, AiTikuStartActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("productid", mProductId);

                    intent.putExtra("mPosition", mPosition);
                    intent.putExtra("wheredoes", wheredoes);
                    startActivity(intent);
                    finish();

                }
            }
            // The runnable reposts itself on every run, even after finish(), so the pending post
            // is only cleared in onDestroy.
            handler.postDelayed(this, 1000);
        }
    };

    //分享弹窗
    private void sharepopupwindow() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETQUICKPRACTICESTATUS, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String json) {
                        fastStatusBean = JSON.parseObject(json, FastStatusBean.class);
                        if (fastStatusBean.isSuccess()) {
                            // Only status 0 opens the dialog, whose message includes the practice
                            // record count and asks the user to share before continuing.
                            if (fastStatusBean.getEntity().getStatus() == 0) {//弹出分享
                                iDialog.showOKDialog(FastPractice.this, "提示", "恭喜你已完成" + fastStatusBean.getEntity().getPractice_record_count() + "次练习，分享后可继续做题", "确定", "取消");
                            }

                        }
                    }
                }).post();

    }

    //接口分享
    private void shareUnlock() {
        RequestParams params = new RequestParams();
        // The record count is sent as the id with a fixed type of 10, and the share content is
        // fetched only after this call succeeds.
        params.put("id", fastStatusBean.getEntity().getPractice_record_count());
        params.put("type", 10);
        HH.init(Address.SHAREUNLOCK, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String json) {
                        BaseEntity baseEntity = JSON.parseObject(json, BaseEntity.class);
                        if (baseEntity.isSuccess()) {
                            shareData();
                        }
                    }
                }).post();

    }

    //分享接口
    private void shareData() {

        RequestParams params = new RequestParams();
        params.put("type", 1);
        // On success, the link, title and image from the response go to ShareUtils with a fixed
        // description; otherwise a failure toast is shown.
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String json) {
                TiKuShareBean bean = JSON.parseObject(json, TiKuShareBean.class);
                if (bean.isSuccess()) {
                    new ShareUtils(FastPractice.this).show(bean.getEntity().getUrl(), bean.getEntity().getTitle(), "最懂你的医考题库，医学考试轻松过关", bean.getEntity().getImg_url());

                } else {
                    ToastUtil.show(FastPractice.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
            }
        }).post();

    }

    /**
     * 分享弹窗回调
     */
    IDialog iDialog = new IDialog() {
        @Override
        public void leftButton() {
            //取消
        }

        @Override
        public void rightButton() {
            // Only rightButton acts, starting the unlock-then-share chain; leftButton leaves the
            // dialog's dismissal to IDialog.
            shareUnlock();
        }
    };


    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and up events of the back key, so system back
        // never closes this screen or stops the countdown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK
            //监听到返回按钮点击事件
            return true; //已处理  
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which ends the self-reposting
        // countdown once the screen is destroyed.
        super.onDestroy();
        //移除本地的handler消息
        handler.removeCallbacksAndMessages(null);
    }
}
