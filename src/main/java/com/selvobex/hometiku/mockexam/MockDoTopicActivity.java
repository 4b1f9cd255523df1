/*
 * Runs a timed mock exam screen. A network check first loads the question list, builds one paged
 * fragment per question and starts a one-second runnable that counts the remaining time down and
 * the elapsed time up. mMap (answered state by 1-based key string) and mLinkedHashMap (answer
 * beans by 1-based index) are both filled in initData and then read by the answer sheet, the pause
 * dialogs and submitData. Submitting, whether chosen by the user or forced when the countdown
 * reaches zero, goes through getDetectionNetwork(1). It posts the flattened answers and, on
 * success, opens the report screen and finishes.
 */
package com.selvobex.hometiku.mockexam;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.entity.MockDoBean;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.hometiku.chapter_exercises.AnswersBean;
import com.selvobex.hometiku.mockexam.entity.MockDoTopicFragment;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.FormatUtils;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollViewPager;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MockDoTopicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView img_do_topic;

    public NoScrollViewPager viewPager;
    private ImageView iamge_mockexak_one;

    private PopupWindow popupWindow;
    private LinearLayout ti_Answersheet;
    private TextView ti_num;
    private ImageView iv_return;
    private ConstraintLayout cl_id;
    public List<MockDoBean.EntityBean.QuestionBean> section_info;
    private TiViewPageAdpt adpt;
    private List<BaseFragment> fragmentList;
    /**
     * Content view of the final-seconds countdown dialog; created by the runnable and reused by it
     * on later ticks while mWxDialog is also set.
     */
    View mInflate;
    Dialog mMockDialogPasue;
    /**
     * Guide image step: 1 shows the first image, 2 means the next tap closes the guide.
     */
    private int isPicnum = 1;
    /**
     * Keys "1".."n", value 0 for unanswered and 1 for answered; the unanswered count is the number
     * of 0 values, so the HashMap's iteration order does not matter.
     */
    public HashMap<String, Integer> mMap = new HashMap<>();

    /**
     * Remaining exam time in seconds, taken from the "timer" extra and decreased once per tick by
     * the runnable.
     */
    int mTimer;
    Dialog mWxDialog;
    TextView mTvMockCountDown;
    Dialog mPasueDialog;
    String mSubjectId;
    TextView tv_mocktopic_countdown;
    TextView tv_two;
    /**
     * When non-zero it is sent as mock_detail_id, and the on-screen countdown label is hidden and
     * no longer updated.
     */
    int mMockExamDetailsId;
    Handler handler = new Handler();
    /**
     * 1 marks a make-up exam: the runnable then skips the countdown, the guide starts at its
     * second image and leaving checks for unanswered questions.
     */
    int mIs_make_up;
    String mProductId;
    /**
     * Key i+1 holds a one-element list for question i; LinkedHashMap keeps insertion order 1..n,
     * so submitData flattens answers in question order.
     */
    public HashMap<Integer, ArrayList<AnswersBean>> mLinkedHashMap = new LinkedHashMap<>();
    /**
     * Set from the submit response; the countdown dialog's view button reads its
     * practice_record_id and does nothing while this is still null.
     */
    submitAnswerBean mSubmitAnswerBean;
    /**
     * Ticks once per second after showData posts it, and re-posts itself at the end of each tick.
     * It stops re-posting only when the countdown reaches zero and submits, or when onDestroy
     * removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Make-up exams have no time limit, so only regular exams decrement mTimer and run the
            // final-seconds handling.
            if (mIs_make_up == 0) {
                mTimer--;
                // In the last three seconds any pause confirmation is closed so that the countdown
                // dialog is not covered.
                if (mTimer <= 3) {
                    if (mPasueDialog != null) {
                        mPasueDialog.dismiss();
                    }
                    // The first tick in this range only builds the dialog; later ticks fill and
                    // show it. Starting from 5: the tick to 3 builds it, the ticks to 2, 1 and 0
                    // show it, and 0 also submits.
                    if (mWxDialog != null && mInflate != null) {
                        TextView tv_commitmxam_one = mInflate.findViewById(R.id.tv_commitmxam_one);
                        Button bt_commit_mexam = mInflate.findViewById(R.id.bt_commitmexam_one);
                        // With the pause screen closed, the dialog shows the seconds left and
                        // hides its button. With the pause screen open, it shows the exam-ended
                        // message and a view button instead.
                        if (mMockDialogPasue==null){
                            tv_commitmxam_one.setText(Html.fromHtml("模考将在 <font color=#387dfc>" + mTimer + "</font> 秒后结束，系统将自动提交您的答卷"));
                            bt_commit_mexam.setVisibility(View.GONE);
                        }else {
                            tv_commitmxam_one.setText(Html.fromHtml("本场模考已结束，考场已经关闭，您的答卷\n已经自动提交，您可以查看答案解析和成绩\n报告！"));
                            bt_commit_mexam.setVisibility(View.VISIBLE);
                            bt_commit_mexam.setPadding(40, 10, 40, 10);
                            bt_commit_mexam.setText("查看");
                        }
                        // Jumps to the report only after a submit response has been stored; before
                        // that the click returns without effect.
                        bt_commit_mexam.setOnClickListener(v -> {
                            if (mSubmitAnswerBean == null) {
                                return;
                            }
                            int practice_record_id = mSubmitAnswerBean.getEntity().getPractice_record_id();
                            Intent intent = new Intent(MockDoTopicActivity.this, MockReportActivity.class);
                            intent.putExtra("practice_record_id", practice_record_id);
                            intent.putExtra("subjectId", mSubjectId);
                            intent.putExtra("ProductId", mProductId);
                            startActivity(intent);
                            finish();
                        });
                        mWxDialog.show();
                    } else {
                        // The old dismiss listener is removed before dismissing because
                        // taskPopup's listener sets mWxDialog to null, which could otherwise wipe
                        // the reference to the dialog built next.
                        if (mWxDialog != null) {
                            mWxDialog.setOnDismissListener(null);
                            mWxDialog.dismiss();
                        }
                        mWxDialog = new Dialog(MockDoTopicActivity.this, R.style.loading_dialog);
                        mWxDialog.setCancelable(true);
                        mInflate = View.inflate(MockDoTopicActivity.this, R.layout.dialog_commit_exam, null);
                        mWxDialog.setContentView(mInflate, new LinearLayout.LayoutParams(-2, -2));
                    }

                    // Submits once time is up and returns without re-posting, so this is the last
                    // tick.
                    if (mTimer == 0) {
                        getDetectionNetwork(1);
                        return;
                    }
                }
                // mTvMockCountDown only exists after the pause screen has been opened once; the
                // remaining time is shown there in H:M:S via seconds times 1000.
                if (mTvMockCountDown != null) {
                    mTvMockCountDown.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.VISIBLE);
                    mTvMockCountDown.setText(FormatUtils.ms2HMS(mTimer * 1000));
                }
            }
            // Elapsed seconds, counted for both exam types and sent as cost_time on submit.
            mCountTimer++;
            // In make-up exams this writes the unchanged mTimer, since the decrement above is
            // skipped.
            if (mMockExamDetailsId == 0) {
                tv_mocktopic_countdown.setText(FormatUtils.ms2HMS(mTimer * 1000));
            }
            handler.postDelayed(this, 1000L);

        }
    };
    /**
     * Last requested check type (0 load, 1 submit), kept so that the retry button repeats the same
     * action.
     */
    private int mType;
    /**
     * Starts at 0 and rises by one per tick from the moment the questions are shown, not from
     * activity creation.
     */
    public int mCountTimer = 0;
    private TextView tv_syNum;
    private Intent mIntent;
    private int mMock_exam_id;
    /**
     * Shown when the network check fails; the left button abandons the exam by finishing the
     * activity.
     */
    private IDialog iDialog = new IDialog() {
        @Override
        public void leftButton() {
            finish();
        }

        @Override
        public void rightButton() {
            // Retries with mType, the type of the last check that found no network.
            getDetectionNetwork(mType);
        }
    };


    @Override
    public void initView() {
        setContentView(R.layout.activity_mock_do_topic);

        iv_return = this.findViewById(R.id.iv_return);
        cl_id = this.findViewById(R.id.cl_id);
        iamge_mockexak_one = this.findViewById(R.id.iamge_mockexak_one);

        ti_num = this.findViewById(R.id.ti_num);
        tv_mocktopic_countdown = this.findViewById(R.id.tv_mocktopic_countdown);
        ti_Answersheet = this.findViewById(R.id.ti_Answersheet);
        img_do_topic = this.findViewById(R.id.img_do_topic);
        viewPager = this.findViewById(R.id.viewPager);

        mIntent = getIntent();
        // A missing "timer" extra gives 0 seconds remaining.
        mTimer = mIntent.getIntExtra("timer", 0);
        mSubjectId = mIntent.getStringExtra("subjectId");
        mMock_exam_id = mIntent.getIntExtra("mock_exam_id", 0);
        mIs_make_up = mIntent.getIntExtra("is_make_up", 0);
        mMockExamDetailsId = mIntent.getIntExtra("mock_exam_details_id", 0);

        section_info = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // The guide is shown while the stored flag is still 0; closing its final image sets the
        // flag to 1.
        if (SPManager.getMockGuide(this, 0) == 0) {
            showPopWindow();
        }

        // Type 0 loads the questions, and the timer only starts once they have arrived.
        getDetectionNetwork(0);


    }

    /**
     * Checks connectivity first and then dispatches: type 0 calls initData, type 1 calls
     * submitData, and any other type does nothing. Without a network the type is saved in mType
     * and a retry dialog is shown.
     */
    final void getDetectionNetwork(int type) {
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean isnet, long time) {
                if (isnet) {
                    if (type == 0) {
                        mType = 0;
                        initData();
                    } else if (type == 1) {
                        submitData();
                    }
                } else {
                    mType = type;
                    iDialog.showDialog(MockDoTopicActivity.this, "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
                }
            }
        });
    }

    /**
     * mock_detail_id is added only when a details id was passed in.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("mock_exam_id", mMock_exam_id);
        params.put("new_subject_id", mSubjectId);
        params.put("is_make_up", mIs_make_up);
        if (mMockExamDetailsId != 0) {
            params.put("mock_detail_id", mMockExamDetailsId);
        }

        HH.init(Address.MOCKGETTOPICLIST, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String jsonStr) {
                MockDoBean mockDoBean = JSON.parseObject(jsonStr, MockDoBean.class);
                if (mockDoBean.getEntity() != null) {
                    // The product id is read before the success check; submitData later sends it
                    // as product_id and the report intent also carries it.
                    mProductId = mockDoBean.getEntity().getMock_detail_id();
                }
                if (mockDoBean.isSuccess()) {
                    // An exam with no questions ends the screen at once instead of showing an
                    // empty pager.
                    if (mockDoBean.getEntity().getQuestion().size() == 0) {
                        showToast("当前模考暂无题目");
                        finish();
                        return;
                    }
                    section_info.addAll(mockDoBean.getEntity().getQuestion());
                    // Each question gets a placeholder answer with an empty string, so unanswered
                    // questions are still included in the submitted list. Three questions give
                    // keys 1, 2 and 3.
                    for (int i = 0; i < section_info.size(); i++) {
                       ArrayList<AnswersBean> mAnswersBeans = new ArrayList<>();
                       mAnswersBeans.add(new AnswersBean(section_info.get(i).getId(), ""));
                       mLinkedHashMap.put(i + 1, mAnswersBeans);
                   }
                    // Marks every question unanswered: three questions give {"1":0,"2":0,"3":0}.
                    for (int i = 1; i <= section_info.size(); i++) {
                        mMap.put(i + "", 0);
                    }
                    showData();
                } else {
                    ToastUtil.show(MockDoTopicActivity.this, mockDoBean.getMessage(), 2);
                }
            }
        }).post();
    }

    /**
     * Fragment i receives position i, matching pager index i and answer-sheet cell i, which is
     * labelled i+1.
     */
    private void showData() {
        for (int i = 0; i < section_info.size(); i++) {
            MockDoTopicFragment nightFragment = new MockDoTopicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("subjectId", mSubjectId);
            nightFragment.setArguments(bundle);
            fragmentList.add(nightFragment);
        }
        adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpt);
        viewPager.setOnPageChangeListener(this);
        ti_num.setText(1 + "/" + section_info.size());
        // The timer starts here, one second after the pages are ready.
        handler.postDelayed(runnable, 1000);
        if (mMockExamDetailsId == 0) {
            tv_mocktopic_countdown.setText(FormatUtils.ms2HMS(mTimer * 1000));
        } else {
            tv_mocktopic_countdown.setVisibility(View.GONE);
            iamge_mockexak_one.setVisibility(View.GONE);
        }

    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, ti_Answersheet, img_do_topic, iv_return);
    }

    /**
     * The back button never leaves the screen directly; it opens either a pause confirmation or
     * the pause screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return:
                // A make-up exam with every question answered goes straight to the pause screen;
                // otherwise the confirmation dialog is shown first.
                if (mIs_make_up == 1) {
                    int num = 0;
                    for (Map.Entry<String, Integer> entry : mMap.entrySet()) {
                        if (entry.getValue() == 0) {
                            num = num + 1;
                        }
                    }
                    if (num == 0) {
                        initPasueLayout();
                    } else {
                        taskPasue();
                    }
                } else {
                    taskPasue();
                }
                break;
            case R.id.img_do_topic:
                showAnswersheet();
                break;

        }
    }

    /**
     * The answer sheet is rebuilt from mMap each time it opens, so it reflects the answered states
     * at that moment.
     */
    private void showAnswersheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.answersheet, null);
        popupWindow = new PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(cl_id, Gravity.BOTTOM, 0, 0);
        GridView grid_pop_card = view.findViewById(R.id.grid_pop_card);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_err = view.findViewById(R.id.tv_err);
        TextView tv_null = view.findViewById(R.id.tv_null);
        TextView ti_back = view.findViewById(R.id.ti_back);
        TextView tv_eliminate_nocollect = view.findViewById(R.id.tv_eliminate);
        // The correct and wrong legends are hidden because the sheet only distinguishes answered
        // from unanswered here.
        tv_ok.setVisibility(View.GONE);
        tv_err.setVisibility(View.GONE);
        tv_eliminate_nocollect.setText("提交");
        int num = 0;
        for (Map.Entry<String, Integer> entry : mMap.entrySet()) {
            if (entry.getValue() == 0) {
                num = num + 1;
            }
        }
        tv_null.setText(Html.fromHtml("剩余<font color=#999999>" + num + "</font>道试题没作答"));

        grid_pop_card.setAdapter(new GridCardAdpt(mMap, this));
        ti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The count is captured when the sheet opens and is not recounted before the submit click.
        int finalNum = num;
        tv_eliminate_nocollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unanswered questions a confirmation dialog comes first; with none the
                // answers are submitted directly.
                if (finalNum > 0) {
                    taskPopup(finalNum);
                } else {
                    getDetectionNetwork(1);
                }
            }
        });
        grid_pop_card.setOnItemClickListener((view1, view2, which, l) -> {
            // 直接跳转到选中的问题。
            viewPager.setCurrentItem(which);
            popupWindow.dismiss();
        });

    }

    //考试一直没做完，弹出未做完提示
    private void taskPopup(int finalNum) {
        // Its dismiss listener sets mWxDialog back to null, which lets the runnable later build
        // its own countdown dialog in this field.
        mWxDialog = new Dialog(this, R.style.loading_dialog);
        View v = View.inflate(this, R.layout.dialog_copy_ios, null);
        mWxDialog.setCancelable(true);
        mWxDialog.setContentView(v, new LinearLayout.LayoutParams(-2, -2));
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);

        if (finalNum > 0) {
            tv_title.setText("还有" + finalNum + "道试题没作答，全部作答完成将有更科学的成绩报告！");
            tv_one.setText("返回做题");
            tv_two.setText("仍然提交");
            tv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWxDialog.dismiss();
                    popupWindow.dismiss();
                }
            });

            tv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits without closing this dialog; a successful submit closes it along
                    // with the other overlays.
                    getDetectionNetwork(1);
                }
            });
            mWxDialog.show();
        } else {
            mWxDialog.dismiss();
        }

        mWxDialog.setOnDismissListener(dialog -> mWxDialog = null);
    }

    //暂停模考提示
    private void taskPasue() {
        mPasueDialog = new Dialog(this, R.style.loading_dialog);
        View v = View.inflate(this, R.layout.dialog_copy_ios, null);
        mPasueDialog.setCancelable(true);
        mPasueDialog.setContentView(v, new LinearLayout.LayoutParams(-2, -2));
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_subjecttile = (TextView) v.findViewById(R.id.tv_subjecttile);
        tv_subjecttile.setVisibility(View.GONE);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
        // For a make-up exam the text is set only when questions remain, which matches onClick,
        // where taskPasue is reached only in that case.
        if (mIs_make_up == 1) {

            int num = 0;
            for (Map.Entry<String, Integer> entry : mMap.entrySet()) {
                if (entry.getValue() == 0) {
                    num = num + 1;
                }
            }
            if (num > 0) {
                tv_title.setText("还有" + num + "道试题没作答，全部作答完成将有更科学的成绩报告！");
                tv_one.setText("返回做题");
                tv_two.setText("暂停模考");
            }
        } else {
            // A regular exam warns that time keeps running, because the runnable keeps
            // decrementing mTimer while paused.
            tv_title.setText("暂停考试，您的作答时间仍然将减少直至模考结束，请尽快返回做题！");
            tv_one.setText("继续模考");
            tv_two.setText("暂停模考");
        }

        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPasueDialog.dismiss();
            }
        });
        // Clearing the field lets the runnable's final-seconds check skip a dialog that has
        // already gone.
        mPasueDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mPasueDialog = null;
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPasueDialog.dismiss();
                initPasueLayout();
            }
        });
        mPasueDialog.show();


    }

    /**
     * Opens a full-screen pause panel from the bottom. The runnable decides which countdown
     * message to show from whether mMockDialogPasue is set.
     */
    private void initPasueLayout() {
        mMockDialogPasue = new Dialog(this, R.style.loading_dialog);
        View v = View.inflate(this, R.layout.mock_dialog_pasue, null);
        mMockDialogPasue.setCancelable(true);
        Window window = mMockDialogPasue.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mMockDialogPasue.setContentView(v, new LinearLayout.LayoutParams(-1, -1));
        Button bt_next_mock = v.findViewById(R.id.bt_next_mock);
        Button bt_commit_mock = v.findViewById(R.id.bt_commit_mock);
        // Stored in fields so that each tick of the runnable writes the remaining time into this
        // panel.
        mTvMockCountDown = v.findViewById(R.id.tv_mock_countdown);
        tv_two = v.findViewById(R.id.tv_two);
        bt_next_mock.setOnClickListener(view -> mMockDialogPasue.dismiss());
        bt_commit_mock.setOnClickListener(view -> initPasueSubmitMock());
        // Clearing the field on dismiss makes the runnable go back to the plain seconds-left
        // message.
        mMockDialogPasue.setOnDismissListener(dialog -> mMockDialogPasue = null);
        mMockDialogPasue.show();
    }

    /**
     * Submits directly when every question is answered; otherwise it asks first and shows the
     * unanswered count.
     */
    private void initPasueSubmitMock() {
        int num = 0;
        for (Map.Entry<String, Integer> entry : mMap.entrySet()) {
            if (entry.getValue() == 0) {
                num = num + 1;
            }
        }
        if (num == 0) {
            getDetectionNetwork(1);
        } else {
            mPasueDialog = new Dialog(this, R.style.loading_dialog);
            View v = View.inflate(this, R.layout.dialog_copy_ios, null);
            mPasueDialog.setCancelable(true);
            mPasueDialog.setContentView(v, new LinearLayout.LayoutParams(-2, -2));
            TextView tv_one = v.findViewById(R.id.tv_one);
            TextView tv_two = v.findViewById(R.id.tv_two);
            tv_one.setText("继续模考");
            tv_two.setText("仍然提交");
            // Continuing closes both this prompt and the pause panel, returning to the questions.
            tv_one.setOnClickListener(view -> {
                mPasueDialog.dismiss();
                mMockDialogPasue.dismiss();
            });
            tv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMockDialogPasue.dismiss();
                    getDetectionNetwork(1);
                }
            });
            TextView tv_title = v.findViewById(R.id.tv_title);
            tv_title.setText(Html.fromHtml("您还有" + num + "道试题没作答，全部作答完成将有更 科学的成绩报告！"));
            mPasueDialog.show();
        }
    }

    /**
     * Collects every question's answer list in key order into one JSON array, then sends it with
     * type 7, the product id and the elapsed seconds.
     */
    private void submitData() {
        ArrayList<AnswersBean> mAnswersBeans = new ArrayList<>();
        for (Map.Entry<Integer, ArrayList<AnswersBean>> entry : mLinkedHashMap.entrySet()) {
            mAnswersBeans.addAll(entry.getValue());
        }
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        params.put("question_info", JSON.toJSON(mAnswersBeans).toString());
        params.put("type", 7);
        params.put("product_id", mProductId);
        params.put("cost_time", mCountTimer);

        HH.init(Address.SUBMITANSWER, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String jsonStr) {
                mSubmitAnswerBean = JSON.parseObject(jsonStr, submitAnswerBean.class);
                // On success every overlay that might be open is closed before moving to the
                // report; when isSuccess is false this callback does nothing.
                if (mSubmitAnswerBean.isSuccess()) {

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (mPasueDialog != null) {
                        mPasueDialog.dismiss();
                    }
                    if (mMockDialogPasue != null) {
                        mMockDialogPasue.dismiss();
                    }
                    if (mWxDialog != null) {
                        mWxDialog.dismiss();
                    }
                    int practice_record_id = mSubmitAnswerBean.getEntity().getPractice_record_id();

                    Intent intent = new Intent(MockDoTopicActivity.this, MockReportActivity.class);
                    intent.putExtra("practice_record_id", practice_record_id);
                    intent.putExtra("subjectId", mSubjectId);
                    intent.putExtra("ProductId", mProductId);
                    startActivity(intent);
                    finish();
                }
            }
        }).post();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Pager positions are 0-based, so position 0 shows as "1/n".
        ti_num.setText((position + 1) + "/" + section_info.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A guide that cannot be cancelled and can only be closed by tapping through its images. A
     * regular exam needs two taps; a make-up exam starts at step 2 and closes on the first tap.
     */
    private void showPopWindow() {
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        View v = View.inflate(this, R.layout.home_guide, null);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(v, new LinearLayout.LayoutParams(-2, -2));

        ImageView image_guide = v.findViewById(R.id.yindao);
        if (mIs_make_up == 1) {
            image_guide.setImageBitmap(ImageUtils.readBitMap(this, R.drawable.mock_guide_two_bukao));
            isPicnum = 2;
        } else {
            image_guide.setImageBitmap(ImageUtils.readBitMap(this, R.drawable.mock_guide_one));
        }
        dialog.show();
        image_guide.setOnClickListener(view -> {
            switch (isPicnum) {
                case 1:
                    image_guide.setImageBitmap(ImageUtils.readBitMap(this, R.drawable.mock_guide_two));
                    isPicnum = 2;
                    break;
                case 2:
                    image_guide.setVisibility(View.GONE);
                    // Saving the flag keeps initView from showing the guide again.
                    SPManager.setMockGuide(this, 1);
                    dialog.setCancelable(true);
                    dialog.dismiss();
                    break;
            }
        });

    }

    /**
     * One cell per entry in mMap. Cell i is labelled i+1 and looks up key "i+1", so its position
     * equals the question's pager index.
     */
    class GridCardAdpt extends BaseAdapter {
        HashMap<String, Integer> map;
        Context context;

        public GridCardAdpt(HashMap<String, Integer> map, Context context) {
            this.map = map;
            this.context = context;
        }

        @Override
        public int getCount() {
            return map.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call; the recycled view passed in is not reused.
            view = View.inflate(context, R.layout.popup_answersheet, null);
            TextView tv_item_doti_abc = view.findViewById(R.id.tv_item_doti_abc);
            tv_item_doti_abc.setText(1 + i + "");
            // 0 gives the unanswered style and 1 the answered style; any other value keeps the
            // layout's default look.
            switch (map.get((i + 1) + "")) {
                case 0:
                    tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
                    break;

                case 1:
                    tv_item_doti_abc.setBackgroundResource(R.drawable.login_zqd);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
                    break;

            }

            return view;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the runnable from re-posting after the activity is gone,
        // which would otherwise keep it ticking and possibly submitting.
        handler.removeCallbacks(runnable);
    }

}
