/*
 * Loads a subject's question sections from the server and shows one TikuStartFragment per section
 * in a ViewPager whose touch paging is switched off through setScroll(false). initView reads the
 * launch extras, creates the empty collections and then calls initData. initData posts the
 * request, and only a successful response with at least one section reaches showData. showData
 * builds the fragments, attaches the adapter and starts the "current/total" counter. The back
 * button pauses the current fragment and opens a full-screen popup to continue, restart or exit.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.AnswersBeanA;
import com.selvobex.entity.ChapterExercisesBean;
import com.selvobex.hometiku.chapter_exercises.AnswersBean;
import com.selvobex.hometiku.project_qustions.fragment.TikuStartFragment;
import com.selvobex.hometiku.project_qustions.view.NoScrollViewPager;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TikuStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_return;
    public NoScrollViewPager vp;
    public HashMap<ArrayList<AnswersBean>, ArrayList<AnswersBeanA>> map;
    public List<ChapterExercisesBean.EntityBean.SectionInfoBean> section_info;
    private List<Fragment> fragmentList;
    public ArrayList<AnswersBean> list;
    private MyFragmentPagerAdapter adpt;
    /**
     * All three come from the launching Intent and are passed on unchanged to the request, the
     * fragments or the restart Intent; mId is forwarded only when mType is 1.
     */
    private String subjectId, product_id, mId;
    private TextView tv_syNum;
    private LinearLayout lin;
    private PopupWindow popupWindow;
    public int correct = 0;
    Handler handler = new Handler();
    public int timem = 0;
    /**
     * Chooses the mode: 1 asks the server for type 6 and forwards mId, while any other value,
     * including the default 0 when the extra is missing, asks for type 2.
     */
    private int mType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_tikustart);
        subjectId = getIntent().getStringExtra("subjectId");
        product_id = getIntent().getStringExtra("product_id");
        mId = getIntent().getStringExtra("mId");
        mType = getIntent().getIntExtra("type", 0);
        vp = findViewById(R.id.viewPager);
        tv_syNum = findViewById(R.id.tv_syNum);
        iv_return = findViewById(R.id.iv_return);
        lin = findViewById(R.id.lin);

        // The collections are created before initData runs, so the asynchronous callback always
        // has a list to add sections into.
        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();
        map = new HashMap<>();
        list = new ArrayList<>();

        vp.setScroll(false);

        // The request is started last so that the views and lists it touches already exist when
        // the response arrives.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        // Both branches send the same product_id and differ only in the server type: mType 1 sends
        // 6, anything else sends 2.
        if (mType == 1) {
            params.put("type", 6);
            params.put("product_id", product_id);
        } else {
            params.put("type", 2);
            params.put("product_id", product_id);
        }
        HH.init(Address.GETQUESTION, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                ChapterExercisesBean entity = JSON.parseObject(response, ChapterExercisesBean.class);
                // There are three outcomes: success with sections calls showData; success with a
                // null or empty section list shows a toast and finishes; a failure flag shows the
                // server message and leaves the activity open with no pages.
                if (entity.isSuccess()) {
                    if (entity.getEntity().getSection_info() != null && entity.getEntity().getSection_info().size() > 0) {
                        section_info.addAll(entity.getEntity().getSection_info());
                        showData();
                    } else {
                        ToastUtil.show(TikuStartActivity.this, "暂无题目", 0);
                        finish();
                    }
                } else {
                    ToastUtil.show(TikuStartActivity.this, entity.getMessage(), 2);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                super.onFailure(statusCode, headers, responseString, e);
                ToastUtil.show(TikuStartActivity.this, "网络波动，请检查网络", 2);
                finish();
            }
        }).post();
    }

    /**
     * Each fragment receives its own index as "position" plus the subject, product and type, so
     * three sections yield fragments at positions 0, 1 and 2 and the counter "1/3".
     */
    private void showData() {
        for (int i = 0; i < section_info.size(); i++) {
            TikuStartFragment fragment = new TikuStartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("new_subject_id", subjectId);
            bundle.putString("product_id", product_id);
            if (mType == 1) {
                bundle.putString("mId", mId);
            }
            bundle.putInt("type", mType);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // The adapter holds the same list object as fragmentList, so the pause logic can look up
        // the fragment it shows by index.
        adpt = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(adpt);
        vp.setOnPageChangeListener(this);

        // The counter is set here because onPageScrolled only fires once the pager moves.
        tv_syNum.setText("1/" + section_info.size());
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, iv_return);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                // When Utils.isFastDoubleClick reports a repeated tap, the click is dropped so
                // that only one popup opens.
                if(Utils.isFastDoubleClick()){
                    break;
                };
                pausepopWindow();
                break;
        }
    }

    private void pausepopWindow() {
        // If no fragments exist, because the request failed or has not returned yet, there is
        // nothing to pause and the screen just closes.
        if (fragmentList.isEmpty()) {
            finish();
            return;
        }
        int currentItem = vp.getCurrentItem();
        // Every entry in fragmentList is a TikuStartFragment, as showData adds no other type. The
        // fragment is paused before the popup appears.
        final TikuStartFragment fragment = (TikuStartFragment) fragmentList.get(currentItem);//通过currentItem得到当前的的fragment
        fragment.pasuse();
        View v = LayoutInflater.from(this).inflate(R.layout.activity_tiku_pause, null);
        // The popup fills the screen and is anchored to lin, so it covers the whole question page.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);

        LinearLayout ll_jixu = v.findViewById(R.id.ll_jixu);
        LinearLayout ll_chongxin = v.findViewById(R.id.ll_chongxin);
        LinearLayout ll_tuichu = v.findViewById(R.id.ll_tuichu);
        // Continue dismisses the popup and calls initstate on the same fragment that was paused.
        ll_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                popupWindow.dismiss();
                fragment.initstate();

            }
        });
        // Restart relaunches this activity with the same extras when mType is 1; otherwise it
        // opens CountDownActivity with only the subject and product. Both paths finish this
        // screen.
        ll_chongxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent();
                if (mType == 1) {
                    intent.setClass(TikuStartActivity.this, TikuStartActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("product_id", product_id);
                    intent.putExtra("mId", mId);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    popupWindow.dismiss();
                    finish();
                } else {
                    intent.setClass(TikuStartActivity.this, CountDownActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("product_id", product_id);
                    startActivity(intent);
                    popupWindow.dismiss();
                    finish();
                }
            }
        });
        // Exit dismisses the popup before finishing, so the window is not left attached to a
        // closing activity.
        ll_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                popupWindow.dismiss();
                finish();
            }
        });

    }

    /**
     * Each run adds one to timem and schedules itself again 1000 ms later, so once posted it
     * counts seconds until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timem++;
            Log.d("timer", "" + timem);
            handler.postDelayed(this, 1000);

        }
    };

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // i is the leftmost visible page index, so on the third of five pages the text becomes
        // "3/5".
        tv_syNum.setText((i + 1) + "/" + section_info.size());
    }


    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks are removed and a showing popup is dismissed, so nothing touches or leaks
        // this activity after it is destroyed.
        handler.removeCallbacks(runnable);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Serves the prebuilt fragment list instead of creating fragments on demand.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragments=fragmentList;
            notifyDataSetChanged();   //刷新适配器
        }

        /**
         * Skipping the superclass call leaves fragments that move off screen attached, so each one
         * keeps its view and state when revisited.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //不销毁fragment
        }

        @Override
        public int getItemPosition(Object object) { //重写，先删除缓存中的
            //重新加载缓存中的
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
