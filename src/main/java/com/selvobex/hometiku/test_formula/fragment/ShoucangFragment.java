/*
 * Shows one saved card inside a ShoucangDetailsActivity pager: the user can peek at the answer,
 * write it from memory, then mark it remembered or forgotten. The arguments supply two HTML texts,
 * a page index and two ids. tv holds not_content and tv_two holds content, and most handlers only
 * switch which texts and buttons are visible. A 500 ms hold on a peek button reveals tv_two
 * through a shared Handler. popupHeadWindowcll opens a writing popup, and the status buttons send
 * 1 or 2 through initData, which on success moves the pager to page id + 1.
 */
package com.selvobex.hometiku.test_formula.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.test_formula.activity.ShoucangDetailsActivity;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Card state lives in fields filled from the arguments, and every handler edits the same view
 * fields, so what is on screen is whatever the last handler left.
 */
public class ShoucangFragment extends BaseFragment {

    /**
     * Set only when the host is a ShoucangDetailsActivity; initData turns its pager, so under any
     * other host this stays null.
     */
    private ShoucangDetailsActivity shoucangDetailsActivity;
    /**
     * Replaced on every popupHeadWindowcll call; its check and question handlers dismiss the
     * window current at that moment.
     */
    private PopupWindow mHeadPopupclly;
    private View mPopupHeadViewy;
    public View view;
    private TextView tv, tv_two, iv_moji, tv_moxie, tv_fangqi, tv_kantimu, tv_duida, tv_duidaan, tv_wangji, tv_wangjile, tv_meijizhu, tv_chongxinxie, tv_content, tv_haijide, tv_jizhu, tv_jizhule, iv_duidaan;
    private LinearLayout ll, tv_moji, ll_duidaan, ll_kantimu;
    private ImageView ll_jizhu;
    public boolean ischeck = true;
    private String not_content, content, et_contents;
    /**
     * Page index of this card in the host pager; a successful save moves to id + 1, so card 2
     * advances to page 3.
     */
    private int id;
    /**
     * Only the exact value "1" takes the learned branch in addOnClick, initIsLearn and the popup
     * check; any other string takes the other branch.
     */
    private String is_already_learn;
    private EditText et_content;
    private String exam_site_id;
    private String subjectId;
    /**
     * 1 for remembered, 2 for forgotten; set just before initData and read again in its response
     * callback, so the branch follows the value held when the response arrives.
     */
    private Integer status;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShoucangDetailsActivity) {
            this.shoucangDetailsActivity = (ShoucangDetailsActivity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the view is returned, so every field is bound before addOnClick
        // touches them.
        view = inflater.inflate(R.layout.all, container, false);
        initView();
        return view;
    }

    @Override
    public void addOnClick() {
        // Uses the views bound by initView, so it needs getLayoutView to have run first.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            not_content = bundle.getString("not_content");
            content = bundle.getString("content");
            id = bundle.getInt("id");
            is_already_learn = bundle.getString("is_already_learn");//是否学会
            exam_site_id = bundle.getString("exam_site_id");
            subjectId = bundle.getString("subjectId");
        }
        // Both texts are set once here; later handlers only toggle visibility, with tv_two treated
        // as the answer side.
        tv.setText(Html.fromHtml(not_content));
        tv_two.setText(Html.fromHtml(content));
        initOnClick();
        // Learned cards start on tv with the ll_jizhu image, the tv_wangji button and iv_duidaan
        // as the peek button; other cards start showing tv_two with ll_jizhu hidden.
        if (is_already_learn.equals("1")) {
            ll_jizhu.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.GONE);
            tv_moxie.setVisibility(View.VISIBLE);
            tv_wangji.setVisibility(View.VISIBLE);
            iv_moji.setVisibility(View.GONE);
            iv_duidaan.setVisibility(View.VISIBLE);
        } else {
            ll_jizhu.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Records type 1 through SPManager every time the layout is built.
        SPManager.setType(getContext(), 1);
        tv = (TextView) view.findViewById(R.id.tv);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        iv_moji = (TextView) view.findViewById(R.id.iv_moji);
        tv_moxie = (TextView) view.findViewById(R.id.tv_moxie);
        tv_jizhu = (TextView) view.findViewById(R.id.tv_jizhu);
        tv_jizhule = (TextView) view.findViewById(R.id.tv_jizhule);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        ll_kantimu = (LinearLayout) view.findViewById(R.id.ll_kantimu);
        tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        tv_moji = (LinearLayout) view.findViewById(R.id.tv_moji);
        tv_duidaan = (TextView) view.findViewById(R.id.tv_duidaan);
        ll_jizhu = (ImageView) view.findViewById(R.id.ll_jizhu);
        tv_wangji = (TextView) view.findViewById(R.id.tv_wangji);
        tv_wangjile = (TextView) view.findViewById(R.id.tv_wangjile);
        ll_duidaan = (LinearLayout) view.findViewById(R.id.ll_duidaan);
        tv_meijizhu = (TextView) view.findViewById(R.id.tv_meijizhu);
        tv_chongxinxie = (TextView) view.findViewById(R.id.tv_chongxinxie);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_haijide = (TextView) view.findViewById(R.id.tv_haijide);
        iv_duidaan = (TextView) view.findViewById(R.id.iv_duidaan);
    }

    /**
     * One Handler serves both peek buttons, so a release on either one also cancels a pending
     * reveal posted by the other.
     */
    final Handler handler = new Handler();
    // 长按后显示答案
    final Runnable mLongPressed = new Runnable() {
        // Fires only if a finger stays down 500 ms on a peek button. It swaps tv for tv_two, then
        // initIsLearn picks the status buttons again.
        public void run() {
            tv.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_moxie.setVisibility(View.VISIBLE);
            tv_jizhule.setVisibility(View.GONE);
            initIsLearn();
        }
    };

    private void initOnClick() {
        iv_moji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN are both 0, so this matches the
                // finger touching down and schedules the reveal.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, 500);
                }
                // Release or cancel drops the pending reveal and brings tv back. A tap under 500
                // ms never shows the answer, and a longer hold shows it only while held.
                if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                    tv.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_moxie.setVisibility(View.VISIBLE);
                    tv_jizhu.setVisibility(View.VISIBLE);
                    tv_jizhule.setVisibility(View.GONE);
                    tv_wangji.setVisibility(View.GONE);
                    initIsLearn();
                }
                // Returning true consumes every touch event on this view, so it receives no click
                // callbacks.
                return true;
            }
        });

        // The same hold-to-peek behaviour, for the peek button that learned cards show.
        iv_duidaan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, 500);
                }
                if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                    tv.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_moxie.setVisibility(View.VISIBLE);
                    tv_jizhu.setVisibility(View.VISIBLE);
                    tv_jizhule.setVisibility(View.GONE);
                    tv_wangji.setVisibility(View.GONE);
                    initIsLearn();
                }
                return true;
            }
        });

        tv_moxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHeadWindowcll();
            }
        });
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves writing mode: ll comes back, ll_kantimu hides, and the card returns to
                // tv.
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
            }
        });
        tv_moji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both texts and tv_wangji, then opens the popup to write the card from
                // memory.
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.GONE);
                popupHeadWindowcll();
            }
        });
        tv_jizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets status and sends it; the visible changes wait for a successful
                // response in initData.
                status = 1;
                initData();

            }
        });
        tv_wangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 2;
                initData();
            }
        });
        tv_meijizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the check view to the question with iv_moji as the peek button;
                // initIsLearn then restores the status buttons for the stored flag.
                tv_meijizhu.setVisibility(View.GONE);
                tv_chongxinxie.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv_jizhule.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                initIsLearn();
            }
        });
        tv_haijide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the check view on a learned card: the answer stays shown and
                // iv_duidaan becomes the peek button.
                tv_haijide.setVisibility(View.GONE);
                tv_chongxinxie.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.GONE);
                iv_duidaan.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv_jizhule.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                initIsLearn();
            }
        });
        tv_chongxinxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHeadWindowcll();
            }
        });
        tv_jizhule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends status 1 and switches to the answer view at once, without waiting. A
                // successful response changes visibility again and turns the page.
                status = 1;
                initData();
                tv_haijide.setVisibility(View.GONE);
                tv_chongxinxie.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.GONE);
                iv_duidaan.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv_jizhule.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                tv_meijizhu.setVisibility(View.GONE);
            }
        });

        tv_wangjile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends status 2 and returns to the question view at once; the response callback
                // can later override these choices.
                status = 2;
                initData();
                tv_haijide.setVisibility(View.GONE);
                tv_chongxinxie.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv_jizhule.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Learned cards show ll_jizhu and tv_wangji; others show only tv_jizhu. The two buttons are
     * never visible together after this call.
     */
    private void initIsLearn() {
        if (is_already_learn.equals("1")) {
            ll_jizhu.setVisibility(View.VISIBLE);
            tv_wangji.setVisibility(View.VISIBLE);
            tv_jizhu.setVisibility(View.GONE);
        } else {
            ll_jizhu.setVisibility(View.GONE);
            tv_wangji.setVisibility(View.GONE);
            tv_jizhu.setVisibility(View.VISIBLE);
        }
    }

    private void popupHeadWindowcll() {
        // Each call inflates a fresh layout and rebinds tv_kantimu, tv_duida and et_content to it,
        // so the edit field starts from the layout's contents every time.
        mPopupHeadViewy = View.inflate(getContext(), R.layout.activity_dictation, null);
        tv_kantimu = (TextView) mPopupHeadViewy.findViewById(R.id.tv_kantimu);
        tv_duida = (TextView) mPopupHeadViewy.findViewById(R.id.tv_duida);
        et_content = (EditText) mPopupHeadViewy.findViewById(R.id.et_content);
        // 创建PopupWindow对象
        mHeadPopupclly = new PopupWindow(mPopupHeadViewy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Allows the soft keyboard to open for et_content while the popup has focus.
        mHeadPopupclly.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置SoftInputMode，保证跟随输入法的弹出和收起变化
        mHeadPopupclly.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mHeadPopupclly.setFocusable(true);
        // The opaque white background covers the card behind the full-screen popup; with outside
        // touch enabled, a touch outside it can dismiss it.
        mHeadPopupclly.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mHeadPopupclly.setOutsideTouchable(true);
        // Anchored directly under ll with no offset.
        mHeadPopupclly.showAsDropDown(ll, 0, 0);
        tv_kantimu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the popup and shows the question in tv, with ll_kantimu replacing ll.
                mHeadPopupclly.dismiss();
                ll.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });
        tv_duida.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Check view: closes the popup, hides the writing controls and shows the answer in
                // tv_two beside the typed text.
                mHeadPopupclly.dismiss();
                tv_duidaan.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.GONE);
                iv_moji.setVisibility(View.GONE);
                tv_jizhu.setVisibility(View.GONE);
                ll_duidaan.setVisibility(View.VISIBLE);
                tv_meijizhu.setVisibility(View.VISIBLE);
                tv_chongxinxie.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                iv_duidaan.setVisibility(View.GONE);

                // Read and logged before tv_content is filled; an empty field shows the
                // not-answered message instead of blank text.
                et_contents = et_content.getText().toString();
                Log.i("jht_content", et_contents);
                if (et_content.length() == 0) {
                    tv_content.setText("您未作答");
                } else {
                    tv_content.setText(et_contents);
                }
                // Learned cards get tv_wangjile and tv_haijide; other cards get tv_jizhule and
                // tv_meijizhu.
                if (is_already_learn.equals("1")) {
                    tv_jizhule.setVisibility(View.GONE);
                    tv_wangji.setVisibility(View.GONE);
                    tv_wangjile.setVisibility(View.VISIBLE);
                    tv_meijizhu.setVisibility(View.GONE);
                    tv_haijide.setVisibility(View.VISIBLE);
                    tv_jizhu.setVisibility(View.GONE);
                } else {
                    tv_jizhule.setVisibility(View.VISIBLE);
                    tv_wangji.setVisibility(View.GONE);
                    tv_meijizhu.setVisibility(View.VISIBLE);
                    tv_haijide.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        // Sends subjectId, exam_site_id and status under the keys new_subject_id, exam_details_id
        // and status.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_details_id", exam_site_id);
        params.put("status", status);
        HH.init(Address.SAVETESTPOINTKNACKSTATUS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                // Only a response whose isSuccess is true changes anything; otherwise the screen
                // keeps whatever the clicked handler set.
                SaveTestPointKnackStatusBean saveTestPointKnackStatusBean = JSON.parseObject(json, SaveTestPointKnackStatusBean.class);
                if (saveTestPointKnackStatusBean.isSuccess()) {
                    // Status 1 shows the learned layout with iv_duidaan as the peek button. Status
                    // 2 shows the answer with iv_moji. Both branches then advance the host pager
                    // one page past id, so index 4 goes to 5.
                    if (status == 1) {
                        tv_jizhu.setVisibility(View.GONE);
                        tv_wangji.setVisibility(View.VISIBLE);
                        ll_jizhu.setVisibility(View.VISIBLE);
                        iv_moji.setVisibility(View.GONE);
                        iv_duidaan.setVisibility(View.VISIBLE);
                        shoucangDetailsActivity.vp.setCurrentItem(id + 1);
                    } else {
                        tv_jizhu.setVisibility(View.GONE);
                        tv_wangji.setVisibility(View.GONE);
                        ll_jizhu.setVisibility(View.GONE);
                        tv_moxie.setVisibility(View.GONE);
                        iv_moji.setVisibility(View.VISIBLE);
                        iv_duidaan.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        tv_two.setVisibility(View.VISIBLE);
                        shoucangDetailsActivity.vp.setCurrentItem(id + 1);
                    }

                }

            }
        }).post();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
