/*
 * Loads one chapter's exercise questions from the server and shows each question as its own
 * ChapterExercisesTiF page in a NoScrollViewPager, with a toolbar for the answer sheet,
 * collecting, sharing, error reports and switching between showing the analysis and redoing a
 * question. On first use (SPManager chapter flag 0) a two-image guide dialog runs before the
 * network check; otherwise the check runs at once. A reachable network leads to initData, which
 * fills section_info and map and picks the starting page vpNum before showData builds the pages.
 * section_info is the shared per-question state: toolbar handlers, onPageSelected and the network
 * callbacks all index it by the pager's current item. map mirrors each question's answer status
 * for the answer-sheet popup.
 */
package com.selvobex.hometiku.chapter_exercises;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.ChapterExercisesBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollViewPager;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the pager's page-change listener in showData, so swiping or a jump with
 * setCurrentItem refreshes the title and both toolbar icons through onPageSelected.
 */
public class ChapterExercisesTiA extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Built from fragmentList in showData, and replaced by a new instance when the answer sheet's
     * clear action rebuilds all pages.
     */
    private TiViewPageAdpt adpt;
    /**
     * The current item is used as the index into section_info and fragmentList by every toolbar
     * action, so the three stay aligned only while both lists hold one entry per question in the
     * same order.
     */
    public NoScrollViewPager viewPager;
    private ImageView ti_back;
    private TextView ti_name,ti_Seetheanswer,ti_share,ti_Collection,ti_ErrorCcorrection,ti_lookerr;
    private TextView ti_Answersheet;
    /**
     * Entry i is the page created for section_info.get(i); showData and the clear action both
     * build it in index order.
     */
    private List<BaseFragment>fragmentList;
    private LinearLayout lin;
    /**
     * Assigned only by mAnswersheet; onKeyDown checks it so that the back key closes an open
     * answer sheet instead of leaving the activity.
     */
    private PopupWindow popupWindow;
    /**
     * The guide's click handler reacts only to 1 and 3; any other value would make taps on the
     * guide image do nothing.
     */
    private int isPicnum=1;//1第二张引导,3最后一张引导
    /*
        * 请求题库数据
        * */
    private int type;
    /**
     * Both ids come from intent extras and are null when the extra is missing; product_id is also
     * what the redo and clear requests send as section_id.
     */
    private String new_subject_id;
    private String product_id;
    /**
     * Empty until initData succeeds, which is why the toolbar actions that read it by the current
     * index return early on isEmpty.
     */
    public List<ChapterExercisesBean.EntityBean.SectionInfoBean> section_info;
    /*
    * 答题卡对应的试题状态字典
    * */
    public HashMap<String,Integer> map=new HashMap<>();

    /**
     * Shown when the network check fails. The left button closes the activity, and the right
     * button repeats the check, which can show this dialog again, so the user loops until the
     * network is back or gives up.
     */
    private IDialog iDialog= new IDialog() {
        @Override
        public void leftButton() {
            finish();
        }

        @Override
        public void rightButton() {
            getDetectionNetwork();
        }
    };
    @Override
    public void initView() {

        // The extras are read first because every request below sends them. The lists are created
        // before either branch runs, since both branches end in initData and showData, which add
        // to them.
        new_subject_id=getIntent().getStringExtra("new_subject_id");
        product_id =getIntent().getStringExtra("product_id");
        type = getIntent().getIntExtra("type",1);
        setContentView(R.layout.chapterexercisestia);

        lin=findViewById(R.id.lin);

        ti_back=findViewById(R.id.ti_back);
        ti_name=findViewById(R.id.ti_name);
        ti_lookerr=findViewById(R.id.ti_lookerr);
        ti_share=findViewById(R.id.ti_share);
        viewPager=findViewById(R.id.ti_vp);
        ti_Seetheanswer=findViewById(R.id.ti_Seetheanswer);
        ti_Answersheet=findViewById(R.id.ti_Answersheet);
        ti_Collection=findViewById(R.id.ti_Collection);
        ti_ErrorCcorrection=findViewById(R.id.ti_ErrorCcorrection);


        fragmentList=new ArrayList<>();
        section_info = new ArrayList<>();
        // A stored value of 0 means the guide has not been completed yet; the guide writes 1 only
        // after its last image is tapped.
        if (SPManager.getChapterExercisesId(this,0)==0) {
            showPopWindow();
        } else {
            getDetectionNetwork();
        }

    }

    /*引导页*/
    private void showPopWindow() {

        // Full-screen dialog anchored to the bottom; it is not cancelable, so the back key cannot
        // skip the guide, and it becomes cancelable again only just before it is dismissed.
        final Dialog mCameraDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.home_guide, null);
        mCameraDialog.setCancelable(false);
        final Window window = mCameraDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mCameraDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

         ImageView yindao=view.findViewById(R.id.yindao);
         yindao.setImageBitmap(ImageUtils.readBitMap(this,R.drawable.chapter_2));
        mCameraDialog.show();
        ChapterExercisesTiA activity=this;
        // Trace: on the first tap isPicnum is 1, so the image switches to chapter_3 and isPicnum
        // becomes 3; on the second tap the flag is saved as 1, the dialog closes and the network
        // check starts. Questions are not requested until that second tap.
        yindao.setOnClickListener(v -> {
            if (isPicnum==3){
                yindao.setVisibility(View.GONE);
                SPManager.setChapterExercisesId(activity,1);
                mCameraDialog.setCancelable(true);
                mCameraDialog.dismiss();
                getDetectionNetwork();
            }else if (isPicnum==1){
                yindao.setImageBitmap(ImageUtils.readBitMap(activity,R.drawable.chapter_3));
                isPicnum=3;
            }

        });
    }
    /**
     * The callback's boolean decides the path: true calls initData, false opens the retry dialog,
     * whose right button calls this method again.
     */
    private void getDetectionNetwork() {
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean has, long time) {
                ILog.d(has + "--" + time);
                if (has) {
                   initData();
                } else {
                    iDialog.showDialog(ChapterExercisesTiA.this,"提示","当前网络不可用，请检查你的网络设置","重新连接","放弃连接");
                }
            }
        });
    }

    /*
    * 请求试题
    * */
    private void initData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("new_subject_id", new_subject_id);
        requestParams.put("type", type);
        requestParams.put("product_id", product_id);
        // The handler is built with this activity and true; on success the JSON body is parsed
        // with fastjson into ChapterExercisesBean, and on failure the server's message is shown as
        // a toast.
        HH.init(Address.GETQUESTION, requestParams).call(new EntityHttpResponseHandler(this,true) {
            @Override
            public void callBack(String response) {
                ChapterExercisesBean chapterExercisesBean = JSON.parseObject(response, ChapterExercisesBean.class);
                if (chapterExercisesBean.isSuccess()) {
                    // addAll appends to whatever section_info already holds, so map and vpNum are
                    // derived from the list as it stands after the append.
                    section_info.addAll(chapterExercisesBean.getEntity().getSection_info());

                    // The loop runs over 1-based i so that the key can be ""+i while the element
                    // is i-1. vpNum takes the index of the first question with an empty
                    // user_option and is never moved afterwards. Example: options "A", "", "B", ""
                    // give keys "1" to "4" and vpNum 1.
                    for (int i = 1; i <= section_info.size(); i++) {
                        map.put(""+i, section_info.get(i-1).getAnswer_status());

                        if (TextUtils.isEmpty(section_info.get(i - 1).getUser_option())&&vpNum==-1) {
                            vpNum=i-1;

                        }

                    }
                    //都做完了
                    if (section_info!=null&&vpNum==-1){
                        vpNum=section_info.size()-1;
                    }
                    showData();
                } else {
                    ToastUtil.show(ChapterExercisesTiA.this, chapterExercisesBean.getMessage(),2);
                }

            }
        }).post();
    }

    private void showData() {
        // Each page receives its position plus both ids through its arguments bundle; fragmentList
        // order is section_info order.
        for (int i = 0; i < section_info.size(); i++) {
            ChapterExercisesTiF tiF=new ChapterExercisesTiF();
            Bundle bundle=new Bundle();
            bundle.putInt("position", i);
            bundle.putString("new_subject_id",new_subject_id);
            bundle.putString("product_id",product_id);
            tiF.setArguments(bundle);
            fragmentList.add(tiF);
        }
        adpt=new TiViewPageAdpt(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(adpt);
        // The listener is registered before setCurrentItem, so a jump to a page other than 0 runs
        // onPageSelected, which sets the title and both icons for that page.
        viewPager.setOnPageChangeListener(this);
        if (vpNum!=-1){
            viewPager.setCurrentItem(vpNum);
            // Only question 0's collect status is checked here, and only the filled icon is ever
            // set; the unfilled one comes from the layout or from onPageSelected.
            if (section_info.get(0).getCollect_status()==1){
                Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null,null);
            }
        } else {
            // Guards the index-0 read against an empty question list.
            if (section_info.size()!=0) {
                if (section_info.get(0).getCollect_status()==1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ti_Collection.setCompoundDrawables(null, drawable, null, null);
                }
            }
        }
        // Shows the 1-based page over the total, e.g. current item 2 of 10 questions gives "3/10".
        ti_name.setText(viewPager.getCurrentItem()+1+"/"+section_info.size());

    }

    @Override
    public void addOnClick() {
        // Passes this activity and the seven toolbar views to ClickUtils; every one of them is
        // handled by id in onClick below.
        ClickUtils.setClickListener(this,ti_back,ti_lookerr,ti_share,ti_Seetheanswer,ti_Answersheet,ti_Collection,ti_ErrorCcorrection);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ti_back://返回
                finish();
                break;
            case R.id.ti_lookerr://查看错题
                Intent look=new Intent(ChapterExercisesTiA.this, ErrorTiAnalysisA.class);
                look.putExtra("new_subject_id",new_subject_id);
                look.putExtra("product_id",product_id);
                startActivity(look);
                break;
            case R.id.ti_share://分享
                if (section_info.isEmpty()) break;
                // The question text of the current page is what shareData sends as the shared
                // content.
                ChapterExercisesTiF chapterExercisesTiF=(ChapterExercisesTiF) fragmentList.get(viewPager.getCurrentItem());
                shareData(section_info.get(viewPager.getCurrentItem()).getQuestion());
                break;
            case R.id.ti_Seetheanswer://查看解析结束做题
                if (section_info.isEmpty()) break;
                // is_answer 1 means the analysis is showing. In that case the redo request is sent
                // and development(0) resets the flag and label at once, without waiting for the
                // reply; the page itself is reset only in againPractice's success callback.
                if (section_info.get(viewPager.getCurrentItem()).getIs_answer()==1){//去除答案 即做本题
                     againPractice();//请求后台接口
                     development(0);

                } else {//查看解析
                    development(1);

                    // Marks the current question with boo true before its page gets a new click
                    // listener whose body is empty.
                    section_info.get(viewPager.getCurrentItem()).setBoo(true);
                    ((ChapterExercisesTiF) fragmentList.get(viewPager.getCurrentItem()))
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void OnClick(int CliceklBoo) {

                                }

                            });

                }
                break;
            case R.id.ti_Answersheet://答题卡
                mAnswersheet();
                break;
            case R.id.ti_Collection://题目收藏
                if (section_info.isEmpty()) break;

                // collect_status 1 means collected, so the request asks for status 2 to cancel;
                // any other value, including the 2 stored after a cancel, sends 1 to collect.
                if (1==section_info.get(viewPager.getCurrentItem()).getCollect_status()) {
                    collectTi(2);
                } else {
                    collectTi(1);
                }
                break;
            case R.id.ti_ErrorCcorrection://纠错
                if (section_info.isEmpty()) break;
                Intent intent=new Intent(this, TikuErroCorrection.class);
                intent.putExtra("new_subject_id",new_subject_id);
                // The error-report screen gets the subject id and the current question's id.
                intent.putExtra("question_id",section_info.get(viewPager.getCurrentItem()).getId());
                startActivity(intent);
                break;

        }

    }
    /**
     * Both the request and the success callback read the pager's current item, so the question
     * reset is the one shown when the reply arrives.
     */
    private void againPractice() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("section_id", product_id);
        requestParams.put("question_id", section_info.get(viewPager.getCurrentItem()).getId());
        HH.init(Address.SECTIONAGAINANSWER, requestParams).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                if (baseEntity.isSuccess()) {//去除答案 即做本题
                    section_info.get(viewPager.getCurrentItem()).setBoo(false);
                    ChapterExercisesTiF chapterExercisesTiF = (ChapterExercisesTiF) fragmentList.get(viewPager.getCurrentItem());
                    // On success the question's boo is cleared and the fragment at the current
                    // index is told to reset through redoErrorTi.
                    chapterExercisesTiF.redoErrorTi();
                }

            }

        }).post();

    }
    /*
   *返回按键
   * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open answer sheet and consumes the key; in every other case the default
        // handling runs, which can finish the activity.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (popupWindow!=null&&popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*答题卡*/
    private void mAnswersheet() {
        // Every call inflates a new sheet and replaces popupWindow, shown full screen at the
        // bottom of lin.
        final View view = LayoutInflater.from(this).inflate(R.layout.answersheet, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);
        GridView gridView=view.findViewById(R.id.grid_pop_card);
        TextView tv_ok=view.findViewById(R.id.tv_ok);
        TextView tv_err=view.findViewById(R.id.tv_err);
        TextView tv_null=view.findViewById(R.id.tv_null);
        TextView tv_eliminate=view.findViewById(R.id.tv_eliminate);
        TextView ti_back=view.findViewById(R.id.ti_back);
        int ok=0,err=0,Null=0;
        // Counts statuses by key "1" to map.size(). Example: statuses 1, 2, 0 give ok 1, err 1,
        // Null 1. A value other than 0, 1 or 2 is counted in no group.
        for (int i = 1; i <= map.size(); i++) {
            switch (map.get(""+i)){
                case 0://未答
                    Null++;
                    break;
                case 1://答对
                    ok++;
                    break;
                case 2://答错
                    err++;
                    break;
            }

        }
        // The counts are wrapped in HTML font tags so Html.fromHtml colors only the number.
        tv_ok.setText(Html.fromHtml("答对  <font color=#387EFC>"+ok+"</font>"));
        tv_err.setText(Html.fromHtml("答错  <font color=#F04F54>"+err+"</font>"));
        tv_null.setText(Html.fromHtml("未答  <font color=#999999>"+Null+"</font>"));
        // The adapter holds this same map object, so the clear action can rewrite map and call
        // notifyDataSetChanged to repaint every cell.
        GridCardAdpt gridCardAdpt=new GridCardAdpt(map,this);
        gridView.setAdapter(gridCardAdpt);
        ti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        /*
        * 清除
        * */
        tv_eliminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear request sends product_id as section_id; nothing local changes unless
                // the server reports success.
                RequestParams requestParams=new RequestParams();
                requestParams.put("section_id",product_id);
                HH.init(Address.SECTIONCLEARANSWERRECORD,requestParams).call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String response) {
                        BaseEntity baseEntity=JSON.parseObject(response,BaseEntity.class);
                        if (baseEntity.isSuccess()){
                            // Every status becomes 0, so the recount below always ends with ok 0,
                            // err 0 and Null equal to the question count.
                            for (int i = 1; i <= map.size(); i++) {
                                map.put("" + i, 0);
                            }
                            int ok = 0, err = 0, Null = 0;
                            for (int i = 1; i <= map.size(); i++) {
                                switch (map.get("" + i)) {
                                    case 0://未答
                                        Null++;
                                        break;
                                    case 1://答对
                                        ok++;
                                        break;
                                    case 2://答错
                                        err++;
                                        break;
                                }

                            }
                            tv_ok.setText(Html.fromHtml("答对  <font color=#387EFC>" + ok + "</font>"));
                            tv_err.setText(Html.fromHtml("答错  <font color=#F04F54>" + err + "</font>"));
                            tv_null.setText(Html.fromHtml("未答  <font color=#999999>" + Null + "</font>"));
                            gridCardAdpt.notifyDataSetChanged();
                            // Blank options make every question count as unanswered again on the
                            // pages built below.
                            for (int i = 0; i < section_info.size(); i++) {
                                section_info.get(i).setUser_option("");
                            }
                            // The pager is moved to page 0 and emptied before the old fragments
                            // are dropped; the new pages get only their position argument, without
                            // the subject and product ids that showData passes.
                            viewPager.setCurrentItem(0);
                            fragmentList.clear();
                            viewPager.removeAllViews();
                            adpt = null;
                            for (int i = 0; i < section_info.size(); i++) {
                                ChapterExercisesTiF tiF = new ChapterExercisesTiF();
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", i);
                                tiF.setArguments(bundle);
                                fragmentList.add(tiF);
                            }
                            adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
                            viewPager.setAdapter(adpt);
                            adpt.notifyDataSetChanged();

                        }

                    }
                }).post();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell position p shows the number p+1 and reads key p+1, so p is also the page
                // index of that question.
                viewPager.setCurrentItem(position);

                popupWindow.dismiss();

            }
        });


    }
    /**
     * Draws one numbered cell per map entry; getItem and getItemId return fixed values and only
     * getCount and getView supply data.
     */
    class GridCardAdpt extends BaseAdapter {
        HashMap<String,Integer>map;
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell and replaces convertView.
            convertView=View.inflate(context,R.layout.popup_answersheet,null);
            TextView tv_item_doti_abc = convertView.findViewById(R.id.tv_item_doti_abc);

            tv_item_doti_abc.setText(position+1+"");
            // Picks the cell background from the status under key position+1; any other status
            // keeps the background from the inflated layout.
            switch (map.get((position+1)+"")){
                case 0://未答
                    tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1://答对
                    tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet_ok);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2://答错
                    tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet_no);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
            }

            return convertView;

        }
    }
    /**
     * Required by ViewPager.OnPageChangeListener; scrolling needs no action here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The size check guards the reads below, so a position past the list end updates only the
        // title.
        ti_name.setText(position+1+"/"+section_info.size());
        if (section_info!=null&&section_info.size()>position){
            if (section_info.get(position).getCollect_status()==1) {
                Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null,null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable,null,null);
            }
            // is_answer 1 shows the redo icon and label; any other value shows the view-analysis
            // ones, matching what development sets.
            if (section_info.get(position).getIs_answer()==1){
                Drawable drawable = getResources().getDrawable(R.drawable.login_czbt);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Seetheanswer.setCompoundDrawables(null, drawable, null,null);
                ti_Seetheanswer.setText("重做本题");
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.login_zkjx);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Seetheanswer.setCompoundDrawables(null, drawable, null, null);
                ti_Seetheanswer.setText("查看解析");
            }

        }

    }

    /**
     * Required by the listener interface; state changes need no action here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
     /*
     * 试题分享，分享时请求接口
     *  */
     private void shareData(String webcontent) {
         // The share info is requested per subject and type; on success ShareUtils gets the
         // returned url, title and image with the question text, and on failure a toast is shown.
         RequestParams requestParams=new RequestParams();
         requestParams.put("new_subject_id",new_subject_id);
         requestParams.put("type",type);
         HH.init(Address.SHAREINFO,requestParams).call(new EntityHttpResponseHandler(this,false) {
             @Override
             public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                 // Only forwards to the handler's own failure handling.
                 super.onFailure(statusCode, headers, responseBody, error);
             }

             @Override
             public void callBack(String response) {
                 TiKuShareBean tiKuShareBean=JSON.parseObject(response,TiKuShareBean.class);
                 if (tiKuShareBean.isSuccess()){
                     ShareUtils shareUtils=new ShareUtils(ChapterExercisesTiA.this);
                     shareUtils.show(tiKuShareBean.getEntity().getUrl(),tiKuShareBean.getEntity().getTitle(),webcontent,tiKuShareBean.getEntity().getImg_url());
                 } else {
                     ToastUtil.show(ChapterExercisesTiA.this,"分享失败",1);
                 }

             }
         }).post();
     }
    /*
    * 收藏 question_id-试题id，status-1收藏  2取消收藏
    * */
    public void collectTi(final int Collection) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("new_subject_id",new_subject_id);
        // The position is captured when the request is sent, so the reply updates that question
        // even if the user has swiped meanwhile. The toolbar icon changes only while the same page
        // is still showing.
        final int collectPosition = viewPager.getCurrentItem();
        requestParams.put("question_id",section_info.get(collectPosition).getId()+"");
        requestParams.put("type",type);
        requestParams.put("status",Collection);
        HH.init(Address.QUESTIONCOLLECT,requestParams).call(new EntityHttpResponseHandler(this,false) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void callBack(String response) {
                BaseEntity baseEntity=JSON.parseObject(response,BaseEntity.class);
                if (baseEntity.isSuccess()){
                    if (Collection==1){//收藏
                    ToastUtil.show(ChapterExercisesTiA.this,"收藏成功",0);
                    // The stored status becomes 1 after collecting and 2 after cancelling, which
                    // is what the collect case in onClick and onPageSelected read.
                    section_info.get(collectPosition).setCollect_status(1);
                    Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    } else {//取消收藏
                        ToastUtil.show(ChapterExercisesTiA.this,"收藏取消",1);
                        section_info.get(collectPosition).setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    }
                }

            }
        }).post();

 }
    /*
   *解析完成改变字段状态
   */
    public void development(int development) {
        // 1 marks the current question as showing its analysis and switches the button to the redo
        // icon and label; any other value resets the flag to 0 and switches back to the
        // view-analysis ones.
        if (development==1) {//查看解析
            section_info.get(viewPager.getCurrentItem()).setIs_answer(1);
            Drawable drawable = getResources().getDrawable(R.drawable.login_czbt);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ti_Seetheanswer.setCompoundDrawables(null,drawable,null,null);
            ti_Seetheanswer.setText("重做本题");
        } else {//重做本题
            section_info.get(viewPager.getCurrentItem()).setIs_answer(0);
            Drawable drawable = getResources().getDrawable(R.drawable.login_zkjx);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ti_Seetheanswer.setCompoundDrawables(null,drawable,null,null);
            ti_Seetheanswer.setText("查看解析");
        }
    }
    /**
     * Fields are initialized when the object is built, before initView runs, so initData's first
     * pass sees -1 even though this field is declared last.
     */
    private int vpNum=-1;

}
