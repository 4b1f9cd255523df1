/*
 * Drives one page of a pager-based review screen: it shows two HTML texts from its arguments, lets
 * the user write an answer in a full-screen popup and compare it, and reports a "remembered"
 * status to the server. initView must run before the listeners are attached, because every handler
 * uses the views it looks up. Screen state is kept only in view visibility, which each handler
 * switches. After a successful report, initData edits the host activity's shared list and
 * fragmentList at the pager's current index, then either refreshes the pager or, on the last page,
 * shows a dialog that finishes the activity.
 */
package com.selvobex.hometiku.test_formula.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.test_formula.activity.ProfessionNoRememberActivity;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class NoRememberFragment extends BaseFragment {


    /**
     * The views found in initView; the click handlers only change which of them are visible.
     */
    private TextView tv,tv_two,iv_moji,tv_moxie,tv_jizhu,tv_fangqi,tv_duidaan,tv_meijizhu,tv_chongxinxie,tv_content,tv_duida;
    private LinearLayout tv_moji,ll,ll_kantimu,ll_duidaan;
    public View view;
    /**
     * 传递过来的值
     **/
    private String not_content, content, is_already_learn, exam_site_id, subjectId;
    private PopupWindow mHeadPopupclly;
    private TextView tv_kantimu;
    private EditText et_content;
    /**
     * PopUP
     **/
    private View mPopupHeadViewy;
    /**
     * The last text typed in the popup editor, copied when the answer is checked.
     */
    private String et_contents;
    private int id, number;
    public boolean ischeck = true;
    private Integer status;
    /**
     * Starts at 0 and is only read in initData, where it picks the position shown in the host's
     * counter.
     */
    private int chosePostion = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it is a ProfessionNoRememberActivity; initData and NoRemember
        // read its list, vp, fragmentList and counter views, so they depend on this reference
        // being set.
        if (context instanceof ProfessionNoRememberActivity) {
            professionNoRememberActivity = (ProfessionNoRememberActivity) context;
        }
    }

    private ProfessionNoRememberActivity professionNoRememberActivity;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here, because the fragment machinery adds the returned root;
        // initView reads from this field, so it must be assigned first.
        view = inflater.inflate(R.layout.fm_test, container, false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        SPManager.setType(getContext(), 1);
        tv = (TextView) view.findViewById(R.id.tv);
        tv_two = view.findViewById(R.id.tv_two);
        iv_moji = view.findViewById(R.id.iv_moji);
        tv_moxie = view.findViewById(R.id.tv_moxie);
        tv_jizhu = view.findViewById(R.id.tv_jizhu);
        ll = view.findViewById(R.id.ll);
        ll_kantimu = view.findViewById(R.id.ll_kantimu);
        tv_fangqi = view.findViewById(R.id.tv_fangqi);
        tv_moji = view.findViewById(R.id.tv_moji);
        tv_duidaan = view.findViewById(R.id.tv_duidaan);
        ll_duidaan = view.findViewById(R.id.ll_duidaan);
        tv_meijizhu = view.findViewById(R.id.tv_meijizhu);
        tv_chongxinxie = view.findViewById(R.id.tv_chongxinxie);
        tv_content = view.findViewById(R.id.tv_content);
        Bundle data = getArguments();
        // Without arguments the fields stay null and id stays 0.
        if (data != null) {
            not_content = data.getString("not_content");
            content = data.getString("content");
            id = data.getInt("id");
            is_already_learn = data.getString("is_already_learn");
            exam_site_id = data.getString("exam_site_id");
            subjectId = data.getString("subjectId");
        }
        // tv shows the not_content text and tv_two shows the content text; the handlers show one
        // and hide the other.
        tv.setText(Html.fromHtml(not_content));
        tv_two.setText(Html.fromHtml(content));

        // Lets each TextView scroll its own text when it is longer than the view's height.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_two.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    @Override
    public void addOnClick() {
        initOnClick();
    }

    private void initOnClick() {
        // Press-and-hold behaviour: DOWN schedules mLongPressed after 500 ms, which shows tv;
        // CANCEL removes the pending call; UP removes it too and then always switches to tv_two
        // with the write and remembered buttons. For example, holding for 800 ms shows tv at 500
        // ms and switches to tv_two on release. Returning true consumes every event, so no click
        // listener on this view fires.
        iv_moji.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, 500);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(mLongPressed);
                    tv.setVisibility(View.GONE);
                    tv_two.setVisibility(View.VISIBLE);
                    tv_moxie.setVisibility(View.VISIBLE);
                    tv_jizhu.setVisibility(View.VISIBLE);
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

        /***
         * 弃掉这题
         */
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the main button bar and shows tv in place of tv_two.
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);

            }
        });
        /***
         * 默写
         */
        tv_moji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides both texts before the writing popup opens, so the text can't be read while
                // writing.
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.GONE);
                popupHeadWindowcll();
            }
        });

        /*** 记住了*/
        tv_jizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marking as remembered goes straight to the server call; the screen changes only
                // if it succeeds.
                initData();
            }
        });

        /**
         * 没记住
         */
        tv_meijizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts back the study layout that the answer check hid: tv_two and the write,
                // remembered and hold buttons return.
                tv_meijizhu.setVisibility(View.GONE);
                tv_chongxinxie.setVisibility(View.GONE);
                tv_jizhu.setVisibility(View.VISIBLE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 重写一遍
         */
        tv_chongxinxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupHeadWindowcll();

            }
        });
    }


    /**
     * PopUPWindow
     **/

    private void popupHeadWindowcll() {
        // Each call inflates a new layout and creates a new PopupWindow, replacing the fields; the
        // listeners below use whichever popup the field holds when they run.
        mPopupHeadViewy = View.inflate(getContext(), R.layout.activity_dictation, null);
        tv_kantimu = mPopupHeadViewy.findViewById(R.id.tv_kantimu);
        tv_duida = mPopupHeadViewy.findViewById(R.id.tv_duida);
        et_content = mPopupHeadViewy.findViewById(R.id.et_content);
        // The popup is full screen and focusable. It asks for the soft keyboard and resizes for
        // it, so the editor stays visible while the user types. It opens anchored under ll.
        mHeadPopupclly = new PopupWindow(mPopupHeadViewy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mHeadPopupclly.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mHeadPopupclly.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mHeadPopupclly.setFocusable(true);
        mHeadPopupclly.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mHeadPopupclly.setOutsideTouchable(true);
        mHeadPopupclly.showAsDropDown(ll, 0, 0);


        /**
         * 看题目按钮
         */
        tv_kantimu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup and swaps ll for ll_kantimu, with tv showing.
                mHeadPopupclly.dismiss();
                ll.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });
        /***
         * 对答案按钮
         */
        tv_duida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the answer-check layout: the typed answer is shown with tv_two, and
                // the didn't-remember, rewrite and remembered buttons are offered.
                mHeadPopupclly.dismiss();
                tv_duidaan.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.GONE);
                iv_moji.setVisibility(View.GONE);
                tv_jizhu.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.VISIBLE);
                tv_meijizhu.setVisibility(View.VISIBLE);
                tv_chongxinxie.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);

                et_contents = et_content.getText().toString();
                Log.i("jht_content", et_contents);

                // An empty editor shows a fixed placeholder message in place of the answer.
                if (et_content.length() == 0) {
                    tv_content.setText("您未作答");
                } else {
                    tv_content.setText(et_contents);
                }

            }
        });
    }


    /**
     * 运用Handler实现长按事件
     */
    final Handler handler = new Handler();
    /**
     * The handler uses the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the touch listener posts and cancels this same Runnable, which lets it
     * be removed.
     */
    final Runnable mLongPressed = new Runnable() {
        public void run() {
            tv.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.GONE);

        }
    };


    /**
     * 记住了接口
     */

    private void initData() {
        // Sends the subject id from the arguments, the id of the list entry at the pager's current
        // position and status 1.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_details_id", professionNoRememberActivity.list.get(professionNoRememberActivity.vp.getCurrentItem()).getId());
        params.put("status", 1);

        HH.init(Address.SAVETESTPOINTKNACKSTATUS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                // fastjson maps the response onto the bean; the lists and screen change only when
                // it reports success.
                SaveTestPointKnackStatusBean saveTestPointKnackStatusBean = JSON.parseObject(data, SaveTestPointKnackStatusBean.class);
                if (saveTestPointKnackStatusBean.isSuccess()) {
                    // The entry of the page shown is removed.
                    professionNoRememberActivity.list.remove(professionNoRememberActivity.vp.getCurrentItem());

                    // Picks the 0-based counter position. With chosePostion 0 and three entries
                    // before removal, the size becomes 2, the else branch gives number 0, and the
                    // counter reads "1" and "/2".
                    if (chosePostion == professionNoRememberActivity.list.size()) {
                        number = chosePostion - 1;

                    } else {
                        number = chosePostion;
                    }
                    // The entry was already removed from list above. The fragment at the same
                    // pager index is removed only here, so list and fragmentList stay aligned
                    // index by index.
                    if (professionNoRememberActivity.fragmentList.size() == 1) {
                        NoRemember();
                    } else {
                        professionNoRememberActivity.fragmentList.remove(professionNoRememberActivity.vp.getCurrentItem());

                        professionNoRememberActivity.tv.setText((number + 1) + "");
                        professionNoRememberActivity.tv_all.setText("/" + professionNoRememberActivity.list.size());
                        // The adapter is notified after both removals so the pager rebuilds from
                        // the shortened fragmentList; showData then runs on the host.
                        professionNoRememberActivity.fragmentVPAdapter.notifyDataSetChanged();

                        professionNoRememberActivity.showData();
                    }

                }
            }
        }).post();
    }

    private void NoRemember() {
        // The dialog can't be cancelled, so the only way out is the button, which also closes the
        // activity. The local name view hides the fragment field here.
        final Dialog wxDialog = new Dialog(getContext(), R.style.loading_dialog);
        View inflate = View.inflate(getContext(), R.layout.remember_dialog, null);
        wxDialog.setCancelable(false);
        wxDialog.setContentView(inflate, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        final TextView view = inflate.findViewById(R.id.tv_btn);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("厉害哟，词条全部都记住了");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxDialog.dismiss();
                // Removes the last fragment and updates the counter before finish closes the host
                // activity.
                professionNoRememberActivity.fragmentList.remove(professionNoRememberActivity.vp.getCurrentItem());


                professionNoRememberActivity.tv.setText((number + 1) + "");
                professionNoRememberActivity.tv_all.setText("/" + professionNoRememberActivity.list.size());



                professionNoRememberActivity.fragmentVPAdapter.notifyDataSetChanged();

                professionNoRememberActivity.finish();

            }
        });
        wxDialog.show();
    }

}
