/*
 * Shows the score report of a finished mock exam and offers sharing and follow-up actions.
 * initView binds the views and reads practice_record_id, subjectId and ProductId from the intent,
 * then initData fires two independent requests. One request fills the header texts and three
 * adapters from the report; the other loads a QR code image. onClick closes the screen, snapshots
 * the report into a share dialog, opens the analysis page, or starts a countdown dialog that
 * copies a WeChat id and launches WeChat. The runnable, the dialog listeners and sharePopUpInfo
 * share the countdown state: mCountTime, mWxDialog, mContent and a static Handler.
 */
package com.selvobex.hometiku.mockexam;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.SharePopupBean;
import com.selvobex.hometiku.fast_practice.AnalysisPageA;
import com.selvobex.hometiku.mockexam.adapter.MockReportAdapter_One;
import com.selvobex.hometiku.mockexam.adapter.MockReportAdapter_Three;
import com.selvobex.hometiku.mockexam.adapter.MockReportAdapter_Two;
import com.selvobex.hometiku.mockexam.entity.MockEndReportEntity;
import com.selvobex.hometiku.project_qustions.bean.DownCodeUrlBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.MyExpandableListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 模考报告
 */
public class MockReportActivity extends BaseActivity {

    private ImageView mImageMockreportThree;
    private ImageView mImgMockreportReturn;
    private ImageView mImageMockreportShare;
    private Toolbar mToolbarMockreport;
    private TextView mTvMockreportName;
    private TextView mTvMockreportSumNumber;
    private TextView mTvMockreportSumTimer;
    private TextView mTvMockreportMax;
    private TextView mTvMockreportAverage;
    private TextView mTvMockreportMyGrade;
    private TextView mTvMockreportType;
    private TextView mTvMockreportResult;
    private ImageView mImageMockreportOne;
    private ImageView mImageMockreportTwo;
    private View mViewMockreportOne;
    private TextView mTvMockreportNumber;
    private CardView mCardMockreportOne;
    private View mViewMockreportTwo;
    private RecyclerView mRlvMockreportGrid;
    private RecyclerView mRlvMockreportTable;
    private CardView mCardMockreportTwo;
    private LinearLayout mLlMockprotTwo;
    private LinearLayout mLlMockprotThree;
    private MyExpandableListView mElvMulti;
    private CardView mCardMockreportThree;
    private TextView tv_mockreport_look_analysis;
    /**
     * Defaults to 0 when the extra is missing. It is the only parameter of the report request and
     * is passed on to the analysis page.
     */
    private int mPractice_record_id;
    private TextView tv_mockreport_jiexi;
    private String mSubjectId;
    private ConstraintLayout mClMockReport;
    private ImageView mIvQrCode;
    /**
     * Snapshot of mClMockReport taken when the share icon is pressed. It is shown in the share
     * dialog and later handed to ShareUtils.
     */
    private Bitmap mBitmap;
    private String mProductId;

    @Override
    public void initView() {
        // The layout brings its own toolbar and return image, bound below, instead of the titled
        // bar that setContentViewWhileBar supplies on other screens.
        setContentView(R.layout.activity_mock_report);

        /***** 第一部分 *******/
        mImageMockreportThree = findViewById(R.id.image_mockreport_three);
        mImgMockreportReturn = findViewById(R.id.img_mockreport_return);
        mImageMockreportShare = findViewById(R.id.image_mockreport_share);
        mToolbarMockreport = findViewById(R.id.toolbar_mockreport);
        mTvMockreportName = findViewById(R.id.tv_mockreport_name);
        mTvMockreportSumNumber = findViewById(R.id.tv_mockreport_sumnumber);
        mTvMockreportSumTimer = findViewById(R.id.tv_mockreport_sumtimer);
        mTvMockreportMax = findViewById(R.id.tv_mockreport_max);
        mTvMockreportAverage = findViewById(R.id.tv_mockreport_average);
        mTvMockreportMyGrade = findViewById(R.id.tv_mockreport_my_grade);
        mTvMockreportType = findViewById(R.id.tv_mockreport_type);
        mTvMockreportResult = findViewById(R.id.tv_mockreport_result);
        /***** 第二部分 *******/
        mImageMockreportOne = findViewById(R.id.image_mockreport_one);
        mImageMockreportTwo = findViewById(R.id.image_mockreport_two);
        mViewMockreportOne = findViewById(R.id.view_mockreport_one);
        mTvMockreportNumber = findViewById(R.id.tv_mockreport_number);
        mCardMockreportOne = findViewById(R.id.card_mockreport_one);
        mViewMockreportTwo = findViewById(R.id.view_mockreport_two);
        mRlvMockreportGrid = findViewById(R.id.rlv_mockreport_grid);
        mRlvMockreportTable = findViewById(R.id.rlv_mockreport_table);
        mCardMockreportTwo = findViewById(R.id.card_mockreport_two);
        /***** 第三部分 *******/
        mLlMockprotTwo = findViewById(R.id.ll_mockreport_two);
        mLlMockprotThree = findViewById(R.id.ll_mockreport_three);
        mElvMulti = findViewById(R.id.elv_multi);
        mCardMockreportThree = findViewById(R.id.card_mockreport_three);
        tv_mockreport_look_analysis = findViewById(R.id.tv_mockreport_look_analysis);
        mClMockReport = findViewById(R.id.cl_mockreport);
        tv_mockreport_jiexi = findViewById(R.id.tv_mockreport_jiexi);
        mClMockReport = findViewById(R.id.cl_mockreport);


        mIvQrCode = findViewById(R.id.iv_ewm);
        // The ids are read after the views are bound and before initData, because both requests
        // and the later click handlers depend on them.
        Intent intent = getIntent();
        mPractice_record_id = intent.getIntExtra("practice_record_id", 0);
        mSubjectId = intent.getStringExtra("subjectId");
        mProductId = intent.getStringExtra("ProductId");
        initData();
    }

    /**
     * Posts two requests with no ordering between them, so either may complete first. Each
     * callback touches only its own views.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("practice_record_id", mPractice_record_id);
        HH.init(Address.MOCK_GET_TOPIC_REPORT, params)
                .call(new EntityHttpResponseHandler(this, true) {
                    @Override
                    public void callBack(String response) {
                        MockEndReportEntity mMockEndReportBean = JSON.parseObject(response, MockEndReportEntity.class);

                        // On an unsuccessful response only the server message is toasted, and the
                        // report views keep their layout defaults.
                        if (mMockEndReportBean.isSuccess()) {
                            MockEndReportEntity.EntityBean.PracticeRecordInfoBean practice_record_info = mMockEndReportBean.getEntity().getPractice_record_info();
                            MockEndReportEntity.EntityBean.StatisticsBean statistics = mMockEndReportBean.getEntity().getStatistics();

                            // Html.fromHtml colours just the number with #f8d81c and leaves the
                            // trailing 分 plain. For example, a score of 86 renders as a coloured
                            // 86 followed by 分.
                            mTvMockreportResult.setText(Html.fromHtml("<font color=#f8d81c>" + practice_record_info.getScore() + "</font>分"));
                            mTvMockreportName.setText("模考名称：" + practice_record_info.getMock_name());
                            mTvMockreportType.setText("模考类型：" + practice_record_info.getMock_type());
                            mTvMockreportSumNumber.setText("总分：" + practice_record_info.getTotal_score());
                            mTvMockreportSumTimer.setText(practice_record_info.getCost_time());


                            mTvMockreportMax.setText(statistics.getMax_score());
                            // Appending an empty string forces the CharSequence overload of
                            // setText. A raw int passed to setText would be read as a string
                            // resource id.
                            mTvMockreportAverage.setText(statistics.getAvg_score() + "");
                            mTvMockreportMyGrade.setText(statistics.getRank() + "");


                            mTvMockreportNumber.setText("本期考生：" + mMockEndReportBean.getEntity().getStatistics().getTotal_number());

                            // The same question_type_correct_rate list feeds two views: a
                            // two-column grid here and a vertical table below.
                            GridLayoutManager managerOne = new GridLayoutManager(MockReportActivity.this, 2);
                            mRlvMockreportGrid.setLayoutManager(managerOne);
                            MockReportAdapter_One mockReportAdapterOne = new MockReportAdapter_One(MockReportActivity.this, mMockEndReportBean.getEntity().getQuestion_type_correct_rate());
                            mRlvMockreportGrid.setAdapter(mockReportAdapterOne);

                            LinearLayoutManager managerTwo = new LinearLayoutManager(MockReportActivity.this);
                            mRlvMockreportTable.setLayoutManager(managerTwo);
                            MockReportAdapter_Two mockReportAdapterTwo = new MockReportAdapter_Two(MockReportActivity.this, mMockEndReportBean.getEntity().getQuestion_type_correct_rate());
                            mRlvMockreportTable.setAdapter(mockReportAdapterTwo);


                            // Section answer info goes to the expandable list.
                            // setGroupIndicator(null) removes the default expand arrow from the
                            // group rows.
                            MockReportAdapter_Three mockReportAdapterThree = new MockReportAdapter_Three(MockReportActivity.this, mMockEndReportBean.getEntity().getSection_answer_info());
                            mElvMulti.setGroupIndicator(null);
                            mElvMulti.setAdapter(mockReportAdapterThree);
                        } else {
                            showToast(mMockEndReportBean.getMessage());
                        }

                    }


                }).post();
        RequestParams parameter = new RequestParams();
        // The QR code request is sent whatever the report outcome. On success, Glide loads the
        // returned url into mIvQrCode asynchronously.
        HH.init(Address.GETDOWNLOADCODEURL, parameter).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                DownCodeUrlBean downCodeUrlBean = JSON.parseObject(response, DownCodeUrlBean.class);
                if (downCodeUrlBean.isSuccess()) {
                    Glide.with(MockReportActivity.this).load(downCodeUrlBean.getEntity().getCode_url()).into(mIvQrCode);
                }
            }

            // Only delegates to the superclass, so a failed QR request is handled exactly as
            // EntityHttpResponseHandler handles it.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        // Makes this activity the click listener of all five views, and onClick then dispatches on
        // the view id.
        ClickUtils.setClickListener(this, mImgMockreportReturn, mImageMockreportShare, tv_mockreport_look_analysis, mImageMockreportThree, tv_mockreport_jiexi);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            // The return image and image_mockreport_three both simply close the report.
            case R.id.img_mockreport_return:
            case R.id.image_mockreport_three:
                finish();
                break;
            case R.id.image_mockreport_share:
                //显示分享弹窗
                mImgMockreportReturn.setVisibility(View.GONE);
                mImageMockreportShare.setVisibility(View.GONE);
                mLlMockprotThree.setVisibility(View.GONE);
                mLlMockprotTwo.setVisibility(View.VISIBLE);
                // The view is drawn at its current on-screen size, so the snapshot reflects
                // whatever is visible in mClMockReport right now.
                mBitmap = convertViewToBitmap(mClMockReport);

                Dialog dialog = new Dialog(this, R.style.loading_dialog);
                View view =  View.inflate(this, R.layout.dialog_share, null);
                dialog.setCancelable(true);
                dialog.setContentView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageView imageView = view.findViewById(R.id.fenxiang);

                Button btShare = view.findViewById(R.id.bt_share);

                imageView.setImageBitmap(mBitmap);
                dialog.show();

                // Runs however the dialog closes, whether cancelled or dismissed by the share
                // button. mLlMockprotTwo goes back to INVISIBLE, not GONE, so it keeps its space
                // in the layout.
                dialog.setOnDismissListener(listener->{
                    mImgMockreportReturn.setVisibility(View.VISIBLE);
                    mImageMockreportShare.setVisibility(View.VISIBLE);
                    mLlMockprotThree.setVisibility(View.VISIBLE);
                    mLlMockprotTwo.setVisibility(View.INVISIBLE);
                });

                // Dismissing first restores the page through the listener above. The bitmap
                // captured earlier stays in mBitmap, so it is still available to share.
                btShare.setOnClickListener(v1 -> {
                    dialog.dismiss();
                    ShareUtils shareUtils = new ShareUtils(this);
                    shareUtils.showWithNetBitMap(1, mBitmap);
                });
                break;
            case R.id.tv_mockreport_look_analysis:
                // Asks the server for share popup content of type "5"; on success the countdown
                // dialog opens.
                sharePopUpInfo("5");
                break;

            case R.id.tv_mockreport_jiexi:
                // Opens the analysis page for this practice record with type 6, passing subjectId
                // and practice_record_id through unchanged.
                Intent intentJiexi = new Intent(this, AnalysisPageA.class);

                intentJiexi.putExtra("subjectId", mSubjectId);
                intentJiexi.putExtra("practice_record_id", mPractice_record_id);
                intentJiexi.putExtra("type", 6);
                startActivity(intentJiexi);

                break;
            default:
                break;
        }
    }

    /**
     * The returned content is stored in mContent before popupHeadWindowcll runs, because the
     * runnable and the click listener both copy mContent rather than the method argument.
     */
    private void sharePopUpInfo(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HH.init(Address.GETSHAREPOPUPINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                SharePopupBean sharePopupBean = JSON.parseObject(response, SharePopupBean.class);
                if (sharePopupBean.isSuccess()) {
                    mContent = sharePopupBean.getEntity().getContent();
                    popupHeadWindowcll(mContent);
                }
            }
        }).post();
    }

    /**
     * Seconds left on the countdown. The runnable decrements it, and the dismiss listener resets
     * it to 5 so the next dialog starts over.
     */
    private int mCountTime = 5;
    private Dialog mWxDialog;
    /**
     * Created once when the class initialises, using the Looper of the thread that does so. Every
     * countdown tick is posted to it.
     */
    private static Handler mHandler = new Handler();
    private TextView mViewById;
    private String mContent;
    private TextView mTvTimer;
    private TextView mTvWx;

    /**
     * Each run decrements before displaying, so the first tick, posted immediately, shows 4s.
     * Starting from 5, the fifth run reaches 0, about four seconds after the popup opens. That run
     * dismisses the dialog, copies mContent and launches WeChat; every earlier run reschedules
     * itself one second later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mCountTime--;
            mTvTimer.setText(mCountTime + "s");
            // dismiss fires the dismiss listener, which resets mCountTime to 5 and removes any
            // queued callbacks, so no further tick follows.
            if (mCountTime == 0) {
                //取消计时,复制微信号到粘贴板,跳转微信界面
                mWxDialog.dismiss();
                //获取剪贴板管理器：
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("wx", mContent);
                // 将ClipData内容放到系统剪贴板里
                clipboard.setPrimaryClip(mClipData);
                // Targets WeChat's launcher activity explicitly. If WeChat is not installed,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK starts WeChat in its own task rather than stacking it on this
                    // report.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MockReportActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The first tick is only queued here. The runnable reads mWxDialog and mTvTimer, which are
     * assigned below before this method returns to the looper, provided mHandler runs on this same
     * thread.
     */
    private void popupHeadWindowcll(String content) {
        mHandler.post(runnable);

        mWxDialog = new Dialog(this, R.style.loading_dialog);
        View view =  View.inflate(this, R.layout.share_addwx_unlock_dialog, null);
        mWxDialog.setCancelable(true);
        mWxDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mViewById = view.findViewById(R.id.textckxq);
        mTvTimer = view.findViewById(R.id.tv_time);
        mTvWx = view.findViewById(R.id.tv_wx);
        // tv_wx displays the content argument, while both copy actions use mContent;
        // sharePopUpInfo sets the two to the same string.
        mTvWx.setText(content);
        mViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping textckxq skips the countdown. The dialog is closed, the queued tick
                // removed, and the same copy-and-launch steps as the runnable's zero case run at
                // once.
                ToastUtil.show(MockReportActivity.this, "老师微信号已复制,正在打开微信...", 2);
                // mWxDialog is null once the dismiss listener has run, so the check avoids
                // dismissing a dialog that is already gone.
                if (mWxDialog != null) {
                    mWxDialog.dismiss();
                }
                mHandler.removeCallbacks(runnable);
                //获取剪贴板管理器：
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("wx", mContent);
                // 将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(mClipData);
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MockReportActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The dismiss listener, set just after show, nulls mWxDialog, restores the 5-second count
        // and cancels any queued tick, so a later popup starts fresh.
        mWxDialog.show();
        mWxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mWxDialog = null;
                mCountTime = 5;
                mHandler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * 将View转换成Bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // Allocates a bitmap of the view's current width and height in ARGB_8888, 4 bytes per
        // pixel. For example, a 1080×2000 view takes 8,640,000 bytes. A view not yet laid out has
        // zero size, and createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Renders the view and its visible children into the bitmap through the canvas, without
        // changing what is on screen.
        view.draw(canvas);
        return bitmap;
    }
}
