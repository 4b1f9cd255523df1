/*
 * Runs an AI question session for one subject and product. It requests the questions, builds one
 * AiTikuFragment per returned section in a pager that cannot be swiped, and keeps a
 * "current/total" counter in step with the pager. The request runs straight from initView, and an
 * empty section list shows a toast and closes the screen. The return button pauses the current
 * fragment and opens a full-screen pause popup. The popup offers continue, restart (a fresh
 * instance launched with the same extras) or exit.
 */
package com.selvobex.hometiku.aiappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.ChapterExercisesBean;
import com.selvobex.hometiku.aiappraisal.fragment.AiTikuFragment;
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

import java.util.ArrayList;
import java.util.List;

/**
 * ai学习模块
 */
public class AiTikuStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Pager pages, one per section in section order, so the pager's current item indexes this list
     * directly.
     */
    private List<Fragment> fragmentList;
    private MyFragmentPagerAdapter adpt;

    private ImageView iv_return;

    private String subjectId;//科目id

    private String product_id;//产品id

    /**
     * mPosition and wheredoes are read from the intent and, in this class, are only passed on to
     * the restarted activity.
     */
    public int mPosition;

    public int wheredoes;

    public NoScrollViewPager vp;//做题vp
    /**
     * Filled from the response in initData; its size is the total shown in the counter.
     */
    public List<ChapterExercisesBean.EntityBean.SectionInfoBean> section_info;//设置标题数据

    public ArrayList<AnswersBean> list;//答案数据

    private TextView tv_syNum;

    private LinearLayout lin;
    private PopupWindow popupWindow;
    public int correct = 0;

    private IDialog iDialog = new IDialog() {
        @Override
        public void leftButton() {
            AiTikuStartActivity.this.finish();
        }
        @Override
        public void rightButton() {
            getDetectionNetwork();
        }

    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_ai_tiku_start);
        subjectId = getIntent().getStringExtra("subjectId");
        product_id = getIntent().getStringExtra("productid");
        mPosition = getIntent().getIntExtra("mPosition", 0);
        wheredoes = getIntent().getIntExtra("wheredoes", 0);
        //做题vp
        vp = (NoScrollViewPager) findViewById(R.id.viewPager);

        //题号
        tv_syNum = (TextView) findViewById(R.id.tv_syNum);

        //返回按钮
        iv_return = (ImageView) findViewById(R.id.iv_return);

        //根布局
        lin = (LinearLayout) findViewById(R.id.lin);
        fragmentList = new ArrayList<>();

        section_info = new ArrayList<>();

        list = new ArrayList<>();

        //禁止滑动
        vp.setScroll(false);

        //网络请求数据
        initData();
    }

    private void getDetectionNetwork() {
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean aBoolean, long delayMis) {
                if (aBoolean) {
                    initData();
                } else {
                    iDialog.showDialog(AiTikuStartActivity.this, "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
                }
            }

        });
    }

    /**
     * 网络请求
     */
    private void initData() {
        // type is always sent as 5, alongside the subject id and product id taken from the intent.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("type", 5);
        params.put("product_id", product_id);

        HH.init(Address.GETQUESTION, params).call(new EntityHttpResponseHandler(AiTikuStartActivity.this, true) {
            @Override
            public void callBack(String response) {
                ChapterExercisesBean mChapterExercises = JSON.parseObject(response, ChapterExercisesBean.class);
                if (mChapterExercises.isSuccess()) {
                    // addAll appends to the list created in initView, so showData builds pages for
                    // every section held in section_info.
                    section_info.addAll(mChapterExercises.getEntity().getSection_info());
                    // Without sections there is nothing to page through, so the user gets a toast
                    // and the activity closes.
                    if (section_info.size() > 0) {
                        //请求数据成功，显示数据
                        showData();
                    } else {
                        Toast.makeText(AiTikuStartActivity.this, "暂无题目", Toast.LENGTH_SHORT).show();
                        AiTikuStartActivity.this.finish();
                    }
                } else {
                    // When the response is flagged as unsuccessful, the server message is shown
                    // and the screen stays open with an empty pager.
                    ToastUtil.show(AiTikuStartActivity.this, mChapterExercises.getMessage(), 2);
                }
            }
        }).post();
    }

    private void showData() {
        // Each fragment receives its section index and the two ids as arguments, not the section
        // data itself.
        for (int i = 0; i < section_info.size(); i++) {
            AiTikuFragment aiTikuFragment = new AiTikuFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            //参数：subjectId、题目位置、productid
            bundle.putString("subjectId", subjectId);
            bundle.putString("product_id", product_id);
            aiTikuFragment.setArguments(bundle);
            fragmentList.add(aiTikuFragment);
        }
        // The adapter keeps a reference to fragmentList rather than a copy, so both use the same
        // fragments.
        adpt = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(adpt);
        vp.setOnPageChangeListener(this);
        // The counter starts at 1/N before any page event; for example, 12 sections show "1/12".
        tv_syNum.setText("1/" + section_info.size());
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, iv_return);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return:
                //返回暂停
                pausepopWindow();
                break;
        }
    }

    /**
     * 返回暂停弹窗
     */
    private void pausepopWindow() {
        // Before showData has filled fragmentList, the list is empty, so current item 0 is >= 0
        // and the button just closes the activity.
        int currentItem = vp.getCurrentItem();
        if (currentItem >= fragmentList.size()) {
            AiTikuStartActivity.this.finish();
            return;
        }
        AiTikuFragment aiTikuFragment = (AiTikuFragment) fragmentList.get(currentItem);
        // The current fragment is paused before the popup appears, and the continue button later
        // calls its initstate.
        aiTikuFragment.pasuse();
        //加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.activity_tiku_pause, null);
        // A popup matching the parent in both directions, anchored to the root layout, covers the
        // whole screen.
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);//显示在布局底部

        LinearLayout jixu = (LinearLayout) view.findViewById(R.id.ll_jixu);
        LinearLayout chongxin = (LinearLayout) view.findViewById(R.id.ll_chongxin);//重新开始
        LinearLayout tuichu = (LinearLayout) view.findViewById(R.id.ll_tuichu);
        TextView tiku_pause_tv_next = (TextView) view.findViewById(R.id.tiku_pause_tv_next);
        tiku_pause_tv_next.setText("继续测评");
        AiTikuStartActivity activity = AiTikuStartActivity.this;
        // Continue closes the popup and hands control back to the same fragment that was paused.
        jixu.setOnClickListener(view1 -> {
            activity.popupWindow.dismiss();
            aiTikuFragment.initstate();
        });

        //重新开始
        chongxin.setOnClickListener(v -> {
            Intent intent1 = new Intent();
            intent1.setClass(activity, AiTikuStartActivity.class);
            intent1.putExtra("subjectId", subjectId);
            intent1.putExtra("productid", product_id);
            intent1.putExtra("mPosition", mPosition);
            intent1.putExtra("wheredoes", wheredoes);
            intent1.putExtra("type", 3);
            activity.startActivity(intent1);
            activity.popupWindow.dismiss();
            activity.finish();
        });
        // Exit closes the popup first and then the activity, without resuming the paused fragment.
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.popupWindow.dismiss();
                AiTikuStartActivity.this.finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // i is the page at the left edge of the scroll, so the label shows i + 1; for example, i =
        // 4 with 12 sections gives "5/12".
        tv_syNum.setText(1 + i + "/" + section_info.size());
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
        // Dismissing here keeps a popup that is still showing from outliving its activity, which
        // Android reports as a leaked window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Pager adapter backed by the shared fragment list; its count and items come straight from
     * that list.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * This override does nothing and does not call the base class, so pages that leave the
         * pager's offscreen range are not detached and every visited fragment stays attached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        /**
         * Returning POSITION_NONE marks every item as changed, so a notifyDataSetChanged call
         * makes the pager instantiate all its pages again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
