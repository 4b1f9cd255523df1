/*
 * Shows one level of a graded assessment inside the host activity's level pager. The host's level
 * list is indexed by the "position" argument. initView reads that level's entity and chooses which
 * panels and buttons to show from its open status and correct rate. onClick launches practice,
 * plan and report screens, or opens dialogs. The dialogs drive HTTP posts that open a practice
 * plan, unlock a level with coins or by sharing, and show a contact popup. The plan dialog and the
 * contact popup share the mWxDialog field. The contact popup also shares mContent with a countdown
 * runnable, which copies that text and opens an external app when the count runs out.
 */
package com.selvobex.hometiku.aiappraisal.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.SharePopupBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.aiappraisal.AiAppraisalActivity;
import com.selvobex.hometiku.aiappraisal.AiappraisalRecortActivity;
import com.selvobex.hometiku.aiappraisal.entity.Entity;
import com.selvobex.hometiku.aiappraisal.entity.LvEntity;
import com.selvobex.hometiku.aiappraisal.entity.StartPlanEntity;
import com.selvobex.hometiku.fast_practice.FastPractice;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectReportActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * The base class calls getLayoutView before initView, and initView before addOnClick, so mRootView
 * and mEntity are set before any click handler reads them. onAttach must run before initView,
 * because initView reads mAiActivity.
 */
public class Fragment_LvDetails extends BaseFragment {


    /**
     * The handler is static, so every instance of this fragment posts its countdown through the
     * same Handler. Only the instance field runnable is ever posted or removed, so each fragment
     * cancels only its own ticks.
     */
    private static Handler mHandler = new Handler();
    private View mRootView;
    private ImageView mAiAppraisalImageviewOne;
    private TextView mAiAppraisalTvSynopsis;
    private Button mAiAppraisalBtStartTest;
    private ConstraintLayout mAiAppraisalClNoData;
    private View mAiAppraisalViewTwo;
    private TextView mAiAppraisalTvTwo;
    private TextView mAiAppraisalTvTime;
    private TextView mAiAppraisalTvType;
    private Button mAiAppraisalTvAnewAppraisal;
    private View mAiAppraisalViewOne;
    private TextView mAiAppraisalTvFour;
    private TextView mAiAppraisalTvTopicProbability;
    private TextView mAiAppraisalTvFive;
    private TextView mAiAppraisalTvAlreadyKnow;
    private TextView mAiAppraisalTvAlreadyKnowAll;
    private Button mAiAppraisalTvTestReport;
    private CardView mAiAppraisalCardviewOne;
    private TextView mAiAppraisalTvSix;
    private Button mAiAppraisalBtNextLvTest;
    private Button mAiAppraisalBtSharePerformance;
    private Button mAiAppraisalOpenExclusivePlan;
    private TextView mAiAppraisalTvSeven;
    private Button mAiAppraisalBtImmediatelyEvaluation;
    private View mAiAppraisalViewThree;
    private Button mAiAppraisalBtBrushTopicPlan;
    private TextView mAiAppraisalTvAlreadlydoNumber;
    private TextView mAiAppraisalTvPlanPercentage;
    private CardView mAiAppraisalCardviewExercisePlan;
    private ConstraintLayout mAiAppraisalClReport;
    /**
     * The subject id from the arguments. It is forwarded to every launched screen and sent as
     * class_id and new_subject_id in requests.
     */
    String mSubjectId;
    private Dialog mGoldPopup;
    Dialog mGoldPopupTwo;
    /**
     * Coins needed to unlock this level, parsed from need_gold in initView and compared with gold2
     * in the unlock dialogs.
     */
    private int gold1;
    /**
     * The user's coin balance as read from the entity in initView. It is shown in the dialogs and
     * passed on to the earn-coins screen.
     */
    int gold2;
    private int mIsTest = 0;
    /**
     * One field holds both the plan-time dialog from timerPopup and the contact popup from
     * popupHeadWindowcll, whichever was created last. initPlan, the countdown and the dismiss
     * listener all act on that latest dialog.
     */
    private Dialog mWxDialog;
    /**
     * Text from the share-popup response. It is shown in the contact popup and later copied to the
     * clipboard by both the tap handler and the countdown.
     */
    private String mContent;
    private TimePickerView pvTime;
    private TextView mAiAppraisalTvInsistSumDay;
    private TextView mAiAppraisalTvAlreadyInsistDay;
    /**
     * Plan id returned by the start-plan request. The two plan buttons use it when the entity's
     * own plan id is missing.
     */
    private int mPlan_id;
    AiAppraisalActivity mAiActivity;
    /**
     * The level entity shared with the host's list. unlock changes its open status in place, so
     * the host's list stays in step with it.
     */
    public LvEntity.EntityBean mEntity;
    private TextView mTvTimer;
    private TextView mViewById;
    /**
     * Countdown seconds for the contact popup. The runnable decrements it on each tick, and the
     * dismiss listener resets it to 5 so the next popup starts fresh.
     */
    private int mCountTime = 5;
    private TextView mTvWx;
    private TextView mTextdz;
    /**
     * The time label inside the plan dialog. initPlan reads its text back as the reminder time.
     */
    TextView mTv_time;
    private ImageView mAiAppraisalImageViewFreeGet;
    private LinearLayout mAiAppraisalCardViewFreeGet;
    private TextView tv_details_zhengque;
    private ImageView image_finsh_remind;


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so a recreated view hierarchy reuses the same root.
        // initView's findViewById calls always search that cached tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_lv_details, container, false);
        }
        return mRootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AiAppraisalActivity; any other host makes this cast throw a
        // ClassCastException on attach.
        mAiActivity = (AiAppraisalActivity) context;
    }

    /**
     * Zero-based index of this level in the host's list and pager. The launched screens receive it
     * plus one.
     */
    private int mPosition;

    @Override
    public void initView() {
        mAiAppraisalImageviewOne = mRootView.findViewById(R.id.ai_appraisal_imageview_one);
        mAiAppraisalTvSynopsis = mRootView.findViewById(R.id.ai_appraisal_tv_synopsis);
        mAiAppraisalBtStartTest = mRootView.findViewById(R.id.ai_appraisal_bt_start_test);
        mAiAppraisalClNoData = mRootView.findViewById(R.id.ai_appraisal_cl_no_data);
        mAiAppraisalViewTwo = mRootView.findViewById(R.id.ai_appraisal_view_two);
        mAiAppraisalTvTwo = mRootView.findViewById(R.id.ai_appraisal_tv_two);
        mAiAppraisalTvTime = mRootView.findViewById(R.id.ai_appraisal_tv_time);
        mAiAppraisalTvType = mRootView.findViewById(R.id.ai_appraisal_tv_type);
        mAiAppraisalTvAnewAppraisal = mRootView.findViewById(R.id.ai_appraisal_tv_anew_appraisal);
        mAiAppraisalViewOne = mRootView.findViewById(R.id.ai_appraisal_view_one);
        mAiAppraisalTvFour = mRootView.findViewById(R.id.ai_appraisal_tv_four);
        mAiAppraisalTvTopicProbability = mRootView.findViewById(R.id.ai_appraisal_tv_topic_probability);
        mAiAppraisalTvFive = mRootView.findViewById(R.id.ai_appraisal_tv_five);
        mAiAppraisalTvAlreadyKnow = mRootView.findViewById(R.id.ai_appraisal_tv_already_know);
        mAiAppraisalTvAlreadyKnowAll = mRootView.findViewById(R.id.ai_appraisal_tv_already_know_all);
        mAiAppraisalTvTestReport = mRootView.findViewById(R.id.ai_appraisal_tv_test_report);
        mAiAppraisalCardviewOne = mRootView.findViewById(R.id.ai_appraisal_cardview_one);
        mAiAppraisalTvSix = mRootView.findViewById(R.id.ai_appraisal_tv_six);
        mAiAppraisalBtNextLvTest = mRootView.findViewById(R.id.ai_appraisal_bt_next_lv_test);
        mAiAppraisalBtSharePerformance = mRootView.findViewById(R.id.ai_appraisal_bt_share_performance);
        mAiAppraisalOpenExclusivePlan = mRootView.findViewById(R.id.ai_appraisal_open_exclusive_plan);
        mAiAppraisalTvSeven = mRootView.findViewById(R.id.ai_appraisal_tv_seven);
        mAiAppraisalBtImmediatelyEvaluation = mRootView.findViewById(R.id.ai_appraisal_bt_immediately_evaluation);
        mAiAppraisalTvInsistSumDay = mRootView.findViewById(R.id.ai_appraisal_tv_insist_sum_day);
        mAiAppraisalTvAlreadyInsistDay = mRootView.findViewById(R.id.ai_appraisal_tv_already_insist_day);
        mAiAppraisalViewThree = mRootView.findViewById(R.id.ai_appraisal_view_three);
        mAiAppraisalBtBrushTopicPlan = mRootView.findViewById(R.id.ai_appraisal_bt_brush_topic_plan);
        mAiAppraisalTvAlreadlydoNumber = mRootView.findViewById(R.id.ai_appraisal_tv_alreadlydo_number);
        mAiAppraisalTvPlanPercentage = mRootView.findViewById(R.id.ai_appraisal_tv_plan_percentage);
        mAiAppraisalCardviewExercisePlan = mRootView.findViewById(R.id.ai_appraisal_cardview_exercise_plan);
        mAiAppraisalClReport = mRootView.findViewById(R.id.ai_appraisal_cl_report);
        mAiAppraisalCardViewFreeGet = mRootView.findViewById(R.id.ai_appraisal_cardview_free_get);
        mAiAppraisalImageViewFreeGet = mRootView.findViewById(R.id.image_aiappraisal_free_get);
        tv_details_zhengque = mRootView.findViewById(R.id.tv_details_zhengque);
        image_finsh_remind = mRootView.findViewById(R.id.image_finsh_remind);

        // Arguments must be set before initView. A fragment created without them fails at
        // getString because the bundle is null.
        Bundle bundle = getArguments();
        mSubjectId = bundle.getString("subjectId");
        mPosition = bundle.getInt("position", 0);
        // The entity comes from the host by index, not from the arguments, so the host's list must
        // already hold at least mPosition + 1 levels.
        mEntity = ((AiAppraisalActivity) mActivity).getEntity(mPosition);
        mAiAppraisalTvSynopsis.setText(mEntity.getLevel_desc());
        String needGold = mEntity.getNeed_gold();
        String remnant_number = mEntity.getUserGold();
        // Both values must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException otherwise, which stops initView before any panel is set.
        gold1 = Integer.parseInt(needGold);
        gold2 = Integer.parseInt(remnant_number);


        // Open status 1 with an analysis present shows the report panel. Status 1 without one
        // shows the start button, status 0 shows the jump-test button, and status 2 shows the
        // passed-level report. Each branch calls getReport_info(), so report_info must be non-null
        // for every status.
        if (mEntity.getOpen_status() == 1 && mEntity.getReport_info().getReport_analyse() != null) {
            //已开放且已有测评报告
            mAiAppraisalClNoData.setVisibility(View.GONE);
            mAiAppraisalClReport.setVisibility(View.VISIBLE);
            mAiAppraisalCardviewOne.setVisibility(View.VISIBLE);
            mAiAppraisalTvType.setText(mEntity.getReport_info().getTest_report());
            mAiAppraisalTvTime.setText(mEntity.getReport_info().getCreate_time());
            mAiAppraisalTvTopicProbability.setText(mEntity.getReport_info().getCorrect_rate() + "%");
            String grasp_section = mEntity.getReport_info().getGrasp_section();
            if (grasp_section != null) {
                // grasp_section is expected as "known/total": "12/30" shows "12" and "/30". A
                // value with no slash leaves split with one element, so split[1] throws.
                String[] split = grasp_section.split("/");
                mAiAppraisalTvAlreadyKnow.setText(split[0] + "");
                mAiAppraisalTvAlreadyKnowAll.setText("/" + split[1]);
            }
            // The correct rate is used both as display text and as a number here, so it must parse
            // as an integer; "75.5" would throw.
            Integer integer = Integer.valueOf(mEntity.getReport_info().getCorrect_rate());
            // At 80 or more the next-level and share buttons show. Below 80 the plan panel shows
            // instead. Below 60 the free-get card is also added, so 75 gets only the plan panel
            // and 50 gets both.
            if (integer >= 80) {
                //正确率不低于80%时显示下一级测评和晒成绩按钮
                mAiAppraisalBtNextLvTest.setVisibility(View.VISIBLE);
                mAiAppraisalBtSharePerformance.setVisibility(View.VISIBLE);
            } else {
                mAiAppraisalTvSix.setText("您测试的正确率低于80%，小杰君为您制定了专属训练题，完成专属刷题计划可以解锁下一等级测评哦");
                mAiAppraisalBtNextLvTest.setVisibility(View.GONE);
                mAiAppraisalBtSharePerformance.setVisibility(View.GONE);
                LvEntity.EntityBean.DoQuestionPlanBean do_question_plan = mEntity.getDo_question_plan();
                // isHasDoQuestionPlan is parsed as an int. A value of 1 fills the plan card from
                // do_question_plan, which must then be non-null; any other number shows the
                // open-plan button.
                if (Integer.parseInt(mEntity.getIsHasDoQuestionPlan()) == 1) {
                    //已经开启
                    mAiAppraisalCardviewExercisePlan.setVisibility(View.VISIBLE);
                    //设置刷题计划的信息
                    mAiAppraisalTvInsistSumDay.setText(do_question_plan.getShould_day_number());
                    mAiAppraisalTvAlreadyInsistDay.setText(do_question_plan.getTotal_day_number());
                    mAiAppraisalTvAlreadlydoNumber.setText(do_question_plan.getDoQuestionNum() + "道题");
                    mAiAppraisalTvPlanPercentage.setText(do_question_plan.getCorrect_rate() + "%");
                } else {
                    mAiAppraisalOpenExclusivePlan.setVisibility(View.VISIBLE);
                }
                // At this point the rate is already below 80, so the card appears only in the 0–59
                // range. The message embeds the rate, and mAiAppraisalTvSix is hidden.
                if (integer < 60) {
                    tv_details_zhengque.setText("正确率" + integer + "%，添加老师微信领取\n快速提分秘籍，每天仅100份！");
                    mAiAppraisalTvSix.setVisibility(View.GONE);
                    mAiAppraisalCardViewFreeGet.setVisibility(View.VISIBLE);
                    // The close image only hides the free-get card. It sends no request and leaves
                    // the other panels as they are.
                    image_finsh_remind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAiAppraisalCardViewFreeGet.setVisibility(View.GONE);
                        }
                    });
                }

            }
        } else if (mEntity.getOpen_status() == 1 && mEntity.getReport_info().getReport_analyse() == null) {
            //可以参加测试的，并且没有开始进行测评的
            mAiAppraisalClNoData.setVisibility(View.VISIBLE);
            // Status 1 without an analysis means the level is open but not yet taken. The start
            // button therefore launches the test, and onClick opens FastPractice for it.
            mAiAppraisalBtStartTest.setText("立即测评");
            mAiAppraisalBtStartTest.setBackground(getResources().getDrawable(R.drawable.backtextcolor024));
            mAiAppraisalCardviewOne.setVisibility(View.GONE);
            mAiAppraisalClReport.setVisibility(View.GONE);
        } else if (mEntity.getOpen_status() == 0) {
            //尚未开放，只能跳级测试
            mAiAppraisalClNoData.setVisibility(View.VISIBLE);
            mAiAppraisalClReport.setVisibility(View.GONE);
            // Status 0 reuses the same start button with the jump-test label. onClick sends this
            // status to the coin/share unlock dialog in initData instead of starting a test.
            mAiAppraisalBtStartTest.setText("跳级测试");
            mAiAppraisalBtStartTest.setBackground(getResources().getDrawable(R.drawable.backtextcolor028));
        } else if (mEntity.getOpen_status() == 2) {
            //当前级别已经通过
            mAiAppraisalClNoData.setVisibility(View.GONE);
            mAiAppraisalClReport.setVisibility(View.VISIBLE);
            // On the last level there is no next page, so the next-level button is disabled while
            // still shown. The onClick guard also returns early here.
            if (mPosition == (mAiActivity.mLvEntity.getEntity().size() - 1)) {
                //当前能通过，最后一级别了，设置变灰色
                mAiAppraisalBtNextLvTest.setBackground(mAiActivity.getResources().getDrawable(R.drawable.backtextcolor028));
                mAiAppraisalBtNextLvTest.setEnabled(false);
            }
            //当前级别通过显示下一级按钮，隐藏晒成绩按钮
            mAiAppraisalBtNextLvTest.setVisibility(View.VISIBLE);
            mAiAppraisalBtSharePerformance.setVisibility(View.GONE);
            if (mEntity.getReport_info().getTest_report() != null) {
                mAiAppraisalTvType.setText(mEntity.getReport_info().getTest_report());
            }
            if (mEntity.getReport_info() != null) {
                mAiAppraisalCardviewOne.setVisibility(View.VISIBLE);
            }
            if (mEntity.getDo_question_plan() != null) {
                //已经开启刷题计划了
                mAiAppraisalOpenExclusivePlan.setVisibility(View.GONE);
            }
            mAiAppraisalTvTime.setText(mEntity.getReport_info().getCreate_time());
            mAiAppraisalTvTopicProbability.setText(mEntity.getReport_info().getCorrect_rate() + "%");
            String grasp_section = mEntity.getReport_info().getGrasp_section();
            if (grasp_section != null) {
                String[] split = grasp_section.split("/");
                mAiAppraisalTvAlreadyKnow.setText(split[0] + "");
                mAiAppraisalTvAlreadyKnowAll.setText("/" + split[1]);
            }
        }
        // This runs after whichever branch was taken, so the view's final text is the report
        // analysis. That value is null for the no-report branches.
        mAiAppraisalTvSix.setText(mEntity.getReport_info().getReport_analyse());
    }

    @Override
    public void addOnClick() {
        // One listener, this fragment's onClick, serves all nine views and tells them apart by
        // view id. The free-get image and the report button are registered here even though
        // initView only shows them in some branches.
        ClickUtils.setClickListener(this, mAiAppraisalTvTestReport, mAiAppraisalImageViewFreeGet, mAiAppraisalBtNextLvTest, mAiAppraisalBtSharePerformance,
                mAiAppraisalOpenExclusivePlan, mAiAppraisalBtStartTest, mAiAppraisalTvAnewAppraisal, mAiAppraisalBtImmediatelyEvaluation, mAiAppraisalBtBrushTopicPlan);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch below then dispatches by id; ids not
        // listed fall through and do nothing here.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ai_appraisal_bt_next_lv_test:
                // On the last page the click returns early, so the pager never moves past the
                // final index.
                if (mAiActivity.mLvEntity.getEntity().size() - 1 == mPosition) {
                    return;
                }
                // The move is relative to the pager's current item, not to mPosition. It goes one
                // page forward from whatever page is showing.
                mAiActivity.mAiAppraisalLvVp.setCurrentItem(mAiActivity.mAiAppraisalLvVp.getCurrentItem() + 1);
                break;
            case R.id.ai_appraisal_bt_share_performance:
                sharePopup();
                break;
            case R.id.ai_appraisal_open_exclusive_plan://开启专属刷题计划
                //每次弹窗
                timerPopup();
                break;
            case R.id.ai_appraisal_bt_brush_topic_plan://专属刷题计划立即刷题
                intent = new Intent();
                intent.setClass(getActivity(), ProjectReportActivity.class);
                intent.putExtra("subjectId", mSubjectId);
                intent.putExtra("type", 1);
                // An empty plan id falls back to mPlan_id, which initPlan stores after a plan is
                // opened. Both go as a String, which the receiver reads.
                String id = mEntity.getDo_question_plan().getId();
                if (TextUtils.isEmpty(id)) {
                    intent.putExtra("brush_question_plan_id", mPlan_id + "");
                } else {
                    intent.putExtra("brush_question_plan_id", id);
                }
                startActivity(intent);
                break;
            case R.id.ai_appraisal_bt_immediately_evaluation://进行专属刷题计划
                intent = new Intent(getActivity(), ProjectPathActivity.class);
                intent.putExtra("subjectId", mSubjectId);
                intent.putExtra("type", 1);
                // Unlike the button above, only null triggers the fallback here. An empty string
                // id is passed through as it is.
                String idFirst = mEntity.getDo_question_plan().getId();
                if (idFirst != null) {
                    intent.putExtra("product_id", idFirst);
                } else {
                    intent.putExtra("product_id", mPlan_id + "");
                }
                // recordId must be a decimal string when present, or parseInt throws. A null
                // recordId sends 0.
                String recordId = mEntity.getDo_question_plan().getRecordId();
                if (recordId != null) {
                    intent.putExtra("recordId", Integer.parseInt(recordId));
                } else {
                    intent.putExtra("recordId", 0);
                }
                startActivity(intent);
                break;
            case R.id.ai_appraisal_bt_start_test:
                // Only statuses 1 and 0 act here. With status 2 the start button is hidden, and a
                // click would do nothing.
                if (mEntity.getOpen_status() == 1) {
                    intent = new Intent(getActivity(), FastPractice.class);
                    intent.putExtra("subjectId", mSubjectId);
                    intent.putExtra("productid", mEntity.getId());
                    intent.putExtra("type", 3);
                    // The open_status check repeats the outer one, so only the position matters.
                    // On the last level wheredoes is -1, and on any earlier level it is -4.
                    if (mEntity.getOpen_status() == 1 && (mPosition == (mAiActivity.mLvEntity.getEntity().size() - 1))) {
                        intent.putExtra("wheredoes", -1);
                    } else {
                        intent.putExtra("wheredoes", -4);
                    }
                    // Screens launched from here receive a one-based level number: the first page
                    // sends 1.
                    intent.putExtra("mPosition", mPosition + 1);
                    startActivity(intent);
                } else if (mEntity.getOpen_status() == 0) {
                    initData();
                }
                break;
            case R.id.ai_appraisal_tv_anew_appraisal://重新测评
                intent = new Intent(getActivity(), FastPractice.class);
                intent.putExtra("subjectId", mSubjectId);
                intent.putExtra("productid", mEntity.getId());
                intent.putExtra("type", 3);
                intent.putExtra("mPosition", mPosition + 1);
                // Checks run in order: passed and last gives -3, passed gives -2, open and last
                // gives -1, and everything else, including status 0, gives -4. A passed last level
                // therefore never reaches the -1 case.
                if (mEntity.getOpen_status() == 2 && (mPosition == (mAiActivity.mLvEntity.getEntity().size() - 1))) {
                    intent.putExtra("wheredoes", -3);
                } else if (mEntity.getOpen_status() == 2) {
                    intent.putExtra("wheredoes", -2);
                } else if (mEntity.getOpen_status() == 1 && (mPosition == (mAiActivity.mLvEntity.getEntity().size() - 1))) {
                    intent.putExtra("wheredoes", -1);
                } else {
                    intent.putExtra("wheredoes", -4);
                }
                startActivity(intent);
                break;
            case R.id.ai_appraisal_tv_test_report:

                intent = new Intent(getActivity(), AiappraisalRecortActivity.class);
                // The report id is turned into an Integer for the "mId" extra, so it must be a
                // numeric string. A null or non-numeric value makes Integer.valueOf throw.
                String report_id = mEntity.getReport_info().getReport_id();
                // wheredoes is added only for status 2: -1 on the last level and -2 otherwise. For
                // status 1 the extra is absent.
                if (mEntity.getOpen_status() == 2) {
                    if ((mPosition == (mAiActivity.mLvEntity.getEntity().size() - 1))) {
                        intent.putExtra("wheredoes", -1);
                    } else {
                        intent.putExtra("wheredoes", -2);
                    }
                }
                intent.putExtra("mPosition", mPosition + 1);
                intent.putExtra("subjectId", mSubjectId);
                intent.putExtra("product_id", mEntity.getId());
                intent.putExtra("mId", Integer.valueOf(report_id));
                // The report screen starts for a result with request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.image_aiappraisal_free_get:
                //获取添加老师微信弹窗的内容
                sharePopUpInfo("1");
                break;
        }
    }

    //设置刷题计划的时间信息

    private void timerPopup() {
        //创建dialog
        mWxDialog = new Dialog(getActivity(), R.style.loading_dialog);
        // A new dialog is built on every click and stored in mWxDialog, replacing any earlier
        // reference. initPlan's callback dismisses whatever that field holds.
        View v = View.inflate(getActivity(), R.layout.popup_timing_calendar, null);
        mWxDialog.setCancelable(true);
        Window dialogWindow = mWxDialog.getWindow();
        // The window is pinned to the bottom with zero decor padding, and both width and height
        // are set to MATCH_PARENT. The content view gets MATCH_PARENT too, so the layout fills the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle); // 添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        mWxDialog.setContentView(v, new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        Button bt = (Button) v.findViewById(R.id.bt_timing_calenadr);
        TextView tv_ti_number = v.findViewById(R.id.tv_ti_number);
        TextView tv_ti_number_plan = v.findViewById(R.id.tv_ti_number_plan);
        TextView tv_days_number = v.findViewById(R.id.tv_days_number);
        TextView tv_title_class = v.findViewById(R.id.tv_title_class);
        // The label is kept in a field because initPlan, called from the confirm button, reads the
        // chosen time from it.
        mTv_time = v.findViewById(R.id.tv_time);
        final Fragment_LvDetails details = this;
        // The question count and day count come from the level entity. The day count is also
        // written to the plan card on the page before any plan is opened.
        tv_ti_number.setText(mEntity.getDo_question_plan_question_number());
        tv_ti_number_plan.setText("每日" + mEntity.getDo_question_plan_question_number() + "题");
        tv_days_number.setText(mEntity.getDo_question_plan_day_number());
        mAiAppraisalTvInsistSumDay.setText(mEntity.getDo_question_plan_day_number());
        tv_title_class.setText(SPManager.getProfessionName(getActivity()));
        mTv_time.setOnClickListener(v1 -> {
            // The picker opens at 10:00 in 24-hour mode. onTimeSet writes the text with the "每天"
            // prefix that initPlan splits on; picking 7:05 writes "每天7:5" because the minutes are
            // not zero-padded.
            new TimePickerDialog(details.getContext(), 3, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker arg0, int hour, int minutes) {
                    details.mTv_time.setText("每天" + hour + ":" + minutes);
                }
            }, 10, 0, true).show();
        });
        // Confirming calls initPlan, which sends the request. The dialog stays open until that
        // request's callback dismisses it.
        bt.setOnClickListener(v1 -> details.initPlan());
        mWxDialog.show();
    }

    //开启刷题计划，提交每天的提醒时间
    private void initPlan() {
        // The text is split on the prefix, and split[1] is whatever follows it. "每天7:5" gives ["",
        // "7:5"], so remind_time is "7:5". If the label never got that prefix, split has one
        // element and split[1] throws.
        String s = mTv_time.getText().toString();

        String[] split = s.split("每天");
        RequestParams params = new RequestParams();
        params.put("grade_id", mEntity.getId());
        params.put("class_id", mSubjectId);
        params.put("remind_time", split[1]);
        // The request posts the level id, subject id and reminder time. The response is parsed
        // into StartPlanEntity; a success reply must carry an entity, or getPlan_id fails.
        HH.init(Address.AiEVALUSTARTPLAN, params).call(new EntityHttpResponseHandler(mActivity, false) {
            @Override
            public void callBack(String response) {
                StartPlanEntity aiAppraisaPlan = JSON.parseObject(response, StartPlanEntity.class);
                if (aiAppraisaPlan.isSuccess()) {
                    String message = aiAppraisaPlan.getMessage();
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    // On success the open-plan button is disabled and hidden, and the plan card is
                    // shown. mPlan_id is stored so the plan buttons have an id even while the
                    // entity's own plan is empty.
                    mAiAppraisalOpenExclusivePlan.setEnabled(false);
                    mAiAppraisalCardviewExercisePlan.setVisibility(View.VISIBLE);
                    mAiAppraisalOpenExclusivePlan.setVisibility(View.GONE);
                    mPlan_id = aiAppraisaPlan.getEntity().getPlan_id();
                } else {
                    String message = aiAppraisaPlan.getMessage();
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after both success and failure replies. That dialog is
                // the current mWxDialog, which could be a contact popup if one was opened after
                // the plan dialog.
                if (mWxDialog != null) {
                    mWxDialog.dismiss();
                }
            }

            // Transport failures only reach the base handler, so the plan dialog stays open and
            // the user can confirm again.
            @Override
            public void onFailure(int statusCode, Header[] headers, String stringResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, stringResponse, throwable);
            }
        }).post();
    }

    //晒成绩的弹窗

    private void sharePopup() {
        // The share dialog is purely local. It sends no request, and its button only closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.loading_dialog);
        View v = View.inflate(getActivity(), R.layout.share_help_unlock_dialog, null);
        dialog.setCancelable(true);
        dialog.setContentView(v, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView tvWhichPage = v.findViewById(R.id.tv_which_page);
        TextView btShareHelpUnlock = v.findViewById(R.id.bt_share_help_unlock);
        //多彩字体
        tvWhichPage.setText(Html.fromHtml("<font color=#387DFC>分享</font><font color=#F44141>好友</font><font color=#387DFC>，一起测评，免费解锁</font>"));
        btShareHelpUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //老师微信号的弹窗

    private void sharePopUpInfo(String type) {
        // The request sends the type passed in, "1" from the free-get image, plus this level's
        // correct rate.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("correct_rate", mEntity.getReport_info().getCorrect_rate());
        HH.init(Address.GETSHAREPOPUPINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                SharePopupBean chartsEntity1 = JSON.parseObject(response, SharePopupBean.class);
                if (chartsEntity1.isSuccess()) {
                    // The content is stored in mContent before the popup opens, because the tap
                    // handler and the countdown read the field rather than the parameter.
                    mContent = chartsEntity1.getEntity().getContent();
                    String title = chartsEntity1.getEntity().getTitle();
                    popupHeadWindowcll(title, mContent);
                }
            }
        }).post();
    }

    //添加老师微信的弹窗，倒计时结束后复制微信号并打开微信
    private void popupHeadWindowcll(String title, String content) {
        //开启定时器
        mHandler.post(runnable);
        //创建dialog
        mWxDialog = new Dialog(getActivity(), R.style.loading_dialog);
        // The countdown was posted just above, before these views are found. The handler runs the
        // first tick only after the current message finishes, so mTvTimer is assigned by then when
        // this code runs on the handler's looper thread.
        View v = View.inflate(getActivity(), R.layout.share_addwx_unlock_dialog, null);
        mWxDialog.setCancelable(true);
        mWxDialog.setContentView(v, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        mViewById = (TextView) v.findViewById(R.id.textckxq);
        mTvTimer = (TextView) v.findViewById(R.id.tv_time);
        mTvWx = (TextView) v.findViewById(R.id.tv_wx);
        mTextdz = (TextView) v.findViewById(R.id.textdz);
        ImageView viewById = v.findViewById(R.id.imageView_replace);
        Drawable chahua = getResources().getDrawable(R.drawable.chahua);
        viewById.setImageDrawable(chahua);
        mTextdz.setText(title);
        Fragment_LvDetails fragment_homework_report_details = this;
        TextView viewById1 = v.findViewById(R.id.tv_class);
        viewById1.setVisibility(View.GONE);
        mTvWx.setText(content);
        // Tapping the link dismisses the popup and cancels the countdown. It then copies mContent
        // to the clipboard and opens the external app right away, without waiting for the timer.
        mViewById.setOnClickListener(v1 -> {
            ToastUtil.show(getActivity(), "老师微信号已复制,正在打开微信...", 2);
            if (null != mWxDialog) {
                mWxDialog.dismiss();
            }
            mHandler.removeCallbacks(runnable);

            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("wx", mContent);
            clipboard.setPrimaryClip(clip);
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // The external app is launched by an explicit component with NEW_TASK. If that
                // package or activity is absent, startActivity throws ActivityNotFoundException,
                // and the catch shows an install prompt instead.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                fragment_homework_report_details.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }
        });

        mWxDialog.show();

        // Every dismissal, whether from a tap, a back press or the countdown itself, clears
        // mWxDialog, resets the count to 5 and removes pending ticks. A later popup therefore
        // counts down from 5 again.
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
     * Each tick decrements the count first and then shows it. Starting from 5 the label reads 4s,
     * 3s, 2s, 1s at one-second steps; when it reaches 0 the popup closes, mContent is copied and
     * the external app opens, about four seconds after the first tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mCountTime--;
            mTvTimer.setText(mCountTime + "s");
            if (mCountTime == 0) {
                // Dismissing here triggers the dismiss listener, which nulls mWxDialog and resets
                // mCountTime. The return stops this tick from being posted again.
                mWxDialog.dismiss();
                //复制文本
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("wx", mContent);
                clipboard.setPrimaryClip(clip);
                //去跳微信
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The runnable reposts itself one second later until the count hits 0. Only
            // removeCallbacks in the tap handler or the dismiss listener stops it earlier.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Builds the unlock dialog for a level that is not open, status 0. The dialog offers a coin
     * purchase, and also a share unlock when the entity allows one.
     */
    private void initData() {
        mGoldPopup = new Dialog(mAiActivity, R.style.loading_dialog);
        View v = View.inflate(mAiActivity, R.layout.dialog_copy_ios, null);
        mGoldPopup.setCancelable(true);
        mGoldPopup.setContentView(v, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_subjecttile = v.findViewById(R.id.tv_subjecttile);
        TextView tv_one = v.findViewById(R.id.tv_one);
        final TextView tv_two = v.findViewById(R.id.tv_two);
        final Fragment_LvDetails fragment_aiAppraisal_details_next = this;
        final Fragment_LvDetails details = this;
        // When sharing is allowed, the first option opens a second coin dialog held in
        // mGoldPopupTwo, and the second option calls shareUnlock. Otherwise this dialog compares
        // coins itself.
        if (mEntity.getIsCanShareUnlock() == 1) {
            //可以分享解锁
            tv_title.setText(Html.fromHtml("分享<font color=#387dfc>好友</font>，免费获得一次跳级测评机会"));
            tv_one.setText("金币购买");
            tv_two.setText("立即分享");

            // The first dialog is closed before the coin dialog opens. Its dismiss listener nulls
            // mGoldPopup, so unlock later dismisses only mGoldPopupTwo.
            tv_one.setOnClickListener(v1 -> {
                //金币购买，弹出金币解锁窗口
                if (fragment_aiAppraisal_details_next.mGoldPopup != null) {
                    fragment_aiAppraisal_details_next.mGoldPopup.dismiss();
                }
                fragment_aiAppraisal_details_next.mGoldPopupTwo = new Dialog(mAiActivity, R.style.loading_dialog);
                View dialogView = View.inflate(mAiActivity, R.layout.dialog_copy_ios, null);
                details.mGoldPopupTwo.setCancelable(true);
                details.mGoldPopupTwo.setContentView(dialogView, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
                TextView tv_title1 = dialogView.findViewById(R.id.tv_title);
                TextView tv_subjecttile1 = dialogView.findViewById(R.id.tv_subjecttile);
                TextView tv_one1 = dialogView.findViewById(R.id.tv_one);
                TextView tv_two1 = dialogView.findViewById(R.id.tv_two);
                tv_title1.setText(Html.fromHtml("跳过当前关卡需要<font color=#387dfc>" + details.gold1 + "</font>金币"));
                tv_subjecttile1.setText(Html.fromHtml("当前账户剩余<font color=#387dfc>" + details.gold2 + "</font>金币"));
                // Equal amounts count as enough: needing 50 with 50 left offers the unlock.
                // Needing 50 with 49 offers the earn-coins screen instead.
                if (details.gold1 <= details.gold2) {
                    //可以解锁
                    tv_one1.setText("下次再说");
                    tv_two1.setText("任性解锁");

                    tv_one1.setOnClickListener(v12 -> {

                        if (details.mGoldPopupTwo != null) {
                            details.mGoldPopupTwo.dismiss();
                        }

                    });

                    tv_two1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // unlock sends the request; its callback dismisses both coin dialogs
                            // whatever the reply.
                            unlock();
                        }
                    });

                } else {
                    tv_one1.setText("去赚金币");
                    tv_two1.setText("取消");

                    tv_two1.setOnClickListener(v13 -> {

                        details.mGoldPopupTwo.dismiss();
                    });
                    tv_one1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (details.mGoldPopupTwo != null) {
                                details.mGoldPopupTwo.dismiss();
                            }
                            Intent intent = new Intent(mAiActivity, EnragoldActivity.class);
                            // The balance is passed as a String under "jinbi" along with the
                            // subject id.
                            intent.putExtra("jinbi", gold2 + "");
                            intent.putExtra("subjectId", mSubjectId);
                            startActivity(intent);
                        }
                    });
                }
                // The field is nulled on every dismissal, so later null checks in unlock skip a
                // dialog that is already closed.
                details.mGoldPopupTwo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (details.mGoldPopupTwo != null) {
                            details.mGoldPopupTwo = null;
                        }
                    }
                });
                details.mGoldPopupTwo.show();
            });

            tv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level id is parsed to an int for the share-unlock request, so it must be
                    // a numeric string.
                    shareUnlock(Integer.parseInt(mEntity.getId()));
                }
            });


        } else {
            //不可以分享解锁
            tv_title.setText(Html.fromHtml("解锁当前测评<font color=#387dfc>" + gold1 + "</font>金币"));
            tv_subjecttile.setText(Html.fromHtml("当前账户剩余<font color=#387dfc>" + gold2 + "</font>金币"));

            // Same rule as the second dialog: need less than or equal to balance offers the
            // unlock, and a larger need offers the earn-coins screen.
            if (gold1 <= gold2) {
                //可以解锁
                tv_one.setText("下次再说");
                tv_two.setText("任性解锁");

                tv_one.setOnClickListener(v14 -> {

                    mGoldPopup.dismiss();
                });

                tv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlock();
                    }
                });

            } else {
                tv_one.setText("去赚金币");
                tv_two.setText("取消");

                tv_two.setOnClickListener(v15 -> {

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
                        Intent intent = new Intent(mAiActivity, EnragoldActivity.class);
                        intent.putExtra("jinbi", gold2 + "");
                        intent.putExtra("subjectId", mSubjectId);
                        startActivity(intent);
                    }
                });

            }
        }
        // The dismiss listener is set after show but before any click can arrive. It nulls
        // mGoldPopup, so the checks in the callbacks skip a dialog that is already closed.
        mGoldPopup.show();
        mGoldPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGoldPopup != null) {
                    mGoldPopup = null;
                }
            }
        });
    }

    /**
     * Posts the level id with type 5. A success reply then fetches share data. The first unlock
     * dialog is dismissed after any reply, but the level's open status is not changed here.
     */
    private void shareUnlock(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", 5);
        HH.init(Address.SHAREUNLOCK, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                BaseEntity chartsEntity1 = JSON.parseObject(response, BaseEntity.class);
                if (chartsEntity1.isSuccess()) {
                    //执行分享
                    shareData();
                }
                if (mGoldPopup != null) {
                    mGoldPopup.dismiss();
                }
            }
        }).post();
    }

    /**
     * Fetches share content for the subject with type 1. On success it shows the share sheet with
     * the returned url, title, content and image; a reply with success false shows a toast.
     */
    private void shareData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("new_subject_id", mSubjectId);
        requestParams.put("type", 1);
        HH.init(Address.SHAREINFO, requestParams).call(new EntityHttpResponseHandler(mAiActivity, false) {
            @Override
            public void callBack(String response) {
                TiKuShareBean chartsMok = JSON.parseObject(response, TiKuShareBean.class);
                if (chartsMok.isSuccess()) {
                    new ShareUtils(mAiActivity).show(chartsMok.getEntity().getUrl(),
                            chartsMok.getEntity().getTitle(), chartsMok.getEntity().getContent(), chartsMok.getEntity().getImg_url());
                } else {
                    ToastUtil.show(mAiActivity, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String stringResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, stringResponse, throwable);
            }
        }).post();
    }


    /**
     * 解锁
     */
    final void unlock() {
        // Unlocks the level by its id. On success it updates the shared level list and the start
        // button in place, without reloading from the server.
        RequestParams params = new RequestParams();
        params.put("grade_id", mEntity.getId());
        HH.init(Address.AiAppraisal_LV_UNLOCK, params).call(new EntityHttpResponseHandler(mActivity, false) {
            @Override
            public void callBack(String response) {
                Entity aiAppraisaPlan = JSON.parseObject(response, Entity.class);
                if (aiAppraisaPlan.isSuccess()) {
                    // The new balance is the entity-time balance minus the cost: 100 with a cost
                    // of 30 gives "70". It is written to every level because the balance is shared
                    // by all of them.
                    int sy = gold2 - gold1;
                    for (int i = 0; i < (mAiActivity.mLvEntity.getEntity().size()); i++) {
                        ((LvEntity.EntityBean) mAiActivity.mLvEntity.getEntity().get(i)).setUserGold(sy + "");
                    }
                    String message = aiAppraisaPlan.getMessage();
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    mAiAppraisalBtStartTest.setText("立即测评");
                    mAiAppraisalBtStartTest.setBackground(getResources().getDrawable(R.drawable.backtextcolor024));
                    // The status is set to 1 both on mEntity and on the host list's entry, so a
                    // later click on the start button goes to FastPractice. The adapter is then
                    // notified of the change.
                    mEntity.setOpen_status(1);
                    ((LvEntity.EntityBean) mAiActivity.mLvEntity.getEntity().get(mPosition)).setOpen_status(1);
                    mAiActivity.mAdapter.notifyDataSetChanged();
                } else {
                    String message = aiAppraisaPlan.getMessage();
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
                // Both coin dialogs are dismissed after success and failure replies. Whichever one
                // is still open has its field nulled by its own dismiss listener.
                if (mGoldPopup != null) {
                    mGoldPopup.dismiss();
                }
                if (mGoldPopupTwo != null) {
                    mGoldPopupTwo.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String stringResponse, Throwable throwable) {
                // On a transport failure only the first dialog is closed; mGoldPopupTwo is not
                // dismissed here.
                super.onFailure(statusCode, headers, stringResponse, throwable);
                if (mGoldPopup != null) {
                    mGoldPopup.dismiss();
                }
            }
        }).post();
    }

}
