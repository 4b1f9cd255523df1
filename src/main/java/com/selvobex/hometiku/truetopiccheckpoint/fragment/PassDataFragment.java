/*
 * Fetches pass statistics for one subject from the server and shows them as labelled counters
 * around a progress circle. getLayoutView inflates the layout and reads the subject id from the
 * arguments. initView binds every TextView and then issues the request at once. The asynchronous
 * callback fills those views from the parsed response, so they must already be bound when it runs.
 * No click handling is wired up.
 */
package com.selvobex.hometiku.truetopiccheckpoint.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.truetopiccheckpoint.entity.PassDataEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.DateUtil;
import com.selvobex.view.CircleProgress;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class PassDataFragment extends BaseFragment {
    private View mRootView;
    private Bundle mArguments;
    private TextView mTvPassdataTitle;
    private CircleProgress mCpPassdataProgress;
    private TextView mTvPassdataClearedProgress;
    private TextView mTvPassdataSurpassNumber;
    private TextView mTvPassdataCompleRank;
    private TextView mTvPassdataGetSunNumber;
    private TextView mTvPassdataGetPerfectNumber;
    private TextView mTvPassdataTimer;
    private TextView mTvPassdataAnswercorrectNumber;
    private TextView mTvPassdataAnswercorrectPercentage;
    private TextView mUpdate_time;
    /**
     * Subject whose statistics are requested, sent as new_subject_id and taken from the
     * "subjectId" argument.
     */
    private String mSubjectId;
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call for the same fragment instance reuses it
        // instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_pass_data, container, false);
        }
        // Arguments are reread on every call, so the fragment must be created with a bundle
        // holding "subjectId", or getString is called on null.
        mArguments=getArguments();
        mSubjectId = mArguments.getString("subjectId");
        return mRootView;
    }

    @Override
    public void initView() {
        mTvPassdataTitle = mRootView.findViewById(R.id.tv_passdata_title);
        mCpPassdataProgress = mRootView.findViewById(R.id.cp_passdata_progress);
        mTvPassdataClearedProgress = mRootView.findViewById(R.id.tv_passdata_cleared_progress);
        mTvPassdataSurpassNumber = mRootView.findViewById(R.id.tv_passdata_surpass_number);
        mTvPassdataCompleRank = mRootView.findViewById(R.id.tv_passdata_comple_rank);
        mTvPassdataGetSunNumber = mRootView.findViewById(R.id.tv_passdata_get_sun_number);
        mTvPassdataGetPerfectNumber = mRootView.findViewById(R.id.tv_passdata_get_perfect_number);
        mTvPassdataTimer = mRootView.findViewById(R.id.tv_passdata_timer);
        mTvPassdataAnswercorrectNumber = mRootView.findViewById(R.id.tv_passdata_answercorrect_number);
        mTvPassdataAnswercorrectPercentage = mRootView.findViewById(R.id.tv_passdata_answercorrect_percentage);
        mUpdate_time = mRootView.findViewById(R.id.update_time);
        // Called last so every view field above is assigned before the response callback sets text
        // on them.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        // Posts the subject id to the breakthrough data address, and the handler receives the raw
        // response body, which is parsed here with fastjson.
        HH.init(Address.BREAKTHROUGH_DATA, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                // getEntity is read without a success check, so every field below relies on the
                // entity being present.
                PassDataEntity data = JSON.parseObject(response, PassDataEntity.class);
                PassDataEntity.EntityBean entity = data.getEntity();
                //标题
                mTvPassdataTitle.setText(entity.getClass_name());
                //百分比完成圆
                mCpPassdataProgress.setValue(entity.getComplete_rate());
                //闯关进度
                String s1 = "闯关进度 <font color=#ee7800>" + entity.getPass_real_number() + "/</font> <font color=#999999>" + entity.getReal_number() + "</font>关";
                mTvPassdataClearedProgress.setText(Html.fromHtml(s1));
                //超越
                String s2 = "超越<font color=#ee7800>" + entity.getExceed_rate() + "%</font>的学霸";
                mTvPassdataSurpassNumber.setText(Html.fromHtml(s2));
                //完成度排名
                String s3 = "完成度排名<font color=#ee7800>" + entity.getRank() + "/" + entity.getTotal_real_number() + "</font>";
                mTvPassdataCompleRank.setText(Html.fromHtml(s3));
                //获得阳光
                String s4 = "获得阳光<font color=#ee7800>" + entity.getLevel_number() + "/</font><font color=#999999>" + entity.getTotal_level_number() + "</font>颗";
                mTvPassdataGetSunNumber.setText(Html.fromHtml(s4));
                //最高阳光
                String s5 = "获得<font color=#ee7800>" + entity.getHighest_level_number() + "</font>次三阳开泰";
                mTvPassdataGetPerfectNumber.setText(Html.fromHtml(s5));
                //用时
                String s6 = "使用总时长<font color=#ee7800>" + entity.getCost_time() + "</font>小时";
                mTvPassdataTimer.setText(Html.fromHtml(s6));
                //答题量
                String s7 = "答题量<font color=#ee7800>" + entity.getDo_number() + "</font>题";
                mTvPassdataAnswercorrectNumber.setText(Html.fromHtml(s7));
                //正确率
                String s8 = "正确率<font color=#ee7800>" + entity.getCorrect_rate() + "%</font>";
                mTvPassdataAnswercorrectPercentage.setText(Html.fromHtml(s8));
                // The timestamp comes from DateUtil when the response is handled, and no value
                // from the response feeds it.
                String curDate = DateUtil.getCurDate("yyyy\uf98eMM月dd日HH时mm分ss秒");
                mUpdate_time.setText("更新时间：" + curDate+"\n" + "以上数据属于添加本题库的所有用户");

            }
        }).post();
    }

    @Override
    public void addOnClick() {

    }
}
