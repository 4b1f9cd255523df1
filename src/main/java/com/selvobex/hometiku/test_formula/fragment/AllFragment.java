/*
 * Shows one memorization card: the not_content text in tv and the content text in tv_two, both
 * rendered from HTML in the fragment arguments, with buttons toggling which one is visible.
 * Pressing and holding iv_moji or iv_duidaan for 500 ms reveals tv_two through the shared
 * mLongPressed runnable, and releasing returns to tv. Three buttons open a full-screen popup where
 * the user types an answer; its confirm button copies that text into tv_content beside the content
 * for comparison. Marking the card with status 1 or 2 posts the status, subject id and exam site
 * id, and on a successful reply the host ProfessionAllActivity's pager moves to item id + 1.
 * Almost every handler rewrites a series of visibilities, and is_already_learn, read once from the
 * arguments, decides which remembered or forgot buttons appear.
 */
package com.selvobex.hometiku.test_formula.fragment;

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
import com.selvobex.hometiku.test_formula.activity.ProfessionAllActivity;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class AllFragment extends BaseFragment {


    public View view;
    private TextView tv;
    private TextView tv_two;
    private TextView iv_moji;
    private TextView tv_moxie;
    private TextView tv_jizhu;
    private TextView tv_jizhule;
    private LinearLayout ll;
    private LinearLayout ll_kantimu;
    private TextView tv_fangqi;
    private LinearLayout tv_moji;
    private TextView tv_duidaan;
    private ImageView ll_jizhu;
    private TextView tv_wangji;
    private TextView tv_wangjile;
    private LinearLayout ll_duidaan;
    private TextView tv_meijizhu;
    private TextView tv_chongxinxie;
    private TextView tv_content;
    private TextView tv_haijide;

    /**
     * Card data copied from the fragment arguments in addOnClick; none of these fields is
     * reassigned anywhere else in the class.
     */
    private String not_content;
    private String content;
    private String is_already_learn;
    /**
     * Value sent by initData: click handlers set 1 (jizhu, jizhule) or 2 (wangji, wangjile) just
     * before calling it, and the response callback reads this field again rather than a copy.
     */
    private Integer status;
    private String exam_site_id;
    private String subjectId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it is a ProfessionAllActivity; otherwise the field stays null
        // and the pager call in initData's success branch would throw NullPointerException.
        if (context instanceof ProfessionAllActivity) {
            professionAllActivity = (ProfessionAllActivity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.all, container, false);
        // initView needs view assigned on the line above, because every findViewById runs against
        // it.
        initView();
        return view;
    }

    public boolean ischeck = true;
    /**
     * Created with the fragment and used only to delay and cancel mLongPressed for the
     * press-and-hold reveal.
     */
    final Handler handler = new Handler();
    /**
     * Index read from the arguments; initData moves the pager to id + 1 after a successful submit.
     */
    private int id;
    private TextView iv_duidaan;
    private String et_contents;
    private EditText et_content;


    @Override
    public void addOnClick() {
        // A missing bundle leaves the card fields null, and is_already_learn.equals below then
        // throws NullPointerException, so the arguments must always include is_already_learn.
        Bundle bundle = getArguments();
        if (bundle != null) {
            not_content = bundle.getString("not_content");
            content = bundle.getString("content");
            id = bundle.getInt("id");
            is_already_learn = bundle.getString("is_already_learn");
            exam_site_id = bundle.getString("exam_site_id");
            subjectId = bundle.getString("subjectId");


        }
        // not_content goes to tv and content to tv_two, both parsed as HTML;
        // ScrollingMovementMethod lets long text scroll inside each TextView.
        tv.setText(Html.fromHtml(not_content));
        tv_two.setText(Html.fromHtml(content));
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_two.setMovementMethod(ScrollingMovementMethod.getInstance());
        initOnClick();
        // For a learned card ("1") tv shows not_content with the ll_jizhu marker, tv_wangji and
        // iv_duidaan; any other value hides tv and ll_jizhu and shows tv_two, leaving other views
        // as the layout sets them.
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
        // Writes type 1 through SPManager each time the layout is built, before any view lookup.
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


    private void initOnClick() {
        // ACTION_DOWN schedules mLongPressed 500 ms later; lifting or cancelling first removes it
        // so it never runs, so only a hold of at least 500 ms shows tv_two. Either way, release
        // restores tv and the buttons for the card's learn state.
        iv_moji.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, 500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                    tv.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_moxie.setVisibility(View.VISIBLE);
                    tv_jizhu.setVisibility(View.VISIBLE);
                    tv_jizhule.setVisibility(View.GONE);
                    tv_wangji.setVisibility(View.GONE);
                    initIsLearn();
                }
                // Returning true claims the gesture; without it the view would not receive the
                // later UP or CANCEL, and mLongPressed would never be removed.
                return true;
            }
        });
        // Same press-and-hold behaviour as iv_moji; both share one mLongPressed runnable and one
        // handler.
        iv_duidaan.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, 500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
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
        // tv_moxie, tv_moji and tv_chongxinxie all open the typed-answer popup; only tv_moji first
        // hides both texts and tv_wangji so the card behind it is blank.
        tv_moxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHeadWindowcll();

            }
        });
        // Undoes the popup's tv_kantimu action: restores ll, hides ll_kantimu and shows tv again.
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
            }
        });
        tv_moji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.GONE);
                popupHeadWindowcll();
            }
        });
        // tv_jizhu and tv_wangji only set status and submit; the visible change happens in
        // initData's callback, and only if the server reports success.
        tv_jizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Returns from the answer comparison to the not_content view with iv_moji, then lets
        // initIsLearn pick the remembered or forgot buttons.
        tv_meijizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Returns from the comparison to the content view, with iv_duidaan in place of iv_moji.
        tv_haijide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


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

        // Unlike tv_jizhu, this switches the layout at once, before the request answers; the
        // callback later applies its own status-1 visibilities and advances the pager.
        tv_jizhule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Submits status 2 and immediately returns to the not_content view with iv_moji, hiding
        // tv_wangji without waiting for the reply.
        tv_wangjile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * is_already_learn is set only from the arguments, so this follows the value passed in, not
     * any status submitted since; "1" shows ll_jizhu and tv_wangji, anything else shows tv_jizhu.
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

    private TextView tv_kantimu;
    private TextView tv_duida;
    private PopupWindow mHeadPopupclly;
    private View mPopupHeadViewy;

    private void popupHeadWindowcll() {
        //弹出poppWindow
        mPopupHeadViewy = View.inflate(getContext(), R.layout.activity_dictation, null);
        tv_kantimu = (TextView) mPopupHeadViewy.findViewById(R.id.tv_kantimu);
        tv_duida = (TextView) mPopupHeadViewy.findViewById(R.id.tv_duida);
        et_content = (EditText) mPopupHeadViewy.findViewById(R.id.et_content);
        // 创建弹窗
        mHeadPopupclly = new PopupWindow(mPopupHeadViewy,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mHeadPopupclly.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//解决挡住输入法
        mHeadPopupclly.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决挡住输入法
        mHeadPopupclly.setFocusable(true);
        mHeadPopupclly.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mHeadPopupclly.setOutsideTouchable(true);
        mHeadPopupclly.showAsDropDown(ll, 0, 0);
        tv_kantimu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadPopupclly.dismiss();
                //看题目
                ll.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);

            }
        });
        tv_duida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the comparison state: ll_duidaan with the typed answer in tv_content, the
                // content in tv_two, and tv_meijizhu and tv_chongxinxie for another try.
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
                et_contents = et_content.getText().toString();
                Log.i("jht_content", et_contents);
                // An empty field shows a fixed notice instead of blank text; length counts
                // characters, so whitespace-only input still counts as an answer.
                if (et_content.length() == 0) {
                    tv_content.setText("您未作答");
                } else {
                    tv_content.setText(et_contents);
                }
                // For a learned card ("1") the choices become tv_wangjile and tv_haijide;
                // otherwise tv_jizhule and tv_meijizhu.
                if (AllFragment.this.is_already_learn.equals("1")) {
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

    private ProfessionAllActivity professionAllActivity;

    //数据的提交
    private void initData() {
        // Sends new_subject_id, exam_details_id and status as request parameters; HH.init builds
        // the call and post() sends it.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_details_id", exam_site_id);
        params.put("status", status);
        HH.init(Address.SAVETESTPOINTKNACKSTATUS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                // The reply is parsed with fastjson; when isSuccess is false nothing on screen
                // changes and the pager stays where it is.
                SaveTestPointKnackStatusBean saveTestPointKnackStatusBean = JSON.parseObject(data, SaveTestPointKnackStatusBean.class);
                if (saveTestPointKnackStatusBean.isSuccess()) {
                    // status is read when the reply arrives, so a tap that changed it before then
                    // decides this branch. Status 1 shows the learned marker and iv_duidaan;
                    // status 2 shows tv_two with iv_moji; both move vp to id + 1, e.g. from id 3
                    // to item 4.
                    if (status == 1) {
                        tv_jizhu.setVisibility(View.GONE);
                        tv_wangji.setVisibility(View.VISIBLE);
                        ll_jizhu.setVisibility(View.VISIBLE);
                        iv_moji.setVisibility(View.GONE);
                        iv_duidaan.setVisibility(View.VISIBLE);
                        professionAllActivity.vp.setCurrentItem(id + 1);

                    } else {
                        tv_jizhu.setVisibility(View.GONE);
                        tv_wangji.setVisibility(View.GONE);
                        ll_jizhu.setVisibility(View.GONE);
                        tv_moxie.setVisibility(View.GONE);
                        iv_moji.setVisibility(View.VISIBLE);
                        iv_duidaan.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        tv_two.setVisibility(View.VISIBLE);
                        professionAllActivity.vp.setCurrentItem(id + 1);
                    }
                }
            }
        }).post();
    }

    /**
     * Runs only after a 500 ms hold: hides tv, shows tv_two with the content and tv_moxie, then
     * refreshes the learn buttons through initIsLearn.
     */
    final Runnable mLongPressed = new Runnable() {
        public void run() {
            //长按响应
            tv.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_moxie.setVisibility(View.VISIBLE);
            tv_jizhule.setVisibility(View.GONE);
            initIsLearn();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
