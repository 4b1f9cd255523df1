/*
 * Runs a timed quick-practice session. After a connectivity check it posts the subject id to the
 * question endpoint, adding the product id when type is 2, and builds one FastPracticeTiF page per
 * returned section in the pager. A one-second Handler loop counts elapsed seconds in timem from
 * the moment the pages are shown until onDestroy removes it. initAdd advances the correct counter
 * and the progress bar and marks the 9, 12 and 15 milestones. The return button pauses the current
 * page and opens a popup to continue, restart through FastPractice, or exit.
 */
package com.selvobex.hometiku.fast_practice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.selvobex.hometiku.project_qustions.view.NoScrollViewPager;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快速练习答题界面
 */
public class FastPracticeTiA extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_return;
    private LinearLayout lin;
    public NoScrollViewPager vp;
    /**
     * tv_0 is declared but initView never assigns it.
     */
    private TextView tv_syNum, tv_9, tv_12, tv_15, tv_0;
    private String subjectId;
    private String mProductId;
    private ProgressBar ll_two;
    /**
     * Launch mode read from the intent; 0 when the extra is absent, and it picks both the
     * request's type value and the pause popup's label.
     */
    private int type;
    /**
     * Count fed to the progress bar; only initAdd increments it, one step per call.
     */
    public int correct = 0;
    public ArrayList<AnswersBean> list;
    private List<Fragment> fragmentList;//储存fragment
    private MyFragmentPagerAdapter adpt;
    public List<ChapterExercisesBean.EntityBean.SectionInfoBean> section_info;//题信息集合
    /**
     * Keyed by answer lists; list and map are created in initView but nothing in this class fills
     * them.
     */
    public HashMap<ArrayList<AnswersBean>, ArrayList<AnswersBeanA>> map; //储存答案和相应的选项
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        // The extras are read before setContentView and are later copied unchanged into every
        // page's arguments and into the restart intent.
        subjectId = getIntent().getStringExtra("subjectId");
        type = getIntent().getIntExtra("type", 0);
        mProductId = getIntent().getStringExtra("productid");
        setContentView(R.layout.fastpracticeti_a);
        lin = findViewById(R.id.lin);
        vp = findViewById(R.id.ti_vp);
        tv_syNum = (TextView) findViewById(R.id.tv_syNum);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_12 = (TextView) findViewById(R.id.tv_12);
        tv_15 = (TextView) findViewById(R.id.tv_15);
        ll_two = (ProgressBar) findViewById(R.id.ll_two);
        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();
        map = new HashMap<>();
        list = new ArrayList<>();
        vp.setScroll(false);
        // Loading starts only through the network check, so initData never runs while the device
        // reports no connection.
        getDetectionNetwork();
    }

    private void getDetectionNetwork() {
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean net, long time) {
                if (net) {
                    initData();
                } else {
                    // The dialog's buttons are handled by iDialog below: the left one closes the
                    // screen and the right one runs this check again, so the user can retry any
                    // number of times.
                    iDialog.showDialog(FastPracticeTiA.this, "提示",
                            "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
                }
            }
        });
    }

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
     * Called once per counted answer; each call moves the bar one step, so the bar's value always
     * equals correct.
     */
    public void initAdd() {
        correct++;
        // The animated setProgress overload exists only from API 24 (N), so older devices take the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ll_two.setProgress(correct, true);
        } else {
            ll_two.setProgress(correct);
        }
        // 达到 9 / 12 / 15 题时标记对应的节点
        switch (correct) {
            case 9:
                Drawable drawable2 = getResources().getDrawable(R.drawable.ti_dhl);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic minimum size first.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_9.setCompoundDrawablePadding(0);
                tv_9.setCompoundDrawables(null, null, null, drawable2);
                tv_9.setTextColor(Color.parseColor("#999999"));
                break;
            case 12:
                Drawable drawable3 = getResources().getDrawable(R.drawable.ti_dhl);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tv_12.setCompoundDrawablePadding(0);
                tv_12.setCompoundDrawables(null, null, null, drawable3);
                tv_12.setTextColor(Color.parseColor("#999999"));
                break;
            case 15:
                Drawable drawable4 = getResources().getDrawable(R.drawable.ti_dhl);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tv_15.setCompoundDrawablePadding(0);
                tv_15.setCompoundDrawables(null, null, null, drawable4);
                tv_15.setTextColor(Color.parseColor("#999999"));
                break;
        }

    }


    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        // type 1 is sent as 3, and type 2 is sent as 4 together with product_id; any other value
        // sends only new_subject_id.
        if (type == 1){
            params.put("type",3);
        }else if (type == 2){
            params.put("type",4);
            params.put("product_id",mProductId);
        }

        HH.init(Address.GETQUESTION, params)
                .call(new EntityHttpResponseHandler(this, true) {
                    @Override
                    public void callBack(String response) {
                        ChapterExercisesBean bean = JSON.parseObject(response, ChapterExercisesBean.class);
                        if (bean.isSuccess()) {
                            // Results are appended to the list that was created empty in initView,
                            // and showData then builds one page per entry.
                            section_info.addAll(bean.getEntity().getSection_info());
                            if (section_info.size() > 0) {
                                showData();
                            } else {
                                showToast("当前科目无题");
                                finish();
                            }
                        } else {
                            // On an unsuccessful reply the message is shown but the screen stays
                            // open, with no pages and no timer started.
                            ToastUtil.show(FastPracticeTiA.this, bean.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
                        super.onFailure(statusCode, headers, result, error);
                        ToastUtil.show(FastPracticeTiA.this, "当前网络不佳", 2);
                        // On transport failure the screen closes right after the toast.
                        finish();
                    }
                }).post();

    }


    private void showData() {
        // Each page gets its index as "position" plus the same subject, type and product values,
        // so a fragment can find its own entry in section_info.
        for (int i = 0; i < section_info.size(); i++) {
            FastPracticeTiF fragment = new FastPracticeTiF();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("new_subject_id", subjectId);
            bundle.putInt("type",type);
            bundle.putString("productid",mProductId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        adpt = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(adpt);
        vp.setOnPageChangeListener(this);
        // The counter starts at page one, so 20 sections show "1/20".
        tv_syNum.setText("1/" + section_info.size());
        // The timer starts only once pages exist; each run posts itself again after 1000 ms, so
        // timem counts seconds until onDestroy removes the callback.
        handler.post(runnable);


    }

    Handler handler = new Handler();
    public int timem = 0;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timem++;
            Log.d("timer", timem + "");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, iv_return);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_return) {
            pausepopWindow();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the pause popup is showing, back is consumed, so the popup can be left only
        // through one of its three buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void pausepopWindow() {
        // Without pages there is no fragment to pause, so the click does nothing until showData
        // has run.
        if (fragmentList.size() > 0) {
            int item = vp.getCurrentItem();
            // The current page's fragment is captured as final so the continue button can resume
            // the same fragment that was paused here.
            final FastPracticeTiF fragment = (FastPracticeTiF) fragmentList.get(item);
            fragment.pasuse();
            View view = LayoutInflater.from(this).inflate(R.layout.activity_tiku_pause, null);
            // The popup covers the whole window, and because it is anchored to lin it can only be
            // shown after initView.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);
            LinearLayout ll_jixu = (LinearLayout) view.findViewById(R.id.ll_jixu);
            LinearLayout ll_chongxin = (LinearLayout) view.findViewById(R.id.ll_chongxin);
            LinearLayout ll_tuichu = (LinearLayout) view.findViewById(R.id.ll_tuichu);
            TextView tv_jx = view.findViewById(R.id.tiku_pause_tv_next);
            // The continue label depends only on type: 2 gets the level-mode text and every other
            // value gets the practice text.
            if (type == 2){
                tv_jx.setText("继续闯关");
            }else {
                tv_jx.setText("继续刷题");
            }

            ll_jixu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    fragment.initstate();
                }
            });

            ll_chongxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restart opens FastPractice with the same three extras and then finishes this
                    // screen, so the new session starts with fresh counters and a fresh timer.
                    Intent intent = new Intent();
                    intent.setClass(FastPracticeTiA.this, FastPractice.class);
                    intent.putExtra("subjectId",subjectId);
                    intent.putExtra("type",type);
                    intent.putExtra("productid",mProductId);
                    startActivity(intent);
                    popupWindow.dismiss();
                    finish();


                }
            });
            ll_tuichu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks report the leftmost visible page, so the label is refreshed during any
        // movement; for example, position 4 of 20 shows "5/20".
        tv_syNum.setText(position + 1 + "/" + section_info.size());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the fixed fragment list built in showData; the count and the items come straight from
     * that list.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
            notifyDataSetChanged();
        }

        /**
         * With this body empty, the adapter never detaches fragments for pages that leave the
         * offscreen range, so every question fragment created stays attached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every item as changed whenever the
            // data set is reported changed.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops the self-reposting timer; without it the Runnable
        // would keep running and keep holding this activity after it is destroyed.
        handler.removeCallbacks(runnable);
    }
}
