/*
 * Shows a question-practice plan screen in one of two modes, chosen by the "type" extra. Mode 1
 * loads an AI plan by product id, and any other value loads a subject's plan by subject id. Every
 * onResume runs a network check. The matching loader then posts a request, parses the JSON with
 * fastjson, copies the plan's figures into fields and chooses which status views show. Click
 * handlers read those fields to open practice, analysis, report, ranking and path-adjustment
 * screens, to claim coins, or to fetch a share popup that copies text and launches an external app
 * after a six-second countdown. Returning from path adjustment with result code 2 replaces the
 * subject, product and mode and reloads.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.SharePopupBean;
import com.selvobex.hometiku.aiappraisal.entity.AiPlanEntity;
import com.selvobex.hometiku.project_qustions.adapter.TaskPlanTableAdapter;
import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanBean;
import com.selvobex.hometiku.project_qustions.bean.ReceiveGoldCoinBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷题计划页面
 */
public class ProjectPathActivity extends BaseActivity {
    private TextView tv_wancheng, tv_wanchengs, tv_baogao, tv_tzpath, tv_dati, tv_zhengque, tv_pai, tv_djs_shiwei, tv_lianxu, tv_yishua, tv_lingqu, tv_yilingqu, tv_lq;
    private LinearLayout ll_paihangbang, ll_todaypath, ll_jinbi, ll_guanggao;
    /**
     * Filled by whichever loader ran last. A question_number of 0 makes the start and analysis
     * buttons show a no-questions toast instead of navigating. A correct_rate below 60 shows the
     * banner, and the rate is also sent with the share-popup request.
     */
    private int question_number, correct_rate;
    /**
     * brush_question_plan_id gates the non-AI start button, which opens nothing while it is null.
     * practice_record_id is passed as text to the analysis screen. mProductId is the AI plan id
     * sent as plan_id.
     */
    private String correct_number, brush_question_plan_id, subjectId, practice_record_id,mProductId;
    /**
     * Sent as product_id when claiming coins: it is the plan-info id in AI mode and the plan id
     * itself otherwise.
     */
    private String mId;
    private TextView tv_one;
    private TextView tv_correct_rate;
    private ImageView iv_demiss;
    /**
     * Boxed so the non-AI loader can treat a null status like 1. Both fields are compared with
     * equals(0) or equals(1).
     */
    private Integer receive_gold_coin_status, status;
    /**
     * Holds every plan-info entry from the last non-AI load. It is cleared before each refill, so
     * the reload on every resume does not duplicate entries.
     */
    private List<GetBrushQuestionPlanBean.EntityBean.Brush_question_plan_info> list = new ArrayList<>();
    /**
     * Last parsed subject-plan response. The report button returns early while it is null or
     * unsuccessful in non-AI mode.
     */
    private GetBrushQuestionPlanBean getBrushQuestionPlanBean;
    /**
     * Last parsed AI-plan response. The AI start, report and path buttons check it before reading
     * its entity.
     */
    private AiPlanEntity mAiPlanEntity;
    private RecyclerView rlv_task;
    /**
     * 1 selects AI-plan mode and any other value selects subject-plan mode. It is read from the
     * launching intent and replaced by a path-adjustment result.
     */
    private int mType = 0;
    /**
     * A nonzero value from the launching intent makes the AI start button report today's plan as
     * done instead of opening practice.
     */
    private int mRecordId;
    /**
     * Latest share countdown, kept so onDestroy can cancel it.
     */
    private CountDownTimer shareCountDownTimer;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_project_path, "刷题计划");
        tv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
        tv_wanchengs = (TextView) findViewById(R.id.tv_wanchengs);
        tv_baogao = (TextView) findViewById(R.id.tv_baogao);
        iv_demiss = (ImageView) findViewById(R.id.iv_demiss);

        ll_guanggao = (LinearLayout) findViewById(R.id.ll_guanggao);
        ll_paihangbang = (LinearLayout) findViewById(R.id.ll_paihangbang);
        tv_djs_shiwei = (TextView) findViewById(R.id.tv_djs_shiwei);
        tv_lianxu = (TextView) findViewById(R.id.tv_lianxu);
        tv_yishua = (TextView) findViewById(R.id.tv_yishua);
        tv_dati = (TextView) findViewById(R.id.tv_dati);
        tv_zhengque = (TextView) findViewById(R.id.tv_zhengque);
        tv_lingqu = (TextView) findViewById(R.id.tv_lingqu);
        tv_yilingqu = (TextView) findViewById(R.id.tv_yilingqu);
        ll_jinbi = (LinearLayout) findViewById(R.id.ll_jinbi);
        tv_tzpath = (TextView) findViewById(R.id.tv_tzpath);

        ll_todaypath = (LinearLayout) findViewById(R.id.ll_todaypath);
        rlv_task = (RecyclerView) findViewById(R.id.rlv_task);
        tv_pai = (TextView) findViewById(R.id.tv_pai);
        tv_lq = (TextView) findViewById(R.id.tv_lq);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_correct_rate = (TextView) findViewById(R.id.tv_correct_rate);
        // Ranking stays disabled until a loader gets a successful response and enables it along
        // with the report and path buttons.
        ll_paihangbang.setEnabled(false);
        // Extras are only read here. Loading happens later from onResume, so every extra is in
        // place before the first request.
        subjectId = getIntent().getStringExtra("subjectId");
        mProductId = getIntent().getStringExtra("product_id");
        mType = getIntent().getIntExtra("type", 0);
        mRecordId = getIntent().getIntExtra("recordId", 0);
    }

    /**
     * Shown when the network check fails. The right button reruns the check, which can show this
     * dialog again, and the left button closes the screen.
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
     * Checks connectivity asynchronously and picks the loader by mType; the delay argument is not
     * used. In AI mode the task list is made visible right away, before its data arrives.
     */
    private void getDetectionNetwork() {
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean hasNet, long delay) {
                if (hasNet) {
                    if (mType == 1) {
                        initAiData();
                        rlv_task.setVisibility(View.VISIBLE);
                    } else {
                        initData();
                    }
                } else {
                    iDialog.showDialog(ProjectPathActivity.this, "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the practice, analysis or adjustment
        // screens shows fresh counts and status.
        getDetectionNetwork();
    }

    private void initAiData() {
        // Posts plan_id to the AI-plan endpoint. Its numeric fields arrive as strings and are
        // parsed, so for example "85" becomes a correct_rate of 85.
        RequestParams params = new RequestParams();
        params.put("plan_id", mProductId);
        HH.init(Address.GET_AI_PLAN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                mAiPlanEntity = JSON.parseObject(data, AiPlanEntity.class);
                if (mAiPlanEntity.isSuccess()) {
                    tv_baogao.setEnabled(true);
                    ll_paihangbang.setEnabled(true);
                    tv_tzpath.setEnabled(true);
                    AiPlanEntity.EntityBean.BrushQuestionPlanInfoBean brush_question_plan_info = mAiPlanEntity.getEntity().getBrush_question_plan_info();
                    ll_todaypath.setVisibility(View.VISIBLE);
                    practice_record_id = brush_question_plan_info.getPractice_record_id();
                    String question_num = brush_question_plan_info.getQuestion_num();
                    question_number = Integer.parseInt(question_num);
                    correct_number = brush_question_plan_info.getCorrect_number();
                    String status1 = brush_question_plan_info.getStatus();
                    status = Integer.parseInt(status1);
                    String receive_gold_coin_status1 = brush_question_plan_info.getReceive_gold_coin_status();
                    receive_gold_coin_status = Integer.parseInt(receive_gold_coin_status1);
                    String correct_rate1 = brush_question_plan_info.getCorrect_rate();
                    correct_rate = Integer.parseInt(correct_rate1);
                    // Kept so the start button can pass it as product_id and so the non-AI start
                    // check sees a plan id.
                    brush_question_plan_id = mAiPlanEntity.getEntity().getBrush_question_plan_id();
                    tv_pai.setText("" + mAiPlanEntity.getEntity().getRank());
                    //计划部分
                    tv_djs_shiwei.setText("" + mAiPlanEntity.getEntity().getCountdown());
                    tv_lianxu.setText("" + mAiPlanEntity.getEntity().getContinuous_day_number());
                    tv_yishua.setText(mAiPlanEntity.getEntity().getTotal_day_number() + "");
                    tv_dati.setText("" + question_number);
                    tv_zhengque.setText(" " + correct_number);
                    // In AI mode mId is the plan-info id, which the coin claim sends as
                    // product_id.
                    mId = mAiPlanEntity.getEntity().getBrush_question_plan_info().getId();
                    // The adapter is only attached when the detail list has entries. With an empty
                    // list, any adapter from an earlier load stays in place.
                    if (mAiPlanEntity.getEntity().getPlanDetailList().size() > 0) {
                        //任务列表
                        LinearLayoutManager manager = new LinearLayoutManager(ProjectPathActivity.this);
                        rlv_task.setLayoutManager(manager);
                        TaskPlanTableAdapter adapter = new TaskPlanTableAdapter(ProjectPathActivity.this, mAiPlanEntity.getEntity().getPlanDetailList(), subjectId);
                        rlv_task.setAdapter(adapter);
                    }
                    //状态
                    if (status.equals(0)) {
                        tv_wancheng.setVisibility(View.VISIBLE);
                        tv_wanchengs.setVisibility(View.GONE);
                    } else {
                        tv_wancheng.setVisibility(View.GONE);
                        tv_wanchengs.setVisibility(View.VISIBLE);
                        // For example, a correct_rate of 59 fills the banner with "正确率59%…" and
                        // shows it, while 60 or more hides it.
                        if (correct_rate >= 60) {
                            ll_guanggao.setVisibility(View.GONE);
                        } else {
                            tv_correct_rate.setText("正确率" + correct_rate + "%，添加老师微信领取" + "\n快速提分秘籍，每天仅100份！");
                            ll_guanggao.setVisibility(View.VISIBLE);
                        }
                        //领取金额
                        if (receive_gold_coin_status.equals(1)) {
                            tv_yilingqu.setVisibility(View.VISIBLE);
                            tv_lingqu.setVisibility(View.GONE);
                            ll_jinbi.setVisibility(View.GONE);
                        } else {
                            tv_yilingqu.setVisibility(View.GONE);
                            tv_lingqu.setVisibility(View.VISIBLE);
                            ll_jinbi.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On failure the server's message is toasted, and the buttons keep the enabled
                    // state they already had.
                    ToastUtil.show(ProjectPathActivity.this, mAiPlanEntity.getMessage(), 2);
                }
            }
        }).post();
    }

    //获取网络数据
    private void initData() {
        RequestParams params = new RequestParams();
        // Posts the subject id to the plan endpoint. Its response carries a list of plan-info
        // entries rather than a single object, with numbers already typed.
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETBRUSHQUESTIONPLAN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                getBrushQuestionPlanBean = JSON.parseObject(data, GetBrushQuestionPlanBean.class);
                if (getBrushQuestionPlanBean.isSuccess()) {
                    tv_baogao.setEnabled(true);
                    ll_paihangbang.setEnabled(true);
                    tv_tzpath.setEnabled(true);

                    // Here mId is the plan id itself, which the coin claim then sends as
                    // product_id.
                    mId = getBrushQuestionPlanBean.getEntity().getBrush_question_plan_id();
                    list.clear();
                    //任务列表
                    List<GetBrushQuestionPlanBean.EntityBean.Brush_question_plan_info> brush_question_plan_info = getBrushQuestionPlanBean.getEntity().getBrush_question_plan_info();

                    // The today section hides when the entry list is empty and shows otherwise.
                    if (brush_question_plan_info.size() == 0) {
                        ll_todaypath.setVisibility(View.GONE);
                    } else {
                        ll_todaypath.setVisibility(View.VISIBLE);
                    }
                    // Every entry is copied into list, but each scalar field is overwritten on
                    // every pass, so the last entry's values win. For an empty list the fields
                    // keep their earlier values.
                    for (int i = 0; i < brush_question_plan_info.size(); i++) {
                        list.add(brush_question_plan_info.get(i));
                        practice_record_id = brush_question_plan_info.get(i).getPractice_record_id();
                        question_number = brush_question_plan_info.get(i).getQuestion_number();
                        correct_number = brush_question_plan_info.get(i).getCorrect_number();
                        status = brush_question_plan_info.get(i).getStatus();
                        receive_gold_coin_status = brush_question_plan_info.get(i).getReceive_gold_coin_status();
                        correct_rate = brush_question_plan_info.get(i).getCorrect_rate();
                    }
                    brush_question_plan_id = getBrushQuestionPlanBean.getEntity().getBrush_question_plan_id();
                    tv_pai.setText("" + getBrushQuestionPlanBean.getEntity().getRank());
                    //计划部分
                    String countdown = getBrushQuestionPlanBean.getEntity().getCountdown();
                    // The countdown text is stored through SPManager before it is shown.
                    SPManager.setTime( ProjectPathActivity.this,countdown);
                    tv_djs_shiwei.setText("" + countdown);
                    tv_lianxu.setText("" + getBrushQuestionPlanBean.getEntity().getContinuous_day_number());
                    tv_yishua.setText(getBrushQuestionPlanBean.getEntity().getTotal_day_number() + "");
                    tv_dati.setText("" + question_number);
                    tv_zhengque.setText(" " + correct_number);
                    //状态
                    if (status == null || status.equals(1)) {
                        tv_wancheng.setVisibility(View.VISIBLE);
                        tv_wanchengs.setVisibility(View.GONE);
                    } else {
                        tv_wancheng.setVisibility(View.GONE);
                        tv_wanchengs.setVisibility(View.VISIBLE);
                        if (correct_rate >= 60) {
                            ll_guanggao.setVisibility(View.GONE);
                        } else {
                            tv_correct_rate.setText("正确率" + correct_rate + "%，添加老师微信领取" + "\n快速提分秘籍，每天仅100份！");
                            ll_guanggao.setVisibility(View.VISIBLE);
                        }
                        //领取金额
                        if (receive_gold_coin_status.equals(1)) {
                            tv_yilingqu.setVisibility(View.VISIBLE);
                            tv_lingqu.setVisibility(View.GONE);
                            ll_jinbi.setVisibility(View.GONE);
                        } else {
                            tv_yilingqu.setVisibility(View.GONE);
                            tv_lingqu.setVisibility(View.VISIBLE);
                            ll_jinbi.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.show(ProjectPathActivity.this, getBrushQuestionPlanBean.getMessage(), 2);
                }
            }
        }).post();
    }

    //点击界面跳转
    @Override
    public void addOnClick() {
        //点击完成开始
        tv_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero questions blocks starting in both modes. In AI mode, a recordId of 0 opens
                // practice with the plan-info id and type 1, while a nonzero recordId only toasts.
                // Otherwise the countdown screen opens once a plan id is known.
                if (question_number == 0) {
                    ToastUtil.show(ProjectPathActivity.this, "暂无题", 2);
                } else {
                    if (mType == 1) {
                        if (mRecordId == 0) {
                            if (mAiPlanEntity != null) {
                                Intent intent = new Intent(ProjectPathActivity.this, TikuStartActivity.class);
                                intent.putExtra("subjectId", subjectId);
                                intent.putExtra("product_id", brush_question_plan_id);
                                intent.putExtra("mId", mAiPlanEntity.getEntity().getBrush_question_plan_info().getId());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(ProjectPathActivity.this, "今天的刷题计划已完成", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent();
                        if (brush_question_plan_id != null) {
                            intent.setClass(ProjectPathActivity.this, CountDownActivity.class);
                            intent.putExtra("subjectId", subjectId);
                            intent.putExtra("product_id", brush_question_plan_id);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        tv_wanchengs.setOnClickListener(v -> {
            // Utils.isFastDoubleClick drops rapid repeat taps here and in every listener below;
            // the start button above has no such guard.
            if (Utils.isFastDoubleClick()) return;
            if (question_number == 0) {
                ToastUtil.show(ProjectPathActivity.this, "暂无题", 2);
            } else {
                Intent intent = new Intent();
                intent.setClass(ProjectPathActivity.this, ProjectPathAnalyActity.class);
                intent.putExtra("subjectId", subjectId);
                // practice_record_id is joined onto an empty string, so a null value becomes the
                // text "null".
                intent.putExtra("practice_record_id", "" + practice_record_id);
                // Type 1 is added only in AI mode; in the other mode the analysis screen gets no
                // type extra.
                if (mType == 1) {
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    startActivity(intent);
                }
            }
        });
        //战报
        tv_baogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent();
                intent.setClass(ProjectPathActivity.this, ProjectReportActivity.class);
                // The report takes the plan id from the response that matches the current mode,
                // and does nothing if that response is missing or failed.
                if (mType == 1) {
                    if (mAiPlanEntity == null || !mAiPlanEntity.isSuccess()) return;
                    intent.putExtra("type", 1);
                    intent.putExtra("brush_question_plan_id", mAiPlanEntity.getEntity().getBrush_question_plan_id());
                } else {
                    if (getBrushQuestionPlanBean == null || !getBrushQuestionPlanBean.isSuccess()) return;
                    intent.putExtra("brush_question_plan_id", getBrushQuestionPlanBean.getEntity().getBrush_question_plan_id());
                }
                intent.putExtra("subjectId", subjectId);
                startActivity(intent);
            }
        });
        //排行榜
        ll_paihangbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent();
                intent.setClass(ProjectPathActivity.this, RankListActivity.class);
                // Ranking is opened by subject id alone in both modes.
                intent.putExtra("new_subject_id", subjectId);
                startActivity(intent);
            }
        });
        //调整路径页面
        tv_tzpath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent();
                intent.setClass(ProjectPathActivity.this, AdjustmentPathActivity.class);
                // mType is always sent, while the AI plan and product ids are added only in mode
                // 1. Request code 1 is the one matched in onActivityResult.
                intent.putExtra("type", mType);
                if (mType == 1) {
                    if (mAiPlanEntity == null || !mAiPlanEntity.isSuccess()) return;
                    intent.putExtra("plan_id", mAiPlanEntity.getEntity().getBrush_question_plan_id());
                    intent.putExtra("product_id", mProductId);
                }
                intent.putExtra("subjectId", subjectId);
                startActivityForResult(intent, 1);
            }
        });
        iv_demiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // Closing only hides the banner. The next reload shows it again if the rate is
                // still below 60 and the plan is past the start state.
                ll_guanggao.setVisibility(View.GONE);
            }
        });
        //我要领取按钮
        tv_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // Both modes claim through the same endpoint with mId as product_id; source_type
                // is 2 in AI mode and 3 otherwise. On success the claimed label replaces the claim
                // button without a reload.
                if (mType == 1) {
                    RequestParams params = new RequestParams();
                    params.put("new_subject_id", subjectId);
                    params.put("source_type", 2);
                    params.put("product_id", mId);
                    HH.init(Address.RECEIVEGOLDCOIN, params).call(new EntityHttpResponseHandler() {
                        @Override
                        public void callBack(String data) {
                            ReceiveGoldCoinBean receiveGoldCoinBean = JSON.parseObject(data, ReceiveGoldCoinBean.class);
                            if (receiveGoldCoinBean.isSuccess()) {
                                tv_yilingqu.setVisibility(View.VISIBLE);
                                tv_lingqu.setVisibility(View.GONE);
                                ll_jinbi.setVisibility(View.GONE);
                            } else {
                                ToastUtil.show(ProjectPathActivity.this, receiveGoldCoinBean.getMessage(), 2);
                            }
                        }
                    }).post();
                } else {
                    RequestParams params = new RequestParams();
                    params.put("new_subject_id", subjectId);
                    params.put("source_type", 3);
                    params.put("product_id", mId);
                    HH.init(Address.RECEIVEGOLDCOIN, params).call(new EntityHttpResponseHandler() {
                        @Override
                        public void callBack(String data) {
                            ReceiveGoldCoinBean receiveGoldCoinBean = JSON.parseObject(data, ReceiveGoldCoinBean.class);
                            if (receiveGoldCoinBean.isSuccess()) {
                                tv_yilingqu.setVisibility(View.VISIBLE);
                                tv_lingqu.setVisibility(View.GONE);
                                ll_jinbi.setVisibility(View.GONE);
                            } else {
                                ToastUtil.show(ProjectPathActivity.this, receiveGoldCoinBean.getMessage(), 2);
                            }
                        }
                    }).post();
                }
            }
        });
        //领取免费按钮
        tv_lq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // Asks for popup type "3"; the current correct_rate is sent along with it.
                sharePopUpInfo("3");
            }
        });
    }


    //网络数据
    private void sharePopUpInfo(String type) {
        RequestParams params = new RequestParams();
        // Only a successful response opens the dialog, and a failed one is dropped without a
        // message.
        params.put("type", type);
        params.put("correct_rate", correct_rate);
        HH.init(Address.GETSHAREPOPUPINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                SharePopupBean sharePopupBean = JSON.parseObject(data, SharePopupBean.class);
                if (sharePopupBean.isSuccess()) {
                    String title = sharePopupBean.getEntity().getTitle();
                    String content = sharePopupBean.getEntity().getContent();
                    popupHeadWindowcll(title, content);
                }
            }
        }).post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, the path adjustment, with result code 2 applies. The returned subject,
        // product and mode replace the current ones (mode falls back to 0) before reloading.
        if (requestCode == 1 && resultCode == 2) {
            subjectId = data.getStringExtra("subjectId");
            mProductId = data.getStringExtra("product_id");
            mType = data.getIntExtra("type", 0);
            getDetectionNetwork();
        }
    }

    //微信领取
    private void popupHeadWindowcll(String title, String content) {
        // The dialog is not cancelable, so back presses do not close it. It closes only through
        // the timer or the details link.
        final Dialog BottemDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.shareunlock, null);
        BottemDialog.setCancelable(false);
        BottemDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
        TextView textdz = (TextView) view.findViewById(R.id.textdz);
        tv_wx.setText(content);
        textdz.setText(title);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView textckxq = (TextView) view.findViewById(R.id.textckxq);
        BottemDialog.show();
        // The content is copied as soon as the dialog shows, so the "copied" toast is already true
        // when the timer ends or the link is tapped.
        ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //将该文本数据存储到剪贴板
        ClipData textCd = ClipData.newPlainText("wx", content);
        copy.setPrimaryClip(textCd);
        // Runs six seconds and ticks about once a second. Integer division shows whole seconds
        // left, so 4,300 ms left shows "4秒". When it ends it does the same as the details link.
        CountDownTimer cdt = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                BottemDialog.dismiss();
                ToastUtil.show(ProjectPathActivity.this, "老师微信号已复制,正在打开微信...", 2);
                wxInfo();
                ll_guanggao.setVisibility(View.GONE);
            }
        };
        cdt.start();
        // Only the latest timer is kept, so a second popup replaces the reference to the first.
        shareCountDownTimer = cdt;
        textckxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so that its onFinish cannot launch the app a second
                // time after this tap.
                cdt.cancel();
                BottemDialog.dismiss();
                ToastUtil.show(ProjectPathActivity.this, "老师微信号已复制,正在打开微信...", 2);
                wxInfo();
                ll_guanggao.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops onFinish from dismissing the dialog, toasting or starting
        // an app after the screen is gone.
        if (shareCountDownTimer != null) {
            shareCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    //调用微信
    private void wxInfo() {
        try {
            // Opens the launcher activity of the app named by the component, in a new task. If
            // that app is not installed, startActivity throws ActivityNotFoundException and a
            // toast asks the user to install it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

}
