/*
 * Drives one memorising page for a test point. The not_content and content arguments are shown as
 * HTML in tv and tv_two, and holding iv_moji reveals tv_two until release. popupHeadWindowcll
 * opens a full-screen dictation popup whose buttons either go back to the question or show the
 * typed answer next to the content. The forget button posts status 2 for the pager's current item
 * and, on success, edits the host PopProfessionRememberActivity's list, fragmentList, counters and
 * adapter directly. initView must bind the views before addOnClick reads the arguments and wires
 * the listeners.
 */
package com.selvobex.hometiku.test_formula.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import com.selvobex.hometiku.test_formula.activity.PopProfessionRememberActivity;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class PopProfessionFragment extends BaseFragment {
    public View view;
    private TextView tv_fangqi, tv_wangji,
            tv_moxie, tv, tv_two, tv_kantimu,
            tv_duida, tv_chongxinxie,
            iv_moji, tv_haijide, tv_content;
    private EditText et_content;
    private ImageView ll_jizhu;
    private LinearLayout ll, ll_kantimu, ll_duidaan, tv_moji;
    public boolean ischeck = true;
    private String not_content, content, is_already_learn, exam_site_id;
    private int id;
    /**
     * Set in onAttach only when the host is PopProfessionRememberActivity; initData and Remember
     * dereference it, so both depend on that host.
     */
    private PopProfessionRememberActivity professionRememberActivity;
    /**
     * No statement in this class reassigns it, so initData compares 0 against the shrunk list
     * size.
     */
    private int chosePostion = 0;
    /**
     * Replaced on every popupHeadWindowcll call; the dictation listeners dismiss whichever
     * instance is current.
     */
    private PopupWindow mHeadPopupclly;
    private View mPopupHeadViewy;
    private String et_contents;
    /**
     * Zero-based page index derived in initData; the counter text shows number + 1.
     */
    private int number;
    private String subjectId;
    private Integer status;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PopProfessionRememberActivity) {
            professionRememberActivity = (PopProfessionRememberActivity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView is called right after inflating, so every bound field is set once this method
        // returns.
        view = inflater.inflate(R.layout.popremember, container, false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        SPManager.setType(getContext(), 1);
        tv = (TextView) view.findViewById(R.id.tv);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        iv_moji = (TextView) view.findViewById(R.id.iv_moji);
        tv_moxie = (TextView) view.findViewById(R.id.tv_moxie);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        ll_kantimu = (LinearLayout) view.findViewById(R.id.ll_kantimu);
        tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        tv_moji = (LinearLayout) view.findViewById(R.id.tv_moji);
        ll_jizhu = (ImageView) view.findViewById(R.id.ll_jizhu);
        tv_wangji = (TextView) view.findViewById(R.id.tv_wangji);
        ll_duidaan = (LinearLayout) view.findViewById(R.id.ll_duidaan);
        tv_chongxinxie = (TextView) view.findViewById(R.id.tv_chongxinxie);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_haijide = (TextView) view.findViewById(R.id.tv_haijide);

    }

    @Override
    public void addOnClick() {
        // Arguments are read here, not in initView, so tv and tv_two must already be bound when
        // this runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            not_content = bundle.getString("not_content");
            content = bundle.getString("content");
            id = bundle.getInt("id");
            is_already_learn = bundle.getString("is_already_learn");
            exam_site_id = bundle.getString("exam_site_id");
            subjectId = bundle.getString("subjectId");

        }
        tv.setText(Html.fromHtml(not_content));
        tv_two.setText(Html.fromHtml(content));
        // ScrollingMovementMethod lets long HTML text scroll inside each TextView.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_two.setMovementMethod(ScrollingMovementMethod.getInstance());

        initOnClick();
    }

    private void initOnClick() {
        // Press-and-hold: ACTION_DOWN schedules mLongPressed 500 ms later, and ACTION_UP or
        // ACTION_CANCEL removes it and restores the question view. A release after 300 ms cancels
        // the reveal; a hold of 800 ms shows tv_two from the 500 ms mark until release.
        iv_moji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, 500);

                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                    tv.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_moxie.setVisibility(View.VISIBLE);
                    tv_wangji.setVisibility(View.VISIBLE);
                }

                // Returning true consumes ACTION_DOWN, which Android requires for this listener to
                // keep getting the UP and CANCEL events of the same gesture.
                return true;
            }
        });
        //默写
        tv_moxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dictation popup without changing the page layout first, unlike
                // tv_moji.
                popupHeadWindowcll();
            }
        });
        //放弃
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns from ll_kantimu, which the popup's tv_kantimu shows, to the ll button
                // row with the question text.
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
            }
        });
        //默记
        tv_moji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides both texts and tv_haijide before the popup opens, so the page under it
                // shows neither the question nor the answer.
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.GONE);
                tv_haijide.setVisibility(View.GONE);
                popupHeadWindowcll();
            }
        });
        //忘记
        tv_wangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the current item on the server and prunes it from the host on success; see
                // initData.
                initData();
            }
        });
        //重新写
        tv_chongxinxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupHeadWindowcll();
            }
        });
        tv_haijide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Resets the page to its state before dictation: the dictation and long-press
                // controls come back, and ll_duidaan, the rewrite button and this button are
                // hidden.
                tv_chongxinxie.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv_haijide.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
            }
        });

    }

    //弹默写
    private void popupHeadWindowcll() {
        //Inflate the layout
        mPopupHeadViewy = View.inflate(getContext(), R.layout.activity_dictation, null);
        // The dictation views come from a freshly inflated layout on each call, so text typed in
        // an earlier popup is not carried over.
        tv_kantimu = (TextView) mPopupHeadViewy.findViewById(R.id.tv_kantimu);
        tv_duida = (TextView) mPopupHeadViewy.findViewById(R.id.tv_duida);
        et_content = (EditText) mPopupHeadViewy.findViewById(R.id.et_content);
        // MATCH_PARENT in both directions with focusable true makes the popup cover the screen and
        // take focus.
        mHeadPopupclly = new PopupWindow(mPopupHeadViewy, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // INPUT_METHOD_NEEDED together with SOFT_INPUT_ADJUST_RESIZE lets the keyboard open for
        // et_content and resizes the popup content rather than covering it.
        mHeadPopupclly.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mHeadPopupclly.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mHeadPopupclly.setFocusable(true);
        // 设置背景
        mHeadPopupclly.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置点击popupwindow外屏幕其它地方消失
        mHeadPopupclly.setOutsideTouchable(true);

        // Anchored under ll with zero offsets.
        mHeadPopupclly.showAsDropDown(ll, 0, 0);
        tv_kantimu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the popup to look at the question: ll is swapped for ll_kantimu, whose
                // tv_fangqi swaps it back.
                mHeadPopupclly.dismiss();
                ll.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);

            }
        });
        tv_duida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the compare state: the content in tv_two, the typed text in
                // tv_content, and the forget, rewrite and still-remember buttons. The dictation
                // and long-press controls are hidden.
                mHeadPopupclly.dismiss();
                tv_moxie.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.GONE);
                iv_moji.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.VISIBLE);
                tv_chongxinxie.setVisibility(View.VISIBLE);
                tv_haijide.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                // Dismissing the popup does not clear the EditText, so its text can still be read
                // after the dismiss above.
                et_contents = et_content.getText().toString();
                Log.i("jht_content", et_contents);
                // Only an entry of length 0 shows the fixed placeholder; a single space counts as
                // an answer and is shown as typed.
                if (et_content.length() == 0) {
                    tv_content.setText("您未作答");
                }else{
                    tv_content.setText(et_contents);
                }
            }
        });

    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment; the touch listener
     * posts mLongPressed on it and removes it again.
     */
    final Handler handler = new Handler();
    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            tv.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_moxie.setVisibility(View.VISIBLE);
            // An is_already_learn of "1" shows ll_jizhu and tv_wangji along with the answer; any
            // other value hides them.
            if (is_already_learn.equals("1")) {
                ll_jizhu.setVisibility(View.VISIBLE);
                tv_wangji.setVisibility(View.VISIBLE);
            } else {
                ll_jizhu.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.GONE);
            }


        }
    };

    private void initData() {
        // Sends status 2 for the entry at the pager's current index, taking exam_details_id from
        // the host's list and new_subject_id from the arguments.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_details_id", professionRememberActivity.list.get(professionRememberActivity.vp.getCurrentItem()).getId());
        params.put("status", 2);
        HH.init(Address.SAVETESTPOINTKNACKSTATUS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                SaveTestPointKnackStatusBean saveTestPointKnackStatusBean = JSON.parseObject(result, SaveTestPointKnackStatusBean.class);
                // When isSuccess is false nothing changes, so the item stays in both of the host's
                // lists.
                if (saveTestPointKnackStatusBean.isSuccess()) {
                    //删除掉 学的部分之后 剩余的数据
                    professionRememberActivity.list.remove(professionRememberActivity.vp.getCurrentItem());
                    //做删除之后的上下处理，（看看是不是删除的最后一条，）
                    if (chosePostion == professionRememberActivity.list.size()) {
                        // Example: if the removal leaves the list empty, 0 equals size 0 and
                        // number becomes -1; if items remain, number stays 0 and the counter reads
                        // 1.
                        number = chosePostion - 1;
                    } else {
                        number = chosePostion;
                    }
                    // 如果len=1, 说明表示当前list的中只有一条数据，直接结束当前页面
                    if (professionRememberActivity.fragmentList.size() == 1) {
                        // fragmentList still has its old size here, because only list has been
                        // pruned so far. A size of 1 means this was the last page, so the dialog
                        // path runs and finishes the host instead of refreshing it.
                        Remember();
                        //如果len>1 说明表示当前list中有多条数据，直接刷新当前页面

                    } else {
                        // fragmentList is pruned at the pager's current index, as list was above.
                        professionRememberActivity.fragmentList.remove(professionRememberActivity.vp.getCurrentItem());
                        // Example: with 4 items and the current one removed, number is 0, so the
                        // counter reads "1" and the total "/3".
                        professionRememberActivity.tv.setText(number + 1 + "");
                        professionRememberActivity.tv_all.setText("/" + professionRememberActivity.list.size());
                        // The adapter is notified only after list and fragmentList have each lost
                        // one entry; showData then runs on the host.
                        professionRememberActivity.fragmentVPAdapter.notifyDataSetChanged();
                        professionRememberActivity.showData();
                    }
                }
            }
        }).post();
    }

    private void Remember() {
        Dialog scDialog = new Dialog(getContext(), R.style.loading_dialog);
        View dialogMine = View.inflate(getContext(), R.layout.remember_dialog, null);
        // Not cancelable, so tv_btn is the only way to close the dialog.
        scDialog.setCancelable(false);
        scDialog.setContentView(dialogMine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView btn = (TextView) dialogMine.findViewById(R.id.tv_btn);
        TextView tv_title = (TextView) dialogMine.findViewById(R.id.tv_title);
        tv_title.setText("貌似一个都没记住，先去看一看吧");
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                scDialog.dismiss();
                // The last fragment is removed and the counters updated before finish closes the
                // host activity.
                professionRememberActivity.fragmentList.remove(professionRememberActivity.vp.getCurrentItem());
                professionRememberActivity.tv.setText(number + 1 + "");
                professionRememberActivity.tv_all.setText("/" + professionRememberActivity.list.size());
                professionRememberActivity.fragmentVPAdapter.notifyDataSetChanged();
                professionRememberActivity.finish();
            }
        });
        scDialog.show();
    }
}
