/*
 * Loads the appraisal items for one subject and shows them in a gallery banner that does not
 * rotate on its own, with a detail area below it. The subject id and a start position come from
 * the launching intent, and a connectivity check runs before the first load. A successful response
 * builds one Fragment_LvDetails per item. The banner's page listener then swaps the matching
 * fragment into the detail frame. The selected index is kept in mIndex, which can also be set from
 * SPManager on resume or from a result with code 2, and is applied after each reload.
 */
package com.selvobex.hometiku.aiappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.aiappraisal.adapter.MultipleTypesAdapter;
import com.selvobex.hometiku.aiappraisal.entity.LvEntity;
import com.selvobex.hometiku.aiappraisal.fragment.Fragment_LvDetails;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AiAppraisalActivity extends BaseActivity {

    /**
     * Banner page to restore after the next load; zero means stay on the first page, so no
     * setCurrentItem call happens.
     */
    public int mIndex = 0;   //打开Vp对应位置
    private String mSubjectId;

    private TextView Notyet_text;
    private LinearLayout lin_data;
    /**
     * Holds the last parsed response; getEntity reads from it, so a callBack must have stored it
     * before getEntity is called.
     */
    public LvEntity mLvEntity; //全局数据
    public Banner mAiAppraisalLvVp;
    public MultipleTypesAdapter mAdapter;
    /**
     * One detail fragment per response item, in response order, so a banner position indexes
     * straight into this list.
     */
    public ArrayList<Fragment_LvDetails> mBaseFragments;
    private FrameLayout mAiAppraisalVpLvDetails;
    private FragmentManager mFragmentManager;
    private int mPixels;


    /**
     * Shown when offline: the left button closes the activity, and the right one runs the
     * connectivity check again, which either loads data or shows this dialog again.
     */
    private IDialog iDialog = new IDialog() {
        @Override
        public void leftButton() {
            AiAppraisalActivity.this.finish();
        }
        @Override
        public void rightButton() {
            getDetectionNetwork();
        }

    };


    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_ai_appraisal, getResources().getString(R.string.ai_appraisal));
        Intent intent = getIntent();
        mSubjectId = intent.getStringExtra("subjectId");
        mIndex = intent.getIntExtra("position",0);
        mAiAppraisalLvVp = (Banner) findViewById(R.id.ai_appraisal_lv_vp);
        Notyet_text = (TextView) findViewById(R.id.Notyet_text);
        lin_data = (LinearLayout) findViewById(R.id.lin_data);
        mAiAppraisalVpLvDetails = (FrameLayout) findViewById(R.id.vp_aiappraisal_lv_details);
        getDetectionNetwork();

    }

    /**
     * Data is requested only when the connectivity check passes; otherwise the user chooses
     * between retrying and leaving.
     */
    public void getDetectionNetwork() {
        HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
            @Override
            public void hasnet(boolean aBoolean, long delayMis) {
                if (aBoolean) {
                    initData();
                } else {
                    iDialog.showDialog(AiAppraisalActivity.this, "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iDialog != null) {
            iDialog = null;
        }
    }

    /**
     * Each call starts a new fragment list and a new POST with the subject id sent as class_id, so
     * calls from initView, onResume and the retry dialog each rebuild the whole screen.
     */
    private void initData() {
        mBaseFragments = new ArrayList<>();

        RequestParams requestParams = new RequestParams();
        requestParams.put("class_id", mSubjectId);
        mFragmentManager = getSupportFragmentManager();
        HH.init(Address.AiAppraisal, requestParams).call(new EntityHttpResponseHandler(AiAppraisalActivity.this, true) {
            @Override
            public void callBack(String response) {      //网络请求后的回调
                mLvEntity = JSON.parseObject(response, LvEntity.class);
                // The list of fragments is rebuilt before the banner adapter, so the page listener
                // never looks up a position the list does not have yet.
                if (mLvEntity.isSuccess()) {
                    lin_data.setVisibility(View.VISIBLE);
                    Notyet_text.setVisibility(View.GONE);
                    if (mBaseFragments != null) {
                        mBaseFragments.clear();
                    }
                    //初始化Fragment
                    initViewPageData(mLvEntity.getEntity());
                    //初始化Vp
                    initViewPage(mLvEntity.getEntity());
                    // mIndex is applied only after the adapter is set, and the banner is given
                    // mIndex + 1, so a stored index of 2 selects banner item 3.
                    if (mIndex != 0){
                        mAiAppraisalLvVp.setCurrentItem(mIndex + 1);
                    }

                } else {
                    // A response flagged as unsuccessful hides the data layout and shows the
                    // empty-state text instead.
                    lin_data.setVisibility(View.GONE);
                    Notyet_text.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();
    }

    @Override
    public void addOnClick() {

    }

    /**
     * The adapter and mBaseFragments come from the same entity list, so banner positions and
     * fragment positions line up one to one.
     */
    private void initViewPage(List<LvEntity.EntityBean> entity) {
        mAdapter = new MultipleTypesAdapter(AiAppraisalActivity.this, entity);    //给轮播图添加适配器
        mAiAppraisalLvVp.setAdapter(mAdapter).addBannerLifecycleObserver(this).setBannerGalleryEffect
                (18, 10).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("position：" + position);
                // Recording the page here lets a later reload in onResume return to it.
                mIndex = position;
                //当页面切换的时候把Vp对应的Fragment随之切换
                Fragment_LvDetails currentFragment = mBaseFragments.get(position);
                //给Fragment传参
                Bundle args = new Bundle();
                // The arguments are rebuilt with the selected position before the replace, so the
                // fragment in the detail frame always carries the index of the banner page that is
                // showing.
                args.putInt("position", position);
                args.putString("subjectId", mSubjectId);
                currentFragment.setArguments(args);
                //开启事务
                mFragmentManager.beginTransaction()
                        .replace(R.id.vp_aiappraisal_lv_details, currentFragment)
                        //把需要替换的布局Id，换成Fragment
                        .commit();  //提交事务
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }).isAutoLoop(false);   //禁止自动轮播

    }

    /**
     * Returns the item at thisIndex from the last response; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public LvEntity.EntityBean getEntity(int thisIndex) {

        return mLvEntity.getEntity().get(thisIndex);
    }

    /**
     * Builds the fragments in response order, and only the first is committed into the detail
     * frame here; the others wait until the banner selects them. An empty list adds nothing and
     * leaves the frame unchanged.
     */
    private void initViewPageData(List<LvEntity.EntityBean> entity) {
        for (int i = 0; i < entity.size(); i++) {
            //创建布局Fragment
            Fragment_LvDetails fragmentLvDetails = new Fragment_LvDetails();
            //给Fragment传参
            Bundle args = new Bundle();
            args.putInt("position", i);
            args.putString("subjectId",mSubjectId);

            if (i == 0) {
                mFragmentManager.beginTransaction()
                        .replace(R.id.vp_aiappraisal_lv_details, fragmentLvDetails)
                        //把第一个Fragment添加到布局中
                        .commit();  //提交事务
            }
            fragmentLvDetails.setArguments(args);
            mBaseFragments.add(fragmentLvDetails);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseFragments != null){
            mBaseFragments.clear();
        }

        // A non-zero position saved in SPManager overrides mIndex and is reset to 0, so it is used
        // only once; for example, a saved 3 makes this reload open item 3, and later resumes keep
        // whatever mIndex then holds.
        int position1 = SPManager.getPosition(this);
        //把保存过的位置取出来
        if (position1 != 0) {
            //给再次执行的位置赋值
            mIndex = position1;
            //重置本地保存的位置
            SPManager.setPosition(this, 0);
        }
        // Data is reloaded on every resume, including a return from another screen, so the banner
        // reflects what the server currently returns.
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers onActivityResult before onResume, so an index read here is used by the
        // initData call in onResume unless SPManager holds a non-zero position.
        switch (resultCode) {
            case 2:
                mIndex = data.getIntExtra("mPosition", 0);
                Logger.d("mPosition" + mIndex);
                break;
        }
    }


}
