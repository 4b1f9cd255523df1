/*
 * Shows one mock exam for a subject. On creation and on every restart it checks connectivity,
 * fetches the exam from the server, and fills in the header, the status-driven action button and a
 * list of exam parts. Replies are parsed with fastjson into entity classes. mMockExamEntity and
 * mMockExamDetails keep the last fetched state, which the click handlers read and which the
 * sign-up and unlock callbacks change in place. A calendar switch adds or removes a reminder
 * event. The live-course link fetches a contact string, shows it with a short countdown, then
 * copies it and launches another app.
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
import android.os.Build;
import android.os.Handler;
import android.provider.AlarmClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.SharePopupBean;
import com.selvobex.hometiku.aiappraisal.entity.Entity;
import com.selvobex.hometiku.mockexam.adapter.MockExamAdapter;
import com.selvobex.hometiku.mockexam.entity.GoldUnlockEntity;
import com.selvobex.hometiku.mockexam.entity.MockExamEntity;
import com.selvobex.hometiku.mockexam.entity.MockQualiEnetity;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.hometiku.project_qustions.view.CalendarReminderUtils;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.DateUtil;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * initView binds the views, reads the intent extras and starts the first load. addOnClick sends
 * five views to onClick, where the main button's action depends on the cached exam status.
 */
public class MockExamActivity extends BaseActivity {

    /**
     * Comes from the "subjectId" extra and is replaced by the exam-list result in
     * onActivityResult. Every request sends it as new_subject_id.
     */
    String mSubjectId;

    /**
     * Stays null until the first load's reply has been parsed. Only the apply-button branch of
     * onClick checks for null; the other readers expect a completed load.
     */
    MockExamEntity mMockExamEntity;
    /**
     * Set only in initData. initApply updates the status inside mMockExamEntity, not this field.
     */
    int mMock_status;

    private TextView mTextBack;

    /**
     * The same list instance is handed to the adapter. unlockExam and initApply change item
     * statuses inside it and then notify the adapter, so the rows update without a reload.
     */
    ArrayList<MockExamEntity.EntityBean.MockExamDetailsBean> mMockExamDetails;

    MockExamAdapter mExamAdapter;

    TextView Notyet_text;
    TextView mMockExamTitle;
    private TextView mTvHistory;
    private RelativeLayout mRlMockExam;
    TextView mTvMockexamPeriodTime;
    TextView mMockexamTvStartTime;
    RecyclerView mRlvApplyTable;
    TextView mMockexamTvApplyQuantity;
    TextView mMockexamTvClickGet;
    Button mMockexamBtApply;
    private Switch mSwitchIstrue;
    private RelativeLayout mRlMockExamOne;
    private RelativeLayout mRlMockExamTwo;
    ConstraintLayout mClMockexamPage;
    private Switch switch_is_clock;
    TextView mockexam_live_title;
    private View mPopupHeadViewy;
    private PopupWindow mHeadPopupclly;
    private TextView mTvWx;
    private Dialog mWxDialog;
    private Dialog mGoldPopup;

    /**
     * Retry dialog shown when there is no network: the left button closes the screen, and the
     * right button runs the connectivity check again, which loads the data if it now succeeds.
     */
    private IDialog iDialog = new IDialog() {
        @Override
        public void leftButton() {
            finish();
        }

        @Override
        public void rightButton() {
            getDetectionNetwork();
        }
    };
    /**
     * Optional exam id from the "mId" extra or the list result. When it is null, initData leaves
     * out mock_exam_id.
     */
    private String mId;
    /**
     * Contact text from the share-popup reply. The tap handler and the countdown both copy this
     * field, not the dialog's text.
     */
    private String mContent;
    /**
     * Seconds left in the share dialog's countdown. Each tick decrements it before showing it, and
     * the dismiss listener sets it back to 5.
     */
    private int mCountTime=5;
    /**
     * Static, so all instances share it. The countdown runnable is posted here, and it is removed
     * on dismiss and in onDestroy.
     */
    private static Handler mHandler = new Handler();
    private TextView mViewById;
    private TextView mTvTimer;

    @Override
    public void initView() {
        // The extras must be read before getDetectionNetwork, because initData sends mSubjectId
        // and mId.
        setContentView(R.layout.activity_mock_exam);
        mTextBack = (TextView) findViewById(R.id.text_back);
        Notyet_text = (TextView) findViewById(R.id.Notyet_text);
        mMockExamTitle = (TextView) findViewById(R.id.mockexam_title);
        mTvHistory = (TextView) findViewById(R.id.tv_history);
        mRlMockExam = (RelativeLayout) findViewById(R.id.rl_mock_exam);
        mTvMockexamPeriodTime = (TextView) findViewById(R.id.tv_mockexam_period_time);
        mMockexamTvStartTime = (TextView) findViewById(R.id.mockexam_tv_start_time);
        mRlvApplyTable = (RecyclerView) findViewById(R.id.rlv_apply_table);
        mMockexamTvApplyQuantity = (TextView) findViewById(R.id.mockexam_tv_apply_quantity);
        mMockexamTvClickGet = (TextView) findViewById(R.id.mockexam_tv_click_get);
        mMockexamBtApply = (Button) findViewById(R.id.mockexam_bt_apply);
        mSwitchIstrue = (Switch) findViewById(R.id.switch_istrue);
        mRlMockExamOne = (RelativeLayout) findViewById(R.id.rl_mock_exam_one);
        mRlMockExamTwo = (RelativeLayout) findViewById(R.id.rl_mock_exam_two);
        mClMockexamPage = (ConstraintLayout) findViewById(R.id.cl_mockexam_page);
        switch_is_clock = (Switch) findViewById(R.id.switch_is_clock);
        mockexam_live_title = (TextView) findViewById(R.id.mockexam_live_title);
        mSubjectId = getIntent().getStringExtra("subjectId");
        mId = getIntent().getStringExtra("mId");
        getDetectionNetwork();
        // The listener runs both on user toggles and on programmatic setChecked calls that change
        // the state, which the dialog buttons rely on.
        switch_is_clock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Calendar beginTime = Calendar.getInstance();
                    Log.i("jht_end", beginTime + "");
                    int year = beginTime.get(Calendar.YEAR);
                    int month = beginTime.get(Calendar.MONTH) + 1;
                    int day = beginTime.get(Calendar.DATE);
                    int hour = beginTime.get(Calendar.HOUR_OF_DAY);
                    int min = beginTime.get(Calendar.MINUTE);
                    // Writes back the year, month, day, hour and minute it just read, so beginTime
                    // stays at the current moment. The month goes to 1-based and back to 0-based
                    // for set.
                    beginTime.set(year, month - 1, day, hour, min);

                    Calendar endTime = Calendar.getInstance();
                    try {
                        // Formats the exam start time to a date-only string and parses it back,
                        // which drops the time of day. This needs a loaded mMockExamEntity.
                        Date date = new SimpleDateFormat("yyyy年MM月dd日").parse(DateUtil.timetodate(mMockExamEntity.getEntity().getMock_exam().getStart_time(), "yyyy年MM月dd日"));

                        SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
                        SimpleDateFormat formaMonth = new SimpleDateFormat("MM");
                        SimpleDateFormat formaDay = new SimpleDateFormat("dd");


                        String year1 = formatyear.format(date);
                        String month1 = formaMonth.format(date);
                        String day1 = formaDay.format(date);


                        // endTime is the exam's date at the current hour and minute. For example,
                        // switching on at 14:30 for an exam on the 20th ends the event at 14:30 on
                        // the 20th.
                        endTime.set(Integer.valueOf(year1), Integer.valueOf(month1) - 1, Integer.valueOf(day1), hour, min);

                        // The title string also serves as the key that deleteCalendarEvent
                        // matches, so both calls must pass the identical text.
                        CalendarReminderUtils.addCalendarEvent(MockExamActivity.this, "金题库模考大赛开始啦，点击进入", "Hi,你报名的" + mMockExamEntity.getEntity().getMock_exam().getMock_name() + "开始啦，快去打开金题库APP，离医考过关更近一步！", beginTime, endTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unchecking does not remove the event by itself; the confirmation dialog
                    // decides.
                    showNormalDialog();
                }
            }
        });
    }

    private void showNormalDialog() {
        // The dialog is not cancelable, so the user must pick one of the two buttons and the
        // switch never stays in an undecided state.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setCancelable(false);
        normalDialog.setTitle("确定要关闭考试提醒吗?");
        normalDialog.setMessage("没有考试提醒,可能会遗忘的哦~");
        normalDialog.setPositiveButton("坚持关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The switch is already unchecked here, so this call changes nothing and
                        // does not re-trigger the listener. Deleting the event is the actual
                        // effect.
                        switch_is_clock.setChecked(false);
                        CalendarReminderUtils.deleteCalendarEvent(MockExamActivity.this, "金题库模考大赛开始啦，点击进入");
                    }
                });
        normalDialog.setNegativeButton("暂不关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores the switch. Because the checked state changes, the listener
                        // above runs again with isChecked true and calls addCalendarEvent once
                        // more, so the existing event is deleted first.
                        CalendarReminderUtils.deleteCalendarEvent(MockExamActivity.this, "金题库模考大赛开始啦，点击进入");
                        switch_is_clock.setChecked(true);
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Runs the asynchronous connectivity check. On success it loads the exam; otherwise it shows
     * the retry dialog, whose right button calls this method again.
     */
    private void getDetectionNetwork() {

        // The reply time that the callback receives is not used; only the boolean decides the
        // path.
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean hasNet, long time) {
                if (hasNet) {
                    initData();
                } else {
                    iDialog.showDialog(MockExamActivity.this, "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
                }

            }
        });
    }

    /**
     * Requests the exam info for the current subject and optional exam id, then rebuilds the whole
     * screen from the reply. On failure it shows the empty-state text instead of the page.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        if (mId != null) {
            params.put("mock_exam_id", mId);
        }
        HH.init(Address.GETMOCKINFO, params).call(new EntityHttpResponseHandler(MockExamActivity.this, true) {
            @Override
            public void callBack(String string) {
                // The parsed reply replaces the cached entity even when it reports failure, so
                // later readers see the failed result.
                mMockExamEntity = JSON.parseObject(string, MockExamEntity.class);
                if (mMockExamEntity.isSuccess()) {
                    Notyet_text.setVisibility(View.GONE);
                    mClMockexamPage.setVisibility(View.VISIBLE);
                    mMockexamBtApply.setVisibility(View.VISIBLE);
                    mMockExamDetails = mMockExamEntity.getEntity().getMock_exam_details();
                    // The type arrives as a string. Integer.valueOf throws on text that is not
                    // numeric, and any value other than 0 counts as the full-paper kind.
                    Integer mock_type = Integer.valueOf(mMockExamEntity.getEntity().getMock_exam().getMock_type());                //0，专项  其他，套卷

                    MockExamEntity.EntityBean.MockExamBean bean = mMockExamEntity.getEntity().getMock_exam();
                    mTvMockexamPeriodTime.setText(bean.getMock_name());
                    String start_time = bean.getStart_time();
                    String end_time = bean.getEnd_time();
                    // The sign-up count is wrapped in a font tag, so only the number takes the
                    // darker color.
                    mMockexamTvApplyQuantity.setText(Html.fromHtml("已有<font color=#333333>" + mMockExamEntity.getEntity().getSign_up_count() + "</font>人报名"));
                    mMock_status = mMockExamEntity.getEntity().getMock_status();
                    String live_name = mMockExamEntity.getEntity().getMock_exam().getLive_name();
                    // The live-course title and link are shown for a non-empty live_name and
                    // hidden otherwise.
                    if (live_name != null && !live_name.equals("")) {
                        mockexam_live_title.setVisibility(View.VISIBLE);
                        mMockexamTvClickGet.setVisibility(View.VISIBLE);
                        mockexam_live_title.setText("解析直播课:" + live_name);
                    } else {
                        mockexam_live_title.setVisibility(View.GONE);
                        mMockexamTvClickGet.setVisibility(View.GONE);
                    }
                    // Statuses 3, 4 and 6 enable the button and use the white, actionable style.
                    // Statuses 1, 2 and 5 use the grey style and do not touch the enabled flag.
                    // Any other value leaves the button as it was.
                    switch (mMock_status) {
                        case 1:
                            mMockexamBtApply.setText("等待开考");
                            mMockexamBtApply.setTextColor(getResources().getColor(R.color.color_99));
                            mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor029));
                            break;
                        case 2:
                            mMockexamBtApply.setText("模考进行中");
                            mMockexamBtApply.setTextColor(getResources().getColor(R.color.color_99));
                            mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor029));
                            break;
                        case 3:
                            mMockexamBtApply.setText("模考进行中，免费报名");
                            mMockexamBtApply.setEnabled(true);
                            mMockexamBtApply.setTextColor(getResources().getColor(R.color.white));
                            mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor043));
                            break;
                        case 4:
                            mMockexamBtApply.setText("模考进行中，进入考场");
                            mMockexamBtApply.setEnabled(true);
                            mMockexamBtApply.setTextColor(getResources().getColor(R.color.white));
                            mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor043));
                            break;
                        case 5:
                            mMockexamBtApply.setText("模考结束");
                            mMockexamBtApply.setTextColor(getResources().getColor(R.color.color_99));
                            mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor029));
                            break;
                        case 6:
                            mMockexamBtApply.setText("免费报名");
                            mMockexamBtApply.setEnabled(true);
                            mMockexamBtApply.setTextColor(getResources().getColor(R.color.white));
                            mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor043));
                            break;
                    }

                    // Type 0 shows only the start date. Other types show a range, for example a
                    // start of the 3rd and an end of the 5th shows both dates, each formatted as
                    // month and day.
                    if (mock_type == 0) {

                        //0，专项
                        mMockExamTitle.setText("专项模考");
                        String timetodate = DateUtil.timetodate(start_time, "MM月dd日");
                        mMockexamTvStartTime.setText(Html.fromHtml("考试时间：<font color=#ee7800>" + timetodate + "</font>"));
                    } else {
                        //套卷
                        mMockExamTitle.setText("套卷模考");
                        String timetodate = DateUtil.timetodate(start_time, "MM月dd日");
                        String timetodate1 = DateUtil.timetodate(end_time, "MM月dd日");
                        mMockexamTvStartTime.setText(Html.fromHtml("考试时间：<font color=#ee7800>" + timetodate + "-" + timetodate1 + "</font>"));

                    }

                    // A new layout manager and adapter are created on every load, so the row
                    // listener below is bound again to the freshly parsed list.
                    LinearLayoutManager manager = new LinearLayoutManager(MockExamActivity.this);
                    mRlvApplyTable.setLayoutManager(manager);
                    mExamAdapter = new MockExamAdapter(MockExamActivity.this, mMockExamDetails);

                    mRlvApplyTable.setAdapter(mExamAdapter);

                    // Row view type 3 opens the report, 4 starts the gold-coin unlock check, and 5
                    // opens a make-up attempt. Other types do nothing.
                    mExamAdapter.setOnClickListener((position, viewtype) -> {
                        Intent intent = new Intent();
                        if (viewtype == 3) {

                            intent.setClass(MockExamActivity.this, MockReportActivity.class);
                            intent.putExtra("practice_record_id", mMockExamDetails.get(position).getPractice_record_id());
                            intent.putExtra("subjectId", mSubjectId);
                            // ProductId always comes from the first detail's id, whichever row was
                            // tapped, and Integer.valueOf needs that id to be numeric.
                            intent.putExtra("ProductId", Integer.valueOf(mMockExamEntity.getEntity().getMock_exam_details().get(0).getId()));

                            startActivity(intent);

                        } else if (viewtype == 4) {
                            verifyGoldMxam(mMockExamDetails.get(position).getId(), position);

                        } else if (viewtype == 5) {


                            Intent intent1 = new Intent(MockExamActivity.this, MockDoTopicActivity.class);
                            intent1.putExtra("subjectId", mSubjectId);
                            // The make-up flag of 1 together with the detail id tells the exam
                            // screen which part is being retaken.
                            intent1.putExtra("is_make_up", 1);
                            intent1.putExtra("mock_exam_id", Integer.valueOf(mMockExamEntity.getEntity().getMock_exam().getId()));
                            intent1.putExtra("mock_exam_details_id", Integer.valueOf(mMockExamDetails.get(position).getId()));
                            startActivity(intent1);

                        }
                    });

                } else {
                    // The button is not hidden here, so after an earlier success it keeps its
                    // visibility while the page container is hidden.
                    Notyet_text.setVisibility(View.VISIBLE);
                    mClMockexamPage.setVisibility(View.GONE);
                }
            }
        }).post();
    }

    /**
     * 解锁考试之前,先去查询是否有足够的金币解锁
     */
    final void verifyGoldMxam(String mockDetailId, int position) {
        // Asks the server whether the tapped part can be unlocked. The reply's balance data,
        // together with the same id and list position, goes to taskPopup; a failure shows the
        // server's message.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        params.put("mock_detail_id", mockDetailId);
        HH.init(Address.MOCK_VERIFY_GOLD, params).call(new EntityHttpResponseHandler(MockExamActivity.this, true) {
            @Override
            public void callBack(String string) {

                GoldUnlockEntity entity = JSON.parseObject(string, GoldUnlockEntity.class);
                if (entity.isSuccess()) {

                    taskPopup(entity.getEntity(), mockDetailId, position);

                } else {
                    showToast(entity.getMessage());

                }
            }
        }).post();
    }

    /**
     * 弹窗提示解锁所需金币以及用户剩余金币
     */
    private void taskPopup(GoldUnlockEntity.EntityBean bean, String id, int position) {


        // Each call creates a new dialog and overwrites mGoldPopup. unlockExam and onDestroy
        // dismiss the dialog through this field.
        mGoldPopup = new Dialog(MockExamActivity.this, R.style.loading_dialog);
        View inflate = View.inflate(MockExamActivity.this, R.layout.dialog_copy_ios, null);
        mGoldPopup.setCancelable(true);
        mGoldPopup.setContentView(inflate, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_subjecttile = (TextView) inflate.findViewById(R.id.tv_subjecttile);
        TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) inflate.findViewById(R.id.tv_two);

        int need_gold = bean.getNeed_gold();
        String user_gold = bean.getUser_gold();
        // The balance arrives as a string, and parseInt throws if it is not a plain integer.
        int nowUserGold = Integer.parseInt(user_gold);
        tv_title.setText(Html.fromHtml("参加补考需扣除<font color=#387dfc>" + need_gold + "</font>金币"));
        tv_subjecttile.setText(Html.fromHtml("当前账户剩余<font color=#387dfc>" + nowUserGold + "</font>金币"));
        // Chooses the buttons by comparing cost and balance. For example, a cost of 50 with a
        // balance of 80 takes the first branch (other exams / confirm unlock), while a balance of
        // 30 takes the second (earn coins / cancel). Equal values count as enough.
        if (need_gold <= nowUserGold) {
            tv_one.setText("其他模考");
            tv_two.setText("知道了");

            tv_one.setOnClickListener(o -> {
                mGoldPopup.dismiss();
                Intent intent = new Intent(MockExamActivity.this, MockListActivity.class);
                intent.putExtra("subjectId", mSubjectId);
                // Request code 10 matches the check in onActivityResult, so choosing another exam
                // there reloads this screen.
                startActivityForResult(intent, 10);

            });

            tv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This does not dismiss the dialog; unlockExam's callback dismisses it once
                    // the server replies, whatever the outcome.
                    unlockExam(id, position);

                }
            });

        } else {
            tv_one.setText("去赚金币");
            tv_two.setText("取消");

            tv_two.setOnClickListener(o -> {
                if (mGoldPopup != null) {
                    mGoldPopup.dismiss();
                }
            });

            tv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mGoldPopup != null) {
                        mGoldPopup.dismiss();
                    }
                    Intent intent = new Intent(MockExamActivity.this, EnragoldActivity.class);
                    // Passes the balance on as the original string, not the parsed int.
                    intent.putExtra("jinbi", user_gold);
                    intent.putExtra("subjectId", mSubjectId);
                    startActivity(intent);
                }
            });

        }
        mGoldPopup.show();

    }

    /**
     * Spends coins to unlock a part. On success it sets that row's status to 5 locally and
     * refreshes only that row, so the screen updates without a new fetch.
     */
    private void unlockExam(String id, int position) {

        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        params.put("mock_detail_id", id);
        HH.init(Address.MOCK_GOLD_UNLOCK, params).call(new EntityHttpResponseHandler(MockExamActivity.this, true) {

            @Override
            public void callBack(String string) {
                Entity entity = JSON.parseObject(string, Entity.class);
                if (entity.isSuccess()) {
                    showToast(entity.getMessage());
                    // position is the index captured when the row was tapped. It stays valid only
                    // while no reload has replaced mMockExamDetails.
                    MockExamEntity.EntityBean.MockExamDetailsBean examDetailsBean = mMockExamDetails.get(position);
                    examDetailsBean.setStatus(5);
                    mMockExamDetails.set(position, examDetailsBean);
                    mExamAdapter.notifyItemChanged(position);

                } else {
                    showToast(entity.getMessage());

                }
                // The popup is dismissed and cleared on both success and failure, so a later
                // unlock starts with a new dialog.
                if (mGoldPopup != null) {
                    mGoldPopup.dismiss();
                    mGoldPopup = null;
                }
            }
        }).post();

    }


    @Override
    public void addOnClick() {
        // Only these five views are routed to onClick; other views need their own listeners.
        ClickUtils.setClickListener(this, mMockexamBtApply, mTvHistory, mMockexamTvClickGet, mRlMockExamTwo, mTextBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 10 with result 20 comes from the exam list. The returned exam and subject ids
        // replace the current ones, and the screen reloads. For that pair, data must not be null.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 20) {
            mId = data.getStringExtra("mId");
            mSubjectId = data.getStringExtra("subjectId");
            mSubjectId = data.getStringExtra("subjectId");
            getDetectionNetwork();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below handles this screen's
        // views by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_mock_exam_two:
                Intent intent = new Intent(MockExamActivity.this, MockListActivity.class);
                intent.putExtra("subjectId", mSubjectId);
                // Same request code as the popup's list button, so both paths reload through
                // onActivityResult.
                startActivityForResult(intent, 10);

                break;
            case R.id.mockexam_tv_click_get:
                // The current exam's id must be numeric for parseInt. It is sent along with share
                // type "5".
                int id = Integer.parseInt(mMockExamEntity.getEntity().getMock_exam().getId());
                sharePopUpInfo(id, "5");


                break;
            case R.id.text_back:
                finish();
                break;
            case R.id.mockexam_bt_apply:

                // Before the first load finishes the entity is null, and the button does nothing.
                if (mMockExamEntity != null) {
                    int status = mMockExamEntity.getEntity().getMock_status();
                    // Statuses 3 and 6 sign the user up. Status 4 first checks with the server
                    // that the user may enter, then opens the exam with the remaining time the
                    // server returned.
                    if (status == 3 || status == 6) {

                        initApply();

                    } else if (status == 4) {
                        RequestParams params = new RequestParams();
                        params.put("new_subject_id", mSubjectId);
                        params.put("mock_exam_id", mMockExamEntity.getEntity().getMock_exam().getId());
                        HH.init(Address.CHECK_USER_MOCK_QUALI, params).call(new EntityHttpResponseHandler(MockExamActivity.this, true) {
                            @Override
                            public void callBack(String string) {

                                MockQualiEnetity entity = JSON.parseObject(string, MockQualiEnetity.class);
                                if (entity.isSuccess()) {
                                    Intent intent1 = new Intent(MockExamActivity.this, MockDoTopicActivity.class);
                                    // The remaining time from the eligibility check becomes the
                                    // exam screen's "timer" extra.
                                    intent1.putExtra("timer", entity.getEntity().getRemaining_time());
                                    intent1.putExtra("subjectId", mSubjectId);
                                    intent1.putExtra("mock_exam_id", Integer.valueOf(mMockExamEntity.getEntity().getMock_exam().getId()));

                                    startActivity(intent1);
                                } else {
                                    showToast(entity.getMessage());
                                }


                            }
                        }).post();
                    }

                }

                break;
            case R.id.tv_history:
                startActivity(new Intent(MockExamActivity.this, MockHelpActivity.class));
                break;
        }
    }

    /**
     * Signs the user up for the current exam and then updates the button and the list locally
     * instead of reloading.
     */
    private void initApply() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        params.put("mock_exam_id", mMockExamEntity.getEntity().getMock_exam().getId());
        HH.init(Address.MOCKAPPLY, params).call(new EntityHttpResponseHandler(MockExamActivity.this, true) {
            @Override
            public void callBack(String string) {
                Entity entity = JSON.parseObject(string, Entity.class);
                if (entity.isSuccess()) {
                    // Status 6 (signed up before the exam opens) turns the button into a disabled
                    // waiting state. Status 3 (signing up during the exam) changes the cached
                    // status to 4, so the next tap takes the enter-exam branch in onClick.
                    if (mMockExamEntity.getEntity().getMock_status() == 6) {
                        mMockexamBtApply.setText("等待开考");
                        mMockexamBtApply.setEnabled(false);
                        mMockexamBtApply.setTextColor(getResources().getColor(R.color.color_99));
                        mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor029));
                    } else if (mMockExamEntity.getEntity().getMock_status() == 3) {
                        mMockexamBtApply.setText("模考进行中，进入考场");
                        mMockExamEntity.getEntity().setMock_status(4);
                        mMockexamBtApply.setEnabled(true);
                        mMockexamBtApply.setTextColor(getResources().getColor(R.color.white));
                        mMockexamBtApply.setBackground(getResources().getDrawable(R.drawable.backtextcolor024));
                    }

                    // Moves every part with status 1 to status 2 and leaves the rest as they are.
                    // For example, statuses [1, 3, 1] become [2, 3, 2]. The full refresh
                    // afterwards redraws all rows.
                    for (int i = 0; i < mMockExamDetails.size(); i++) {
                        MockExamEntity.EntityBean.MockExamDetailsBean mockExamDetailsBean = mMockExamDetails.get(i);
                        if (mockExamDetailsBean.getStatus() == 1) {
                            mockExamDetailsBean.setStatus(2);
                            mMockExamDetails.set(i, mockExamDetailsBean);
                        }
                    }
                    mExamAdapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMessage());
                }

            }
        }).post();

    }

    /**
     * 获取分享弹窗信息(老师微信号)
     */
    private void sharePopUpInfo(int mPracticeTopicId, String type) {
        // Uses the handler without arguments, and a failed reply is ignored, so the dialog simply
        // does not appear.
        RequestParams params = new RequestParams();
        params.put("type", type);
        HH.init(Address.GETSHAREPOPUPINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String string) {
                SharePopupBean sharePopupBean = JSON.parseObject(string, SharePopupBean.class);
                if (sharePopupBean.isSuccess()) {
                    mContent = sharePopupBean.getEntity().getContent();
                    // The contact text is stored in mContent first, because the copy actions read
                    // the field instead of the dialog's text.
                    popupHeadWindowcll(mPracticeTopicId, mContent);
                }
            }
        }).post();
    }

    private void popupHeadWindowcll(int mPracticeTopicId, String content) {
        // Starts the countdown at once: the first run shows 4s, then 3s, 2s and 1s follow one
        // second apart, and reaching 0 dismisses the dialog and copies the text automatically.
        mHandler.post(runnable);
        mWxDialog = new Dialog(MockExamActivity.this, R.style.loading_dialog);
        View inflate = View.inflate(MockExamActivity.this, R.layout.share_addwx_unlock_dialog, null);
        mWxDialog.setCancelable(true);
        mWxDialog.setContentView(inflate, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mViewById = (TextView) inflate.findViewById(R.id.textckxq);
        mTvTimer = (TextView) inflate.findViewById(R.id.tv_time);


        mTvWx = (TextView) inflate.findViewById(R.id.tv_wx);
        mTvWx.setText(content);
        // A tap copies the contact text and launches the app right away, after closing the dialog
        // and stopping the countdown so the automatic path does not run as well.
        mViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(MockExamActivity.this, "老师微信号已复制,正在打开微信...", 2);

                if (mWxDialog != null) {
                    mWxDialog.dismiss();
                }
                // Removes the pending tick in case the dismiss listener is not yet registered or
                // has not run yet.
                mHandler.removeCallbacks(runnable);

                //把微信号拷贝到剪切板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("wx", mContent);
                cmb.setPrimaryClip(mClipData);
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // An explicit component of another app is launched. ActivityNotFoundException
                    // means it is not installed, which shows a toast instead.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MockExamActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mWxDialog.show();

        // Registered after show. Any dismissal (tap, back, or the countdown) clears the field,
        // sets the counter back to 5 and stops the ticks, so the next share starts from 5.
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
     * Each run removes one second from the counter and shows it. At zero it finishes, otherwise it
     * schedules itself one second later on the shared handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mCountTime--;
            mTvTimer.setText(mCountTime + "s");
            if (mCountTime == 0) {


                // Dismissing here triggers the dismiss listener, which sets the counter back to 5
                // before the copy and launch below.
                mWxDialog.dismiss();

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("wx", mContent);
                cmb.setPrimaryClip(mClipData);
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MockExamActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }

            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Builds a set-alarm intent that repeats on all seven weekdays, vibrates, and skips the alarm
     * app's own screen. It only starts the intent when some activity can resolve it; otherwise it
     * does nothing.
     */
    public void createAlarm(String message, int hour, int minutes) {
        ArrayList<Integer> daysOfWeek = new ArrayList<>(); // 7 days a week
        daysOfWeek.add(Calendar.MONDAY);
        daysOfWeek.add(Calendar.TUESDAY);
        daysOfWeek.add(Calendar.WEDNESDAY);
        daysOfWeek.add(Calendar.THURSDAY);
        daysOfWeek.add(Calendar.FRIDAY);
        daysOfWeek.add(Calendar.SATURDAY);
        daysOfWeek.add(Calendar.SUNDAY);

        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_MESSAGE, message)
                .putExtra(AlarmClock.EXTRA_HOUR, hour)
                .putExtra(AlarmClock.EXTRA_MINUTES, minutes)
                .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
                .putExtra(AlarmClock.EXTRA_VIBRATE, true)
                .putExtra(AlarmClock.EXTRA_DAYS, daysOfWeek)
                .putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, "1234");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    @Override
    protected void onRestart() {
        // Reloads whenever the user comes back, so results from the report, exam, earn-coins or
        // list screens, such as a finished part, show without manual refresh.
        super.onRestart();
        getDetectionNetwork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable is an inner object that refers to this activity and its dialog views.
        // Removing it from the static handler stops ticks from running after destruction.
        mHandler.removeCallbacks(runnable);
        if (mWxDialog != null) {
            mWxDialog.dismiss();
        }
        if (mGoldPopup != null) {
            // The popup is dismissed and the field cleared, so no callback dismisses it again
            // after the screen is gone.
            mGoldPopup.dismiss();
            mGoldPopup = null;
        }
    }
}
