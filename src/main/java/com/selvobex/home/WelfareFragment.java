/*
 * Shows a welfare page for one major: a scrolling headline, a list of mock exams and a list of
 * headline articles, all filled from one POST request. The major ID arrives either from the
 * fragment arguments in fetchData or from a Mag event posted on EventBus. Both paths set the title
 * and call getDetectionNetwork, which checks the network and then runs initData and wires the
 * click listeners, or else shows a retry-or-exit dialog. initData stores the parsed response in
 * welfareBean, which later clicks read. Eight of the ten click handlers first require login
 * through LoginUtils.
 */
package com.selvobex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.CampaignAdapter;
import com.selvobex.adapter.ModelTestAdapter;
import com.selvobex.application.Application;
import com.selvobex.application.BaseViewPagerFragment;
import com.selvobex.application.SPManager;
import com.selvobex.entity.WelfareBean;
import com.selvobex.hometiku.mockexam.MockExamActivity;
import com.selvobex.hometiku.mockexam.MockListActivity;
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
import com.selvobex.utils.WebViewCurrency;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment held in a view pager; fetchData is its loading hook, and the EventBus subscription lets
 * another screen switch the major while this fragment stays alive.
 */
public class WelfareFragment extends BaseViewPagerFragment {
    private RecyclerView jiexi_recyclerview,toutiao_recyclerview;
    private LinearLayout ll_toutiao ;
    private LinearLayout ll_mokao ;
    private TextView tv_title;
    private List<WelfareBean.EntityBean.MockExamBean> mock_examsList=new ArrayList<>();
    private List<WelfareBean.EntityBean.ArticleBean> articlesList=new ArrayList<>();

    private View view;
    private CampaignAdapter campaignAdapter;//头条适配器

    private LinearLayout ll_gb;
    private TextView tv_welfare_title;
    /**
     * Sent as new_subject_id in the welfare request and forwarded as the subjectId or id extra
     * when opening mock exam and campaign screens; it stays null until fetchData finds arguments
     * or an event arrives.
     */
    private String majorId;//专业ID
    /**
     * Holds the most recent parsed response, including unsuccessful ones, since initData assigns
     * it before checking isSuccess.
     */
    private WelfareBean welfareBean;
    /**
     * One shared Intent reused by the personal-center and message clicks; each click calls
     * setClass, so whichever screen was opened last does not leak into the next.
     */
    private Intent intent;
    private ModelTestAdapter modelTestAdapter;//模考试题适配器

    private LinearLayout ll_ziliao;
    private TextView iv_center;
    private TextView iv_message;
    private LinearLayout ll_mokaolist;
    private LinearLayout ll_fuli;
    private ImageView iv_kw;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach;
        // initView must run after this assignment since every findViewById goes through view.
        view = inflater.inflate(R.layout.welfarefragment, container, false);
        initView();
        return view;
    }

    private void initView() {
        jiexi_recyclerview = (RecyclerView) view.findViewById(R.id.jiexi_recyclerview);
        toutiao_recyclerview= (RecyclerView) view.findViewById(R.id.toutiao_recyclerview);
        ll_toutiao= (LinearLayout) view.findViewById(R.id.ll_toutiao);
        ll_mokao= (LinearLayout) view.findViewById(R.id.ll_mokao);
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        tv_welfare_title= (TextView) view.findViewById(R.id.tv_welfare_title);
        ll_gb= (LinearLayout) view.findViewById(R.id.ll_gb);
        ll_ziliao= (LinearLayout) view.findViewById(R.id.ll_ziliao);
        iv_center= (TextView) view.findViewById(R.id.iv_center);
        iv_message= (TextView) view.findViewById(R.id.iv_message);

        ll_mokaolist= (LinearLayout) view.findViewById(R.id.ll_mokaolist);
        ll_fuli= (LinearLayout) view.findViewById(R.id.ll_fuli);

        iv_kw= (ImageView) view.findViewById(R.id.iv_kw);

        // A TextView with marquee ellipsizing only scrolls while selected or focused, so selecting
        // it lets a long headline title scroll without focus.
        tv_title.setSelected(true);

        intent = new Intent();
        // initView runs on every onCreateView, which can repeat for the same instance while
        // onDestroy has not run; EventBus throws if an already registered subscriber registers
        // again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the title update and the request
     * below are safe whatever thread posted the Mag; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(Mag mag){
        if (mag!=null) {
            majorId = mag.getId();
            String professionname = mag.getProfessionname();//科目名
            // The displayed name comes from SPManager rather than from the event, so the saved
            // profession name decides the title.
            tv_welfare_title.setText(SPManager.getProfessionName(getActivity()));
            getDetectionNetwork();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the subscription spans the whole fragment
        // lifetime rather than one view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchData() {
        // Without arguments nothing loads here and majorId stays as it was, leaving the event path
        // as the only trigger.
        Bundle arguments = getArguments();
        if (arguments!=null) {
            String professionName = arguments.getString("professionName");
            tv_welfare_title.setText(SPManager.getProfessionName(getActivity()));
            majorId = arguments.getString("id");//专业ID
            getDetectionNetwork();
        }
    }


    /*先检测网络在请求数据*/
    private void getDetectionNetwork(){

        // The check reports through a callback with a reachability flag and a timing value, both
        // logged before branching.
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean runnable, long time) {
                ILog.d(runnable + "--" + time);
                if (runnable) {
                    // initData only starts an asynchronous request, so at this point the adapters
                    // are still the ones from the previous response; they are refreshed once and
                    // then nulled, and the request's callback builds fresh ones.
                    initData(majorId);/*请求数据*/
                    if (modelTestAdapter!=null){
                        modelTestAdapter.notifyDataSetChanged();
                        modelTestAdapter=null;
                    }
                    if (campaignAdapter!=null){
                        campaignAdapter.notifyDataSetChanged();
                        campaignAdapter=null;
                    }
                    // Runs on every successful check, but setOnClickListener replaces any earlier
                    // listener, so repeated checks do not stack handlers.
                    initOnClick();/*点击事件*/
                } else {
                    // Answers come back through iDialog: one button ends the activity and the
                    // other repeats this whole check, which shows the dialog again while still
                    // offline.
                    iDialog.showDialog(getContext(), "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃退出");
                }
            }
        });
    }

    /*提示弹框*/
    private IDialog iDialog = new IDialog() {

        // Finishes the hosting activity through the application's own activity bookkeeping instead
        // of calling finish directly.
        @Override
        public void leftButton() {
            //否
            Application.getInstance().finishActivity(getActivity());
        }

        // Retrying calls getDetectionNetwork again, so the user can loop here until the network is
        // back.
        @Override
        public void rightButton() {
            //是
            getDetectionNetwork();
        }
    };


    private void initOnClick() {
        /*新人福利*/
        ll_fuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler continues only when this call returns true; otherwise the login
                // helper handles the prompt and nothing opens.
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()){
                        return;
                    }
                    // Reads the response stored by the last initData call. Before one arrives, or
                    // after a failed one, there is no entity and nothing to open.
                    if (welfareBean == null || welfareBean.getEntity() == null) {
                        return;
                    }
                    // Opens the new-user welfare link from the last response through the ad-jump
                    // helper, with an empty uid and course id and a fixed title.
                    String new_user_welfare_url = welfareBean.getEntity().getNew_user_welfare_url();
                    String uid = "";
                    String ad_from = "2";
                    String title = "新人福利";
                    String course_id = "";
                    AdJumpUtils.goToAd(getContext(), uid, new_user_welfare_url, ad_from, title, course_id);
                }
            }
        });

                /*点击广播栏的点击事件*/
        ll_gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    if (welfareBean == null || welfareBean.getEntity() == null) {
                        return;
                    }
                    // Uses the top article of the last stored response, the same one whose title
                    // fills tv_title, and opens it in the shared web view screen.
                    String url = welfareBean.getEntity().getTop_article().getUrl();
                    Intent intent = new Intent(getContext(), WebViewCurrency.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "活动头条");
                    startActivity(intent);
                }
            }
        });

        /*上边选择专业的专业文字的点击事件*/
        tv_welfare_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a major needs no login; the result comes back under request code 9999.
                Intent intent=new Intent(getContext(), FirstClassMajorActivity.class);
                intent.putExtra("from","TiKuFragment");
                startActivityForResult(intent,9999);

            }
        });

        /*右上角个人中心的点击*/
        iv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()){
                        return;
                    }
                    // Reuses the shared intent field; setClass overwrites any target left by the
                    // message click.
                    intent.setClass(getContext(), MyActivity.class);
                    startActivity(intent);
                }
            }
        });

        /*消息中心的点击事件*/
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()){
                        return;
                    }

                    intent.setClass(getContext(), MessagePage.class);

                    startActivity(intent);
                }
            }
        });

        /*医学技术高端面授班的点击事件*/
        iv_kw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()){
                        return;
                    }
                    Intent intent = new Intent(getContext(), WebViewCurrency.class);
                    // Fixed page address that does not depend on the server response or on
                    // majorId.
                    intent.putExtra("url", "http://m.test.example/zhuanti/jtk_activity3");
                    intent.putExtra("title", "医学技术高端面授班");
                    startActivity(intent);
                }
            }
        });

        /*模考列表*/
        ll_mokao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // ll_mokao and ll_mokaolist open the same list screen with identical extras,
                    // so both entry points behave the same way.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MockListActivity.class);
                    intent.putExtra("subjectId", majorId);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            }
        });

        /*资料包*/
        ll_ziliao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Builds a WeChat API handle and sends a request to launch the release build of a
                // mini program; unlike most handlers here, this one is debounced but does not
                // require login.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(),"WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);
            }
        });

        ll_mokaolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MockListActivity.class);
                    intent.putExtra("subjectId", majorId);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            }
        });

        ll_toutiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                if (loginDialogToLogin) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The campaign list receives the current majorId under the key id, not
                    // subjectId as the mock exam screens do.
                    intent.setClass(getContext(), CampaignActivity.class);
                    intent.putExtra("id",majorId);
                    startActivity(intent);
                }
            }
        });


    }

    private String id;
    /**
     * The majorId parameter shadows the field, so everything built in this callback, including the
     * subjectId extra on exam clicks, uses the value passed when the request was sent.
     */
    private void initData(String majorId) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", majorId);
        HH.init(Address.GETWELFAREINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String entity) {
                // fastjson maps the response body onto WelfareBean; the result is stored before
                // the success check, so click handlers see failed responses too.
                welfareBean = JSON.parseObject(entity, WelfareBean.class);
                boolean success = welfareBean.isSuccess();
                if (success){
                    /*头条标题*/
                    tv_title.setText(welfareBean.getEntity().getTop_article().getTitle());
                    /*模考试卷*/
                    List<WelfareBean.EntityBean.MockExamBean> mock_exams = welfareBean.getEntity().getMock_exam();
                    for (int i = 0; i < mock_exams.size(); i++) {
                        mock_examsList.add(mock_exams.get(i));
                        id=mock_exams.get(i).getId();
                    }
                    // The adapter wraps the response list itself, and the item listener captures
                    // that same list, so a clicked position always indexes the data on screen.
                    modelTestAdapter = new ModelTestAdapter(mock_exams, getContext());
                    // The layout manager is set again on each successful response, which replaces
                    // the previous one on the RecyclerView.
                    jiexi_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    jiexi_recyclerview.setAdapter(modelTestAdapter);
                    modelTestAdapter.setOnItemClick(new ModelTestAdapter.OnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            // Mock exam items open directly, without the login check and debounce
                            // that the article items below apply.
                            Intent intent = new Intent(getContext(), MockExamActivity.class);
                            intent.putExtra("mId", mock_exams.get(position).getId());
                            intent.putExtra("subjectId", majorId);//科目ID
                            startActivity(intent);
                        }
                    });
                    /*头条*/
                    List<WelfareBean.EntityBean.ArticleBean> article = welfareBean.getEntity().getArticle();
                    for (int i = 0; i < article.size(); i++) {
                        articlesList.add(article.get(i));
                    }
                    // Built the same way as the exam adapter: a fresh adapter per response, backed
                    // by the response's article list and captured by the click listener.
                    campaignAdapter = new CampaignAdapter(article, getContext());
                    toutiao_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    toutiao_recyclerview.setAdapter(campaignAdapter);
                    campaignAdapter.setOnItemClick(new CampaignAdapter.OnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            boolean loginDialogToLogin = LoginUtils.showLoginDialogToLogin(getActivity(), "");
                            if (loginDialogToLogin) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                // The URL comes from the article at the clicked position in the
                                // captured list; every article opens under the same fixed title.
                                String url = article.get(position).getUrl();
                                Intent intent = new Intent(getContext(), WebViewCurrency.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "活动头条");
                                startActivity(intent);
                            }
                        }
                    });


                }else {
                    // On failure the server's message is shown and the lists and title keep
                    // whatever the previous successful response put there.
                    ToastUtil.show(getContext(),welfareBean.getMessage(),2);
                }
            }
        }).post();
    }


}
