/*
 * Builds the question-bank home screen for one exam subject. On first fetch, or when a
 * subject-change event arrives, it checks connectivity and then requests the subject's home data.
 * The response decides which tiles are visible and sets the exam countdown and ad banner. It also
 * builds the tab pages in a ViewPager, following the order of the server's table list. The subject
 * id in the field id is shared by every request and passed as "subjectId" to the launched screens.
 * A sequence counter discards home-data responses that arrive after a newer request has been made.
 */
package com.selvobex.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.selvobex.application.Application;
import com.selvobex.application.BaseViewPagerFragment;
import com.selvobex.application.SPManager;
import com.selvobex.entity.DateBean;
import com.selvobex.entity.HomeBean;
import com.selvobex.hometiku.aiappraisal.AiAppraisalActivity;
import com.selvobex.hometiku.chapter_exercises.ChapterExercisesActivity;
import com.selvobex.hometiku.do_exercises.bean.activity.DoExercisesActivity;
import com.selvobex.hometiku.fast_practice.FastPractice;
import com.selvobex.hometiku.mockexam.MockExamActivity;
import com.selvobex.hometiku.project_qustions.ProjectQuestionActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathActivity;
import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanBean;
import com.selvobex.hometiku.report_center.ReportCenterActivity;
import com.selvobex.hometiku.teacherclass.TeacherCourseListActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.hometiku.test_formula.bean.MessageEvent;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.AdJumpUtils;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ILog;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知识点
 */
public class KnowledgeSectionFragment extends BaseViewPagerFragment implements View.OnClickListener {
    /**
     * Carousel filled in choice only when the response carries a non-empty ad list; otherwise it
     * keeps whatever adapter it had before.
     */
    private Banner bannerTiku;
    private LinearLayout linChapterexercises;
    private LinearLayout linQuickpractice;
    private LinearLayout linIntelligentevaluation;
    private LinearLayout linModelexaminationcompetition;
    private LinearLayout linNewgiftbag;
    private LinearLayout linOnlinecourseforfamousteachers;
    private RelativeLayout linProjectofwritingquestions;
    private ViewPager vp;
    private TabLayout tabLayout;
    /**
     * Root view inflated in onCreateView; initView looks up every child on it, so it must be
     * assigned first.
     */
    private View view;
    /**
     * One Intent shared by all launches in onClick and initPathData; each branch sets its target
     * class before starting it.
     */
    private Intent intent;
    // 网络不可用提示：左键退出，右键重新连接
    private IDialog iDialog = new IDialog() {
        @Override
        public void leftButton() {
            // Finishes the host activity through the Application instance, leaving the screen when
            // the user gives up on the network.
            Application.getInstance().finishActivity(getActivity());
        }

        @Override
        public void rightButton() {
            // Runs the connectivity check again, so the dialog can appear repeatedly until the
            // network is back.
            getDetectionNetwork();
        }
    };
    /**
     * The same list instance is handed to MAdapter, so clearing or adding here changes what the
     * adapter serves.
     */
    private List<Fragment> fragments;
    /**
     * Page titles read by MAdapter.getPageTitle by position, filled from the server's table list.
     */
    private List<String> titles;
    /**
     * Current pager adapter; set to null in initData and rebuilt in choice for every load.
     */
    private MAdapter mAdapter;
    /**
     * Incremented for each home-data request; a response is applied only if the sequence it
     * captured still equals this value.
     */
    private int loadSeq;
    private TextView textView_chooseSuject;
    private TextView tikuhomeDate;
    private ImageView tikuhomeGift;
    private TextView tv_date;
    /**
     * Last parsed home response; both gift click paths read the welfare URL and title from it.
     */
    private HomeBean homeBean;
    //考试科目id
    private String id;
    private LinearLayout linKeypoints;
    private LinearLayout linQuestionmakingcenter;
    private LinearLayout linReportcenter;
    private TextView tvOnlinecourseforfamousteachers;
    private TextView tvKeypoints;
    private TextView tvQuestionmakingcenter;
    private TextView tvProjectofwritingquestions;
    private TextView tvReportcenter;
    private TextView tiku_textmy;
    private TextView tiku_textnews;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_knowledge_section, container, false);
        // Runs after view is set because every lookup below goes through it.
        initView();
        return view;
    }

    public void initView() {
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice, and onCreateView can run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Lists are recreated with each new view, so a rebuilt view starts with no pages or
        // titles.
        intent = new Intent();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        tiku_textmy = view.findViewById(R.id.tiku_textmy);
        tiku_textnews = view.findViewById(R.id.tiku_textnews);
        textView_chooseSuject = view.findViewById(R.id.textView_chooseSuject);
        tikuhomeDate = view.findViewById(R.id.tikuhome_date);
        tikuhomeGift = view.findViewById(R.id.tikuhome_gift);
        tv_date = view.findViewById(R.id.tv_date);
        bannerTiku = view.findViewById(R.id.banner_tiku);
        linChapterexercises = view.findViewById(R.id.lin_chapterexercises);
        linQuickpractice = view.findViewById(R.id.lin_quickpractice);
        linIntelligentevaluation = view.findViewById(R.id.lin_intelligentevaluation);
        linModelexaminationcompetition = view.findViewById(R.id.lin_modelexaminationcompetition);
        linNewgiftbag = view.findViewById(R.id.lin_newgiftbag);
        linOnlinecourseforfamousteachers = view.findViewById(R.id.lin_onlinecourseforfamousteachers);
        linKeypoints = view.findViewById(R.id.lin_keypoints);
        linQuestionmakingcenter = view.findViewById(R.id.lin_questionmakingcenter);
        linProjectofwritingquestions = view.findViewById(R.id.lin_projectofwritingquestions);
        linReportcenter = view.findViewById(R.id.lin_reportcenter);
        tvOnlinecourseforfamousteachers = view.findViewById(R.id.tv_onlinecourseforfamousteachers);
        tvKeypoints = view.findViewById(R.id.tv_keypoints);
        tvQuestionmakingcenter = view.findViewById(R.id.tv_questionmakingcenter);
        tvProjectofwritingquestions = view.findViewById(R.id.tv_projectofwritingquestions);
        tvReportcenter = view.findViewById(R.id.tv_reportcenter);
        vp = view.findViewById(R.id.vp);
        tabLayout = view.findViewById(R.id.tab_layout);
        // Every clickable control is routed to this fragment's onClick, which dispatches on the
        // view id.
        linChapterexercises.setOnClickListener(this);
        linQuickpractice.setOnClickListener(this);
        linIntelligentevaluation.setOnClickListener(this);
        linModelexaminationcompetition.setOnClickListener(this);
        linNewgiftbag.setOnClickListener(this);
        linOnlinecourseforfamousteachers.setOnClickListener(this);
        linKeypoints.setOnClickListener(this);
        linQuestionmakingcenter.setOnClickListener(this);
        linProjectofwritingquestions.setOnClickListener(this);
        linReportcenter.setOnClickListener(this);
        textView_chooseSuject.setOnClickListener(this);
        tikuhomeGift.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tiku_textmy.setOnClickListener(this);
        tiku_textnews.setOnClickListener(this);
        //设置分割线
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_vertical));
        // Divider padding is given in pixels, not dp.
        linearLayout.setDividerPadding(30);
    }

    /**
     * 切换科目刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(Mag message) {
        // Runs on the main thread because of ThreadMode.MAIN, so the label can be updated
        // directly.
        if (message != null) {
            // The profession id is written to preferences, and the label then reads the name back
            // from preferences rather than from the message.
            String professionId = message.getProfessionId();
            message.getProfessionname();
            // The subject id is replaced before the reload, so the request below uses the newly
            // chosen subject.
            id = message.getId();
            SPManager.setProfessionId(getContext(), professionId);
            textView_chooseSuject.setText(SPManager.getProfessionName(getContext()));
            // The reload goes through the connectivity check, exactly as the first fetch does.
            getDetectionNetwork();
            Logger.d(" id===" + id);
        }
    }

    /**
     * 尝试连接
     */
    private void getDetectionNetwork() {
        // The callback reports whether the network is reachable and a time value that is only
        // logged.
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean has, long time) {
                ILog.d(has + "--" + time);
                if (has) {
                    // Reads the id field when the callback fires, not when the check started, so a
                    // later change of subject wins.
                    initData(id);
                } else {
                    // When offline, shows a two-button dialog whose actions are the leftButton and
                    // rightButton handlers above.
                    iDialog.showDialog(getContext(), "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃退出");
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // Without arguments nothing is shown or loaded; the screen then waits for a subject-change
        // event.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String professionName = arguments.getString("professionName");
            id = arguments.getString("id");
            // An empty or missing name leaves the prompt text asking the user to choose a subject.
            if (!TextUtils.isEmpty(professionName)) {
                textView_chooseSuject.setText(professionName);
            } else {
                textView_chooseSuject.setText("点击选择科目");
            }
            getDetectionNetwork();
        }
    }

    /**
     * 初始化网络请求
     */
    private void initData(String id) {
        // The list shared with the old adapter is cleared and the adapter notified before it is
        // dropped. Because MAdapter answers POSITION_NONE, the pager removes its existing pages
        // instead of keeping fragments for a list that is now empty.
        fragments.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
        // Titles are cleared too, so the next choice call appends to empty lists rather than
        // duplicating tabs.
        titles.clear();
        getKnowledgeSection(id);
    }

    //请求知识点
    private void getKnowledgeSection(String id) {
        // Captures a sequence number so late replies are ignored. Example: subject A's request
        // takes seq 1, then switching to B takes seq 2; if A's reply comes back after that, 1 != 2
        // and it is dropped.
        final int seq = ++loadSeq;
        RequestParams params = new RequestParams();
        params.put("new_subject_id", id);
        HH.init(Address.GETINDEXINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                if (seq != loadSeq) {
                    return;
                }
                // The reply is stored even before the success check; only a successful reply
                // rebuilds the screen, so a failure leaves the pages cleared by initData.
                homeBean = JSON.parseObject(result, HomeBean.class);
                if (homeBean.isSuccess()) {
                    choice(homeBean.getEntity());
                }
            }
        }).post();
    }

    private void choice(HomeBean.EntityBean entity) {
        // Status "1" shows both the header gift icon and the gift tile with one drawable. Any
        // other value hides the tile but still shows the header icon, with another drawable.
        if (entity.getNew_user_welfare_status().equals("1")) {//领取福利按钮
            tikuhomeGift.setVisibility(View.VISIBLE);
            linNewgiftbag.setVisibility(View.VISIBLE);
            tikuhomeGift.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.login_lb));
        } else {
            linNewgiftbag.setVisibility(View.GONE);
            tikuhomeGift.setVisibility(View.VISIBLE);
            tikuhomeGift.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.home_gh));
        }
        // Once data arrives, the date-picker trigger is hidden and the countdown text is shown in
        // its place.
        tv_date.setVisibility(View.GONE);
        tikuhomeDate.setVisibility(View.VISIBLE);
        // The countdown value is wrapped in its own font tag so it is coloured differently from
        // the surrounding words.
        tikuhomeDate.setText(Html.fromHtml("<font color=#333333>考试倒计时 </font><font color=#F44141>" + entity.getCountdown() + "</font><font color=#333333> 天</font>"));
        //banner图
        if (entity.getAd() != null && entity.getAd().size() != 0) {
            List<HomeBean.EntityBean.AdBean> datas = entity.getAd();
            ImageAdapter adapter = new ImageAdapter(datas);
            bannerTiku.setAdapter(adapter).setCurrentItem(0, true)
                    .addBannerLifecycleObserver(this)
                    .setBannerRound(BannerUtils.dp2px(10))
                    .addPageTransformer(new ScaleInTransformer())
                    .setIndicator(new CircleIndicator(getContext()));
        }
        // Five module entries follow one rule: a null entry leaves its tile's visibility
        // unchanged, is_show 1 shows the tile with the server subtitle, and any other value hides
        // it.
        HomeBean.EntityBean.ModelBean model = entity.getModel();
        if (model.getTeacher_live() != null) {
            if (model.getTeacher_live().getIs_show() == 1) {
                linOnlinecourseforfamousteachers.setVisibility(View.VISIBLE);
                tvOnlinecourseforfamousteachers.setText(model.getTeacher_live().getSubtitle());
            } else {
                linOnlinecourseforfamousteachers.setVisibility(View.GONE);

            }
        }
        if (model.getTest_point_knack() != null) {
            if (model.getTest_point_knack().getIs_show() == 1) {
                linKeypoints.setVisibility(View.VISIBLE);
                tvKeypoints.setText(model.getTest_point_knack().getSubtitle());
            } else {
                linKeypoints.setVisibility(View.GONE);

            }
        }
        if (model.getDo_question_center() != null) {
            if (model.getDo_question_center().getIs_show() == 1) {
                linQuestionmakingcenter.setVisibility(View.VISIBLE);
                tvQuestionmakingcenter.setText(model.getDo_question_center().getSubtitle());
            } else {
                linQuestionmakingcenter.setVisibility(View.GONE);

            }
        }

        if (model.getBrush_question_plan() != null) {
            if (model.getBrush_question_plan().getIs_show() == 1) {
                linProjectofwritingquestions.setVisibility(View.VISIBLE);
                tvProjectofwritingquestions.setText(model.getBrush_question_plan().getSubtitle());
            } else {
                linProjectofwritingquestions.setVisibility(View.GONE);

            }
        }

        if (model.getReport_center() != null) {
            if (model.getReport_center().getIs_show() == 1) {
                linReportcenter.setVisibility(View.VISIBLE);
                tvReportcenter.setText(model.getReport_center().getSubtitle());
            } else {
                linReportcenter.setVisibility(View.GONE);

            }
        }
        // Titles are appended in the server's table order and become the tab labels.
        List<HomeBean.EntityBean.TableBean> table = entity.getTable();
        for (int i = 0; i < table.size(); i++) {
            titles.add(table.get(i).getTitle());
        }
        // One instance of each page type is created per load; they all get the same Bundle
        // carrying the subject id.
        TrueTitleCheckpointFragment fragment1 = new TrueTitleCheckpointFragment();
        ChapterOnlineCourseFragment fragment2 = new ChapterOnlineCourseFragment();
        ExaminationSitePithyFormulaActivity fragment3 = new ExaminationSitePithyFormulaActivity();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // Table ids 1, 2 and 3 select the page type, and pages follow table order. Example: ids
        // [2, 1] give ChapterOnlineCourseFragment first, then TrueTitleCheckpointFragment.
        // getPageTitle indexes titles by page position, so labels line up when every table id is
        // one of these three.
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i).getId() == 1) {
                fragment1.setArguments(bundle);
                fragments.add(fragment1);
            } else if (table.get(i).getId() == 2) {
                fragment2.setArguments(bundle);
                fragments.add(fragment2);
            } else if (table.get(i).getId() == 3) {
                fragment3.setArguments(bundle);
                fragments.add(fragment3);
            }
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        mAdapter = new MAdapter(fragmentManager, fragments);

        vp.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The offscreen limit is set to the tab count so every page stays alive; with 3 tabs the
        // limit is 3, more than the 2 neighbours ever needed.
        vp.setOffscreenPageLimit(table.size());
        // Creates one tab per page, labelled through MAdapter.getPageTitle.
        tabLayout.setupWithViewPager(vp);
    }

    /**
     * State-saving pager adapter over the outer fragment list.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    private class MAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;


        public MAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance rather than creating one, so each page keeps the
            // arguments set in choice.
            return fragments.get(i);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer titles list, not a copy, so it reflects whatever choice appended.
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes notifyDataSetChanged destroy and rebuild all
            // pages; initData relies on this to clear the old tabs.
            return POSITION_NONE;
        }
    }

    @Override
    public void onClick(View view) {
        // Most branches follow one pattern: login check with LoginUtils, then a fast double-click
        // guard, then a launch carrying the subject id. A failed login check leaves the branch
        // without doing anything.
        switch (view.getId()) {
            // Subject selection is the one branch with no login check; it is started for a result
            // with request code 9999 and a "from" extra.
            case R.id.textView_chooseSuject://选择科目
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                intent.setClass(getContext(), FirstClassMajorActivity.class);
                intent.putExtra("from", "TiKuFragment");
                startActivityForResult(intent, 9999);
                break;
            case R.id.tiku_textmy://我的
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getContext(), MyActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.tiku_textnews://消息
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getContext(), MessagePage.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            // Unlike the other branches, the date picker has no double-click guard.
            case R.id.tv_date://选择时间
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    // 开启年月日选择
                    new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based, hence the +1, and there is no zero
                            // padding. Example: month 2, day 5 builds "year-3-5".
                            String data = year + "-" + (month + 1) + "-" + dayOfMonth;
                            ILog.d(year + "-" + (month + 1) + "-" + dayOfMonth);
                            dateData(data);
                        }
                    }, 2021, 0, 1).show();
                }
                break;
            // Opens the same welfare link as the new-user tile, with type "2", using the last
            // parsed home response.
            case R.id.tikuhome_gift://领取福利
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    AdJumpUtils.goToAd(getContext(), "", homeBean.getEntity().getNew_user_welfare_url(), "2", homeBean.getEntity().getNew_user_welfare_title(), "");
                }
                break;
            case R.id.lin_chapterexercises://章节练习
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "章节练习")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getContext(), ChapterExercisesActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.lin_quickpractice://快速练习
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "快速练习")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getContext(), FastPractice.class);
                    intent.putExtra("subjectId", id);
                    // FastPractice is the only direct launch here that adds a "type" extra (1).
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.lin_intelligentevaluation://智能评测
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getActivity(), AiAppraisalActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.lin_modelexaminationcompetition://模拟考试
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getActivity(), MockExamActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.lin_newgiftbag://新人大礼包
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    AdJumpUtils.goToAd(getContext(), "", homeBean.getEntity().getNew_user_welfare_url(), "2", homeBean.getEntity().getNew_user_welfare_title(), "");
                }
                break;
            case R.id.lin_onlinecourseforfamousteachers://名师直播
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getActivity(), TeacherCourseListActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.lin_keypoints://去背公式
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getContext(), TestFormulaActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.lin_questionmakingcenter://做题中心
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // The subject id is also posted as a sticky event before the activity starts,
                    // so a subscriber that registers later still receives it.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessage(id);
                    EventBus.getDefault().postSticky(messageEvent);
                    intent.setClass(getActivity(), DoExercisesActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
            case R.id.lin_projectofwritingquestions://刷题计划
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // Instead of launching directly, asks the server for the plan status, which
                    // decides the destination screen.
                    initPathData();
                }
                break;
            case R.id.lin_reportcenter://报告中心
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent.setClass(getContext(), ReportCenterActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initPathData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", id);
        HH.init(Address.GETBRUSHQUESTIONPLAN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                // Skips handling when the fragment is no longer attached, since the intent and
                // toast both need a context.
                if (getContext() == null) {
                    return;
                }
                GetBrushQuestionPlanBean getBrushQuestionPlanBean = JSON.parseObject(result, GetBrushQuestionPlanBean.class);
                if (getBrushQuestionPlanBean.isSuccess()) {
                    // Status 1 opens ProjectPathActivity and any other status opens
                    // ProjectQuestionActivity, both with type 0 and the subject id.
                    if (getBrushQuestionPlanBean.getEntity().getStatus() == 1) {
                        intent.setClass(getContext(), ProjectPathActivity.class);
                        intent.putExtra("subjectId", id);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else {
                        intent.setClass(getContext(), ProjectQuestionActivity.class);
                        intent.putExtra("subjectId", id);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                } else {
                    // On failure the server message is shown as a toast and nothing is launched.
                    ToastUtil.show(getContext(), getBrushQuestionPlanBean.getMessage(), 2);
                }

            }
        }).post();
    }

    /**
     * Saves the picked exam date for the current subject and, on success, redraws the countdown
     * with the value the server returns.
     */
    private void dateData(String data) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", id);
        params.put("exam_date", data);
        HH.init(Address.SAVEUSEREXAMTIME, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                DateBean datebean = JSON.parseObject(result, DateBean.class);
                if (datebean.isSuccess()) {
                    // A successful reply without an entity leaves the countdown text unchanged.
                    if (datebean.getEntity() != null) {
                        tikuhomeDate.setText(Html.fromHtml("<font color=#333333>考试倒计时 </font><font color=#F44141>" + datebean.getEntity().getCountdown() + "</font><font color=#333333> 天</font>"));
                    }
                } else {
                    ToastUtil.show(getContext(), datebean.getMessage(), 2);
                }
            }
        }).post();
    }

    /**
     * Banner adapter that shows each ad's image and forwards clicks to AdJumpUtils.
     */
    public class ImageAdapter extends BannerAdapter<HomeBean.EntityBean.AdBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<HomeBean.EntityBean.AdBean> mDatas) {
            super(mDatas);
        }

        //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each banner item is a full-size, center-cropped ImageView created in code rather
            // than inflated.
            ImageView imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, HomeBean.EntityBean.AdBean data, int position, int size) {
            // The same drawable serves as placeholder, fallback and error image, so a null URL or
            // a failed load shows it too.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.login_banner)
                    .fallback(R.drawable.login_banner)
                    .error(R.drawable.login_banner);
            Glide.with(holder.imageView.getContext())
                    .load(data.getImage())
                    .apply(options)
                    .into(holder.imageView);
            // The listener is set on every bind, replacing the one from any earlier ad shown in
            // this recycled holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the ad's URL, type, title and subject id through unchanged.
                    AdJumpUtils.goToAd(getContext(), "", data.getUrl(), data.getType(), data.getTitle(), data.getSubject_id());

                }
            });
        }

        /**
         * Keeps a typed reference to the item view so onBindView can load into it without a cast.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull ImageView itemView) {
                super(itemView);
                this.imageView = itemView;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView; after this the fragment no longer receives
        // subject-change events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applies a countdown left in preferences once, then clears it. Example: a stored "30" is
        // shown on resume, the entry is set to "", and later resumes skip this block.
        if (!TextUtils.isEmpty(SPManager.getTime(getContext()))) {
            tikuhomeDate.setVisibility(View.VISIBLE);
            tikuhomeDate.setText(Html.fromHtml("<font color=#333333>考试倒计时 </font><font color=#F44141>" + SPManager.getTime(getContext()) + "</font><font color=#333333> 天</font>"));
            SPManager.setTime(getContext(), "");
        }
    }
}
