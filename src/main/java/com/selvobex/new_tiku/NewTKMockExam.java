/*
 * Loads the current mock exam contest for the stored profession and the fixed subject each time
 * the screen resumes, fills the header texts, and shows one action panel chosen by the returned
 * status code. The loaded exam is kept in a field, and the enroll, enter, report and share actions
 * all read it, so they depend on a successful load first. Enrolling posts to the server, then
 * shows a share popup or a tip popup and reloads the page so the panel follows the new status.
 * Entering first asks the server for eligibility and, on code 2000, opens the exam screen with the
 * remaining time. Enroll and enter both run only after a network check passes.
 */
package com.selvobex.new_tiku;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.TKEnrollBean;
import com.selvobex.entity.TKMockExamBean;
import com.selvobex.entity.TKMockExamInspectBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 说明：模考大赛
 */
public class NewTKMockExam extends BaseActivity {

    private TextView text_back,tv_history;
    private TextView mockexam_num,mockexam_title,mockexam_name,mockexam_time,mockexam_overview,mockexam_analytical,mockexam_lookover;
    private LinearLayout mockexam_enroll,mockexam_success,mockexam_into,mockexam_presentation,mockexam_end;
    private LinearLayout mockexamhome_page,mockexam_zanwu,is_show_live;

    /**
     * Set only by a successful home load and null until then; every click handler that reads an
     * exam id or record id assumes such a load has already happened.
     */
    private TKMockExamBean.EntityBean entity;
    /**
     * Captured once in initView and used only when building the share call; the requests
     * themselves read SPManager and Constants again each time.
     */
    private String professionId;
    private  String subject_id;
    /**
     * One Intent reused for the history and report screens; setClass switches its target on each
     * tap.
     */
    private Intent intent = new Intent();
    private ShareUtils shareUtils;
    /**
     * Refreshed on every successful load and passed to the share dialog after enrolling.
     */
    private String share_img;

    /**
     * Only binds views and reads the ids; no request is sent here because onResume performs the
     * load.
     */
    @Override
    public void initView() {
        setContentView(R.layout.new_mockexam_activity);
        text_back = (TextView) findViewById(R.id.text_back);
        tv_history = (TextView) findViewById(R.id.tv_history);
        mockexam_num = (TextView) findViewById(R.id.mockexam_num);
        mockexam_title = (TextView) findViewById(R.id.mockexam_title);
        mockexam_name = (TextView) findViewById(R.id.mockexam_name);
        mockexam_time = (TextView) findViewById(R.id.mockexam_time);
        mockexam_overview = (TextView) findViewById(R.id.mockexam_overview);
        mockexam_analytical = (TextView) findViewById(R.id.mockexam_analytical);
        mockexam_lookover = (TextView) findViewById(R.id.mockexam_lookover);
        mockexam_enroll = (LinearLayout) findViewById(R.id.mockexam_enroll);
        mockexam_success = (LinearLayout) findViewById(R.id.mockexam_success);
        mockexam_into = (LinearLayout) findViewById(R.id.mockexam_into);
        mockexam_presentation = (LinearLayout) findViewById(R.id.mockexam_presentation);
        mockexam_end = (LinearLayout) findViewById(R.id.mockexam_end);
        mockexamhome_page = (LinearLayout) findViewById(R.id.mockexamhome_page);
        mockexam_zanwu = (LinearLayout) findViewById(R.id.mockexam_zanwu);
        is_show_live = (LinearLayout) findViewById(R.id.is_show_live);

        professionId = SPManager.getProfessionId(this);
        subject_id = Constants.SUBJECTID;
        shareUtils = new ShareUtils(NewTKMockExam.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Posts profession_id and subject_id to the home address; the callback rebuilds the whole page
     * from the response.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("profession_id", SPManager.getProfessionId(this));
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.TKMOCKEXAMHOME, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                // The page is shown before parsing and hidden again only when the server reports
                // failure, in which case the empty-state layout is shown instead.
                mockexamhome_page.setVisibility(View.VISIBLE);
                TKMockExamBean bean = JSON.parseObject(response, TKMockExamBean.class);
                if (bean.isSuccess() == true) {
                    entity = bean.getEntity();
                    // For example a sign-up count of 120 gives "已有120人报名".
                    mockexam_num.setText("已有"+entity.getSignUpCount()+"人报名");
                    mockexam_title.setText(entity.getName());
                    mockexam_name.setText(entity.getSubtitle());
                    mockexam_time.setText("模考时间："+entity.getStart_time()+" - " +
                            entity.getEnd_time());
                    // For example 100 questions and an exam time of 150 give "本卷100道题 标准用时150分钟".
                    mockexam_overview.setText("试卷概览："+"本卷"+entity.getQuestionCount()+"道题 标准用时"+entity.getExam_time()+"分钟");
                    mockexam_analytical.setText("专项模考解析课"+entity.getSubtitle());

                    // Only the value 0 hides the live section; any other value shows it.
                    if (entity.getIs_live_show()==0){
                        is_show_live.setVisibility(View.GONE);
                    }else{
                        is_show_live.setVisibility(View.VISIBLE);
                    }

                    share_img = entity.getShare_img();
                    ILog.d("share_img"+share_img);

                    // 按状态只显示对应的按钮
                    switch (entity.getStatus()) {
                        // Status maps to one visible panel: 1 enroll, 2 signed up, 3 enter exam, 4
                        // ended, 5 report; note that 4 shows the end panel and 5 the report panel.
                        case 1:
                            mockexam_enroll.setVisibility(View.VISIBLE);
                            mockexam_success.setVisibility(View.GONE);
                            mockexam_into.setVisibility(View.GONE);
                            mockexam_presentation.setVisibility(View.GONE);
                            mockexam_end.setVisibility(View.GONE);
                            break;
                        case 2:
                            mockexam_enroll.setVisibility(View.GONE);
                            mockexam_success.setVisibility(View.VISIBLE);
                            mockexam_into.setVisibility(View.GONE);
                            mockexam_presentation.setVisibility(View.GONE);
                            mockexam_end.setVisibility(View.GONE);
                            break;
                        case 3:
                            mockexam_enroll.setVisibility(View.GONE);
                            mockexam_success.setVisibility(View.GONE);
                            mockexam_into.setVisibility(View.VISIBLE);
                            mockexam_presentation.setVisibility(View.GONE);
                            mockexam_end.setVisibility(View.GONE);
                            break;
                        case 4:
                            mockexam_enroll.setVisibility(View.GONE);
                            mockexam_success.setVisibility(View.GONE);
                            mockexam_into.setVisibility(View.GONE);
                            mockexam_presentation.setVisibility(View.GONE);
                            mockexam_end.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            mockexam_enroll.setVisibility(View.GONE);
                            mockexam_success.setVisibility(View.GONE);
                            mockexam_into.setVisibility(View.GONE);
                            mockexam_presentation.setVisibility(View.VISIBLE);
                            mockexam_end.setVisibility(View.GONE);
                            break;
                        // Any other status changes no panel, so visibility stays as the layout or
                        // the previous load left it.
                        default:
                            break;
                    }
                } else {
                    mockexamhome_page.setVisibility(View.GONE);
                    mockexam_zanwu.setVisibility(View.VISIBLE);
                }
            }

            // Only delegates to the base handler; the page is left as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

        }).post();

    }

    /**
     * Needs entity to be loaded, since its id is sent as simulate_exam_id along with the
     * profession and subject.
     */
    private  void initEnroll() {
        RequestParams params = new RequestParams();
        params.put("simulate_exam_id", entity.getId());
        params.put("profession_id", SPManager.getProfessionId(NewTKMockExam.this));
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.TKMOCKEXAMENROLL, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                TKEnrollBean bean = JSON.parseObject(response,TKEnrollBean.class);
                    if (bean.isSuccess() == true) {
                        ILog.d("报名成功");

                        // After the share popup is shown, onResume runs initData again so the
                        // panel moves from enroll to signed up, e.g. status 1 to 2.
                        popuWin();

                        onResume();
                    } else {
                        // The server message is shown in the tip popup, and the page is reloaded
                        // in this branch too so it matches the server state.
                        PopupWinTips(""+bean.getMessage());

                       onResume();
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    /**
     * Sends only the exam id; the server decides whether the user may enter now.
     */
    private  void initInspect() {
        RequestParams params = new RequestParams();
        params.put("simulate_exam_id", entity.getId());
        HH.init(Address.TKMOCKEXAMINSPECT, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                TKMockExamInspectBean bean = JSON.parseObject(response,TKMockExamInspectBean.class);
                if (bean.isSuccess() == true) {
                    // A successful response alone does nothing beyond the log; only code 2000
                    // opens the exam.
                    if (bean.getCode()==2000){
                        // The int remaining time is widened to a Long for "dotime", and the exam
                        // id goes out twice, as a Long under "id" and unconverted under
                        // "simulate_exam_id".
                        int remaining_time = bean.getEntity().getRemaining_time();

                       Intent intent1 = new Intent(NewTKMockExam.this,NewTKMockExamTiA.class);
                       intent1.putExtra("type", 26);
                       intent1.putExtra("id", Long.valueOf(entity.getId()));
                       intent1.putExtra("simulate_exam_id", entity.getId());
                       intent1.putExtra("isAdd", false);
                       intent1.putExtra("dotime", Long.valueOf(remaining_time));
                       startActivity(intent1);
                    }
                } else {
                    PopupWinTips(""+bean.getMessage());
                }
                ILog.d(" 检查是否有进入资格");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    /**
     * Registers this activity as the listener for every listed view; onClick has cases only for
     * back, history, enroll, enter and report, so taps on the other views reach only
     * super.onClick.
     */
    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this,
                text_back,
                tv_history,
                mockexam_enroll,
                mockexam_lookover,
                mockexam_success,
                mockexam_into,
                mockexam_presentation,
                mockexam_end
                );
    }

    @Override
    public void onClick(View v) {
        // The base handler runs before the switch for every tap.
        super.onClick(v);
        switch (v.getId()){
            case R.id.text_back://返回
                finish();
                break;

            case R.id.mockexam_enroll://立刻报名
                // The check reports back through a callback; enrolling only starts when it returns
                // true, otherwise a toast asks the user to check the network.
                HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
                    @Override
                    public void hasnet(boolean b, long time) {
                        if (b == true) {
                            initEnroll();
                        }else{
                            ToastUtil.show(NewTKMockExam.this,"请检查网络",2);
                        }
                    }
                });
                break;
            case R.id.tv_history://模考历史记录
                intent.setClass(this,NewTKMockExamHistoryList.class);
                startActivity(intent);
                break;
            // Uses the same network gate as enrolling before the eligibility request.
            case R.id.mockexam_into://进入考场
                HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
                    @Override
                    public void hasnet(boolean b, long time) {
                        if (b == true) {
                            initInspect();
                        }else{
                            ToastUtil.show(NewTKMockExam.this,"请检查网络",2);
                        }
                    }
                });
                break;
            case R.id.mockexam_presentation://报告 、解析课
                intent.setClass(this,NewTKMockExamPresentation.class);
                // The practice record id is turned into a String by concatenation before it goes
                // into the extra.
                intent.putExtra("id",""+entity.getPracticeRecordId());
                startActivity(intent);
                break;
        }
    }

    /**
     * 说明:PopupWindow展示 报名成功
     */
    public void popuWin() {
        // 加载布局
        View popupView1 = View.inflate(this, R.layout.popup_mockexam, null);
        // popuwindow分享图片
        final PopupWindow shareImg = new PopupWindow(popupView1,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        shareImg.setTouchable(true);// 设置popupwindow可点击
        shareImg.setFocusable(true);
        shareImg.showAtLocation(popupView1, Gravity.CENTER, 0, 0);// 设置layout显示
        shareImg.showAsDropDown(popupView1, 0, 0);
        // 分享按钮
        ImageView share = (ImageView) popupView1.findViewById(R.id.popup_share);
        // 关闭按钮
        ImageView off = (ImageView) popupView1.findViewById(R.id.popup_off);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads entity and share_img when tapped, so it uses whatever the most recent load
                // stored.
                shareUtils.showWithNet("simulateSignUp", entity.getId(), "我在明德教育报名了医考万人模考大赛，邀你体验真实考场！", "30位老师命题，模拟医考真实场景，可视化模考报告，进步看的见", share_img,professionId,subject_id);
                shareImg.dismiss();
            }
        });
        off.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareImg.dismiss();
            }
        });
    }

    /**
     * 说明:PopupWindow展示 提示语
     */
    public void PopupWinTips(String tips) {
        // 加载布局
        View popupView1 = View.inflate(this, R.layout.popup_mockexam_tips, null);
        final PopupWindow shareImg = new PopupWindow(popupView1,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        shareImg.setTouchable(true);// 设置popupwindow可点击
        shareImg.setFocusable(true);
        shareImg.showAtLocation(popupView1, Gravity.CENTER, 0, 0);// 设置layout显示
        shareImg.showAsDropDown(popupView1, 0, 0);
        // 关闭按钮
        TextView btn_rule = (TextView) popupView1.findViewById(R.id.btn_rule);
        TextView popup_tips = (TextView) popupView1.findViewById(R.id.popup_tips);
        popup_tips.setText(tips);
        btn_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImg.dismiss();
            }
        });
    }
}
