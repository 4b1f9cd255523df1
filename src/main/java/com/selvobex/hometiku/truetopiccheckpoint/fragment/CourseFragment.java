/*
 * Shows one level card in a paged course list and lets the user start it, open its two related
 * screens, or pay to skip to the next level. The card is built from a serialized level bean plus
 * the host CourseListActivity's shared topic list, so getLayoutView must parse the arguments
 * before initView binds the views and calls initDataView. The skip button posts to the verify-gold
 * endpoint and then opens a popup that offers either a share unlock or a gold purchase, depending
 * on the first-share flag. A successful gold skip marks the next card as passed in both that
 * fragment and the activity's list, restyles it, and moves the pager forward.
 */
package com.selvobex.hometiku.truetopiccheckpoint.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.aiappraisal.entity.Entity;
import com.selvobex.hometiku.fast_practice.FastPractice;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.hometiku.teacherclass.ChapterClassActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.hometiku.truetopiccheckpoint.CourseListActivity;
import com.selvobex.hometiku.truetopiccheckpoint.entity.TopicListEntity;
import com.selvobex.hometiku.truetopiccheckpoint.entity.VerifyGoldEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

public class CourseFragment extends BaseFragment {


    /**
     * Inflated only once and reused, so the argument parsing in getLayoutView also runs only once
     * per fragment instance.
     */
    private View mRootView;
    private Button mBtSkip;
    /**
     * The level this card shows; its is_pass, level_number and the two optional ids decide styling
     * and which buttons appear.
     */
    private TopicListEntity.EntityBean.ListBean mBean;
    private TextView mCourseCardTvTitle;
    private LinearLayout mCourseCardLlReachLv;
    private TextView mCourseCardTvNumber;
    private Button mCourseCardBtStart;
    private Button mCourseCardTvRemember;
    /**
     * Set only when the host is a CourseListActivity; initDataView, verifyGold and the popups read
     * its topic list, pager and fragment list through this field.
     */
    CourseListActivity mCourseListActivity;
    private ImageView image_one;
    private ImageView image_two;
    private ImageView image_three;
    String SubjectId;
    private int mIs_pass;
    private int mKey;
    private Button mCourseCardTvListenerTalk;
    /**
     * A value of 1 means the user has not shared yet, which makes the skip popup offer sharing
     * first; any other value goes straight to the gold prompt.
     */
    private int mIsFirstShare;
    /**
     * Public so the previous card's unlockExam can turn it on before calling initDataView here.
     */
    public boolean mIsShowSkip;
    /**
     * First skip popup; it is set back to null on dismiss so later null checks leave an already
     * closed dialog alone.
     */
    Dialog mGoldPopup;
    /**
     * Second gold prompt, opened from the share-first popup's gold button.
     */
    Dialog mGoldPopupTwo;
    /**
     * Zero-based index of this card in the pager, used for the "n/total" counter and the last-card
     * check.
     */
    private int mPosition;

    /**
     * Keeps a typed reference to the host only when it is a CourseListActivity, because later code
     * needs that activity's public fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof  CourseListActivity){
            mCourseListActivity = (CourseListActivity) context;
        }
    }

    /**
     * Every field read here needs getArguments() to be non-null. The fields are read only when the
     * view is first inflated, so a reused root view keeps its earlier values.
     */
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_card, container, false);
            Bundle arguments = getArguments();
            mBean = (TopicListEntity.EntityBean.ListBean) arguments.getSerializable("bean");
            mIsFirstShare = arguments.getInt("isFirstShare");
            mKey = arguments.getInt("key");
            mPosition = arguments.getInt("position");
            SubjectId = arguments.getString("mSubjectId");
            mIsShowSkip = arguments.getBoolean("isShowSkip");

        }
        return mRootView;
    }

    /**
     * Binds the views from mRootView, so it must run after getLayoutView, and then fills them with
     * initDataView.
     */
    @Override
    public void initView() {
        mBtSkip = (Button) mRootView.findViewById(R.id.course_card_bt_skip);
        mCourseCardTvTitle = (TextView) mRootView.findViewById(R.id.course_card_tv_title);
        mCourseCardLlReachLv = (LinearLayout) mRootView.findViewById(R.id.course_card_ll_reach_lv);
        mCourseCardTvNumber = (TextView) mRootView.findViewById(R.id.course_card_tv_number);
        mCourseCardBtStart = (Button) mRootView.findViewById(R.id.course_card_bt_start);
        mCourseCardTvRemember = (Button) mRootView.findViewById(R.id.course_card_tv_remember);
        mCourseCardTvListenerTalk = (Button) mRootView.findViewById(R.id.course_card_tv_listener_talk);
        image_one = (ImageView) mRootView.findViewById(R.id.image_one);
        image_two = (ImageView) mRootView.findViewById(R.id.image_two);
        image_three = (ImageView) mRootView.findViewById(R.id.image_three);
        initDataView();
    }

    /**
     * Renders the card from mBean and the host's list. unlockExam calls it a second time on the
     * next card, so each branch sets both the unlocked and the locked look.
     */
    public void initDataView() {
        mCourseCardTvTitle.setText(mBean.getName());
        // Shows a one-based counter, for example mPosition 0 in a list of 5 gives "1/5".
        mCourseCardTvNumber.setText("" + (mPosition + 1) + "/" + mCourseListActivity.mTopicListEntity.getEntity().getList().size());
        mIs_pass = mBean.getIs_pass();
        int size = mCourseListActivity.mTopicListEntity.getEntity().getList().size();
        boolean showSkip = size > 1;

        // Skip appears only if the caller allowed it, there are at least two levels, and this is
        // not the last card; for size 5, position 4 fails the last check. This method only ever
        // makes the button visible; unlockExam hides it.
        boolean isNoLastCourse = mPosition != size - 1;
        Logger.d("size=" + size + "currentItem" + mPosition);
        if (mIsShowSkip && showSkip && isNoLastCourse) {
            mBtSkip.setVisibility(View.VISIBLE);
        }
        if (mIs_pass == 1) {  //0 未解锁   1为解锁
            mCourseCardBtStart.setTextColor(getResources().getColor(R.color.white));
            mCourseCardTvRemember.setTextColor(getResources().getColor(R.color.color_387dfc));
            mCourseCardTvListenerTalk.setTextColor(getResources().getColor(R.color.color_387dfc));
            mCourseCardBtStart.setBackground(getResources().getDrawable(R.drawable.backtextcolor024));
            mCourseCardTvRemember.setBackground(getResources().getDrawable(R.drawable.backtextcolor021));
            mCourseCardTvListenerTalk.setBackground(getResources().getDrawable(R.drawable.backtextcolor021));
            // Clears any lock icon left by an earlier locked render, which matters when unlockExam
            // re-renders a card that was locked.
            mCourseCardBtStart.setCompoundDrawables(null, null, null, null);
            mCourseCardTvRemember.setCompoundDrawables(null, null, null, null);
            mCourseCardTvListenerTalk.setCompoundDrawables(null, null, null, null);
            mCourseCardTvRemember.setEnabled(true);
            mCourseCardTvListenerTalk.setEnabled(true);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.iv_lock);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCourseCardBtStart.setCompoundDrawables(drawable, null, null, null);
            mCourseCardTvRemember.setCompoundDrawables(drawable, null, null, null);
            mCourseCardTvListenerTalk.setCompoundDrawables(drawable, null, null, null);
            mCourseCardBtStart.setBackground(getResources().getDrawable(R.drawable.backtextcolor028));
            mCourseCardTvRemember.setBackground(getResources().getDrawable(R.drawable.backtextcolor028));
            mCourseCardTvListenerTalk.setBackground(getResources().getDrawable(R.drawable.backtextcolor028));
            // Start stays enabled while locked; its click handler does nothing unless mIs_pass is
            // 1. The other two buttons really are disabled.
            mCourseCardBtStart.setEnabled(true);
            mCourseCardTvRemember.setEnabled(false);
            mCourseCardTvListenerTalk.setEnabled(false);
        }
        // Lights one icon per level number from 1 to 3. Other values light none, and icons are
        // never reset to the unlit image here.
        switch (mBean.getLevel_number()) {
            case 1:
                image_one.setImageDrawable(getResources().getDrawable(R.drawable.icon_sun_trueselect));

                break;
            case 2:
                image_one.setImageDrawable(getResources().getDrawable(R.drawable.icon_sun_trueselect));
                image_two.setImageDrawable(getResources().getDrawable(R.drawable.icon_sun_trueselect));
                break;
            case 3:
                image_one.setImageDrawable(getResources().getDrawable(R.drawable.icon_sun_trueselect));
                image_two.setImageDrawable(getResources().getDrawable(R.drawable.icon_sun_trueselect));
                image_three.setImageDrawable(getResources().getDrawable(R.drawable.icon_sun_trueselect));
                break;
        }
        // Each secondary button is hidden when its id is null or empty, and it is never shown
        // again by this method.
        if(mBean.getSection_live_course_id() == null || mBean.getSection_live_course_id().equals("")){
            mCourseCardTvListenerTalk.setVisibility(View.GONE);
        }
        if(mBean.getTest_point_knack_id() == null || mBean.getTest_point_knack_id().equals("")){
            mCourseCardTvRemember.setVisibility(View.GONE);
        }

    }

    @Override
    public void addOnClick() {
        // A click on a locked card does nothing; an unlocked card opens practice with type 2 and
        // this level's id as productid.
        mCourseCardBtStart.setOnClickListener(v -> {
            if (mIs_pass == 1) {//已解锁
                Intent intent = new Intent(getActivity(), FastPractice.class);
                intent.putExtra("subjectId", SubjectId);
                intent.putExtra("type", 2);
                intent.putExtra("productid", mBean.getId());
                startActivity(intent);
            }

        });
        // Both secondary screens get only the subject id and not this level's id.
        mCourseCardTvRemember.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), TestFormulaActivity.class);
            intent.putExtra("subjectId", SubjectId);
            startActivity(intent);
        });
        mCourseCardTvListenerTalk.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChapterClassActivity.class);
            intent.putExtra("subjectId", SubjectId);
            startActivity(intent);
        });
        mBtSkip.setOnClickListener(v -> verifyGold());
    }

    /**
     * Posts with no parameters. On success it opens the skip popup for the level after the pager's
     * current item; on failure it shows the server message.
     */
    private void verifyGold() {
        RequestParams params = new RequestParams();
        HH.init(Address.VERIFY_GOLD, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String json) {
                        VerifyGoldEntity verifyGoldEntity = JSON.parseObject(json, VerifyGoldEntity.class);
                        if (verifyGoldEntity.isSuccess()) {
                            // Uses the pager's current item rather than mPosition. The +1 index
                            // exists only when the current item is not the last, which is the same
                            // condition that makes the skip button visible.
                            TopicListEntity.EntityBean.ListBean listBean = mCourseListActivity.mTopicListEntity.getEntity().getList().get(mCourseListActivity.mCourseListViewpager.getCurrentItem() + 1);
                            taskPopup(verifyGoldEntity.getEntity(),listBean.getId());
                        } else {
                            showToast(verifyGoldEntity.getMessage());
                        }
                    }
                })
                .post();
    }

    /**
     * entity supplies need_gold and user_gold; id is the next level's id, which is used for both
     * the gold skip and the share unlock.
     */
    private void taskPopup(VerifyGoldEntity.EntityBean entity, String id) {
        mGoldPopup = new Dialog(mCourseListActivity, R.style.loading_dialog);
        View view = View.inflate(mCourseListActivity, R.layout.dialog_copy_ios, null);
        mGoldPopup.setCancelable(true);
        mGoldPopup.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvSubjecttile = (TextView) view.findViewById(R.id.tv_subjecttile);
        TextView tvOne = (TextView) view.findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) view.findViewById(R.id.tv_two);
        //mIsFirstShare=1是未分享
        if (mIsFirstShare == 1) {
            tvSubjecttile.setText(Html.fromHtml("分享<font color=#387dfc>好友</font>，让好友助力获得免费解锁机会"));
            tvTitle.setVisibility(View.INVISIBLE);
            tvOne.setText("金币购买");
            tvTwo.setText("立即分享");
            tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the share-first popup before the gold prompt opens; its dismiss
                    // listener then sets mGoldPopup to null.
                    if (mGoldPopup != null) {
                        mGoldPopup.dismiss();
                    }
                    mGoldPopupTwo = new Dialog(mCourseListActivity, R.style.loading_dialog);
                    View popupView = View.inflate(mCourseListActivity, R.layout.dialog_copy_ios, null);
                    mGoldPopupTwo.setCancelable(true);
                    mGoldPopupTwo.setContentView(popupView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
                    TextView tvSubjecttile = (TextView) popupView.findViewById(R.id.tv_subjecttile);
                    TextView tvOne = (TextView) popupView.findViewById(R.id.tv_one);
                    TextView tvTwo = (TextView) popupView.findViewById(R.id.tv_two);

                    int needGold = entity.getNeed_gold();
                    String userGold = entity.getUser_gold();
                    // user_gold arrives as a string and must be a decimal integer; parseInt throws
                    // otherwise.
                    int userGoldInt = Integer.parseInt(userGold);
                    tvTitle.setText(Html.fromHtml("跳过当前关卡需要<font color=#387dfc>" + needGold + "</font>金币"));
                    tvSubjecttile.setText(Html.fromHtml("当前账户剩余<font color=#387dfc>" + userGoldInt + "</font>金币"));
                    // Equal amounts count as enough. Need 50 with 80 held offers the skip; need
                    // 100 with 80 held offers the screen for earning gold instead.
                    if (needGold <= userGoldInt) {
                        tvOne.setText("下次再说");
                        tvTwo.setText("跳关");
                        tvOne.setOnClickListener(v1 -> {
                            if (mGoldPopupTwo != null) {
                                mGoldPopupTwo.dismiss();
                            }
                        });
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The prompt stays open here; unlockExam's callback dismisses both
                                // dialogs once the server answers.
                                unlockExam(id);
                            }
                        });
                    } else {
                        tvOne.setText("去赚金币");
                        tvTwo.setText("取消");
                        tvTwo.setOnClickListener(v1 -> {
                            mGoldPopupTwo.dismiss();
                        });
                        tvOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mGoldPopupTwo != null) {
                                    mGoldPopupTwo.dismiss();
                                }
                                Intent intent = new Intent(mCourseListActivity, EnragoldActivity.class);
                                // Passes the balance on as the original string, not the parsed
                                // int.
                                intent.putExtra("jinbi", userGold);
                                intent.putExtra("subjectId", SubjectId);
                                startActivity(intent);
                            }
                        });
                    }
                    mGoldPopupTwo.show();
                }
            });
            tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The level id must be numeric here, because shareUnlock sends it as an int.
                    shareUnlock(Integer.parseInt(id));
                }
            });
        } else {   //   已分享过
            // A user who has already shared gets the gold prompt directly in the first popup, with
            // the same rules as the nested version above.
            int needGold = entity.getNeed_gold();
            String userGold = entity.getUser_gold();
            int userGoldInt = Integer.parseInt(userGold);
            tvTitle.setText(Html.fromHtml("跳过当前关卡需要<font color=#387dfc>" + needGold + "</font>金币"));
            tvSubjecttile.setText(Html.fromHtml("当前账户剩余<font color=#387dfc>" + userGoldInt + "</font>金币"));
            if (needGold <= userGoldInt) {
                tvOne.setText("下次再说");
                tvTwo.setText("跳关");
                tvOne.setOnClickListener(v -> {
                    mGoldPopup.dismiss();
                });
                tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlockExam(id);
                    }
                });
            } else {
                tvOne.setText("去赚金币");
                tvTwo.setText("取消");
                tvTwo.setOnClickListener(v -> {
                    if (mGoldPopup != null) {
                        mGoldPopup.dismiss();
                    }
                });
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoldPopup != null) {
                            mGoldPopup.dismiss();
                        }
                        Intent intent = new Intent(mCourseListActivity, EnragoldActivity.class);
                        intent.putExtra("jinbi", userGold);
                        intent.putExtra("subjectId", SubjectId);
                        startActivity(intent);
                    }
                });
            }
        }
        // The listener is added after show(). Any dismiss, whether by a button, by cancel or in
        // unlockExam, clears the field.
        mGoldPopup.show();
        mGoldPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mGoldPopup = null;
            }
        });
    }

    /**
     * This callback closes both dialogs on success and failure. Only on success does it hide this
     * card's skip button, mark the next level as passed and page forward.
     */
    final void unlockExam(String id) {
        // Asks the server to spend gold so the given level counts as passed for this subject.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", SubjectId);
        params.put("real_id", id);
        HH.init(Address.GOLD_SKIP, params)
                .call(new EntityHttpResponseHandler(mCourseListActivity, true) {
                    @Override
                    public void callBack(String json) {
                        Entity entity1 = JSON.parseObject(json, Entity.class);
                        if (entity1.isSuccess()) {
                            ToastUtil.show(mCourseListActivity, entity1.getMessage(), 0);
                        } else {
                            ToastUtil.show(mCourseListActivity, entity1.getMessage(), 1);
                        }
                        // Both dialogs are closed and cleared whatever the result, so a failed
                        // skip still ends the popup flow.
                        if (mGoldPopup != null) {
                            mGoldPopup.dismiss();
                            mGoldPopup = null;
                        }
                        if (mGoldPopupTwo != null) {
                            mGoldPopupTwo.dismiss();
                            mGoldPopupTwo = null;
                        }
                        // The rest changes local state, so it runs only after the server confirms
                        // the skip.
                        if (!entity1.isSuccess()) {
                            return;
                        }
                        mBtSkip.setVisibility(View.GONE);
                        // Assumes the next pager page is a CourseFragment; the cast fails
                        // otherwise.
                        CourseFragment baseFragment = (CourseFragment) mCourseListActivity.mBaseFragments.get(mCourseListActivity.mCourseListViewpager.getCurrentItem() + 1);
                        // Must come before initDataView, which reads mIs_pass from this bean to
                        // choose the unlocked styling.
                        baseFragment.mBean.setIs_pass(1);

                        // Records in the activity's shared topic list that the first-share state
                        // is cleared.
                        mCourseListActivity.mTopicListEntity.getEntity().setIs_first_share(0);
                        // Lets the next card show its own skip button when re-rendered, still
                        // subject to the size and last-card checks.
                        baseFragment.mIsShowSkip = true;
                        baseFragment.initDataView();
                        // Also updates the activity's list entry, so code that reads is_pass from
                        // the list sees the same value as the fragment's bean.
                        mCourseListActivity.mTopicListEntity.getEntity().getList().get(mCourseListActivity.mCourseListViewpager.getCurrentItem() + 1).setIs_pass(1);
                        // Read at call time, so this moves exactly one page forward from the
                        // current item.
                        mCourseListActivity.mCourseListViewpager.setCurrentItem(mCourseListActivity.mCourseListViewpager.getCurrentItem() + 1);
                    }
                })
                .post();
    }

    /**
     * Sends the level id with type 6. Only on success does it fetch share content, and it closes
     * the first popup either way.
     */
    private void shareUnlock(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", 6);
        HH.init(Address.SHAREUNLOCK, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String json) {
                        BaseEntity entity = JSON.parseObject(json, BaseEntity.class);
                        if (entity.isSuccess()) {
                            shareData();
                        }
                        if (mGoldPopup != null) {
                            mGoldPopup.dismiss();
                        }
                    }
                })
                .post();
    }

    /**
     * Requests share info for this subject with type 1 and opens the share sheet with its url,
     * title, content and image. A non-success reply shows a failure toast.
     */
    private void shareData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", SubjectId);
        params.put("type", 1);
        HH.init(Address.SHAREINFO, params)
                .call(new EntityHttpResponseHandler(mCourseListActivity, false) {
                    @Override
                    public void callBack(String json) {
                        TiKuShareBean tiKuShareBean = JSON.parseObject(json, TiKuShareBean.class);
                        if (tiKuShareBean.isSuccess()) {
                            new ShareUtils(mCourseListActivity).show(tiKuShareBean.getEntity().getUrl(),
                                    tiKuShareBean.getEntity().getTitle(), tiKuShareBean.getEntity().getContent(), tiKuShareBean.getEntity().getImg_url());
                        } else {
                            ToastUtil.show(mCourseListActivity, "分享失败", 1);
                        }
                    }

                    // Only delegates to the base handler, so a transport failure gets no extra
                    // handling here.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                })
                .post();
    }


}
