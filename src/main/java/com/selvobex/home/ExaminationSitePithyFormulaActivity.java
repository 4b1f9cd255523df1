/*
 * Shows one subject's list of test points, with a done-of-total count and a circular progress
 * value, all loaded by one request keyed by the "id" argument. initView makes an empty list and
 * gives that same list instance to the adapter, so each response refills it in place and then only
 * notifies. Tapping an unlocked row opens ProfessionalDoctorActivity. Tapping a locked row
 * (unlock_status 0) fetches popup text and shows a dialog that copies the text and counts down; it
 * then posts the unlock and launches an external chat app. onDestroyView cancels the last timer
 * and dismisses the last dialog.
 */
package com.selvobex.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.HomeExaminationSiteAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.ExaminationSitePithyFormulaBean;
import com.selvobex.entity.SharePopupBean;
import com.selvobex.hometiku.test_formula.activity.ProfessionalDoctorActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.view.CircleProgressA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ExaminationSitePithyFormulaActivity extends BaseFragment {

    private View view;
    private CircleProgressA circleProgressDoQuestionCorrectNum;
    private RecyclerView recyclerview;
    /**
     * The adapter and every callback share this one list; click positions index into it, so it is
     * refilled in place and never reassigned, or the adapter would stop seeing updates.
     */
    private List<ExaminationSitePithyFormulaBean.EntityBean.TestPointKnackBean> test_point_knack;
    private HomeExaminationSiteAdapter homeExaminationSiteAdapter;
    private Bundle bundle;
    private LinearLayout lin_data;
    private TextView sunshinenumber;
    private TextView number;
    /**
     * Subject id taken from the arguments on each resume; it is sent as new_subject_id and passed
     * to both launched activities as subjectId.
     */
    private String id;
    /**
     * Only the most recently created countdown is kept, so onDestroyView can stop it before
     * onFinish fires on a view that is gone.
     */
    private CountDownTimer unlockTimer;
    private Dialog unlockDialog;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置布局
        view = inflater.inflate(R.layout.examinationsitepithyformula, container, false);
        return view;
    }
    @Override
    public void initView() {
        // addOnClick and initData use the list and adapter created here, so this has to run before
        // either of them.
        test_point_knack = new ArrayList<>();
        recyclerview = view.findViewById(R.id.recyclerView);
        circleProgressDoQuestionCorrectNum = view.findViewById(R.id.circleProgress_doQuestionCorrectNum);
        number = view.findViewById(R.id.number);
        sunshinenumber = view.findViewById(R.id.sunshinenumber);
        lin_data = view.findViewById(R.id.lin_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        homeExaminationSiteAdapter = new HomeExaminationSiteAdapter(test_point_knack);
        recyclerview.setAdapter(homeExaminationSiteAdapter);
        // The arguments are only kept here; id is read from them in onResume instead.
        bundle = getArguments();
    }

    @Override
    public void onDestroyView() {
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading id and reloading on every resume means that returning from a detail screen or
        // the chat app refreshes the counts and unlock states.
        id = bundle.getString("id");
        initData();
    }

    private void initData() {
        // The list is cleared when the response arrives because initData runs on every resume;
        // otherwise each response would append duplicate rows.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", id);
        HH.init(Address.GETINDEXTESTPOINTKNACK, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                // The clear runs even when success is false, so a failed response empties the list
                // and the notify below shows no rows instead of stale ones.
                test_point_knack.clear();
                ExaminationSitePithyFormulaBean examinationSitePithyFormulaBean = JSON.parseObject(json, ExaminationSitePithyFormulaBean.class);
                if (examinationSitePithyFormulaBean.isSuccess()) {
                    test_point_knack.addAll(examinationSitePithyFormulaBean.getEntity().getTest_point_knack());
                    int total_section = examinationSitePithyFormulaBean.getEntity().getTotal_section();
                    int already_section_number = examinationSitePithyFormulaBean.getEntity().getAlready_section_number();
                    int progress_rate = examinationSitePithyFormulaBean.getEntity().getProgress_rate();
                    // number shows already_section_number and sunshinenumber shows total_section,
                    // each with the 个 suffix; for example, 3 done of 10 shows "3个" and "10个", and
                    // progress_rate goes to the circle unchanged.
                    number.setText(already_section_number + "个");
                    sunshinenumber.setText(total_section + "个");
                    circleProgressDoQuestionCorrectNum.setValue(progress_rate);
                }
                homeExaminationSiteAdapter.notifyDataSetChanged();
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        homeExaminationSiteAdapter.setOnItemClickListener(new HomeExaminationSiteAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Nothing happens unless showLoginDialogToLogin returns true; the fast
                // double-click check then drops repeated taps, so one locked row cannot fire two
                // popup requests.
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // unlock_status 0 takes the locked path with popup type "2"; any other value
                    // opens the detail screen, with the item id converted to a string.
                    if (test_point_knack.get(position).getUnlock_status() == 0) {
                        sharePopUpInfo(test_point_knack.get(position).getId(), "2", position);
                    } else {
                        Intent intent = new Intent(getContext(), ProfessionalDoctorActivity.class);
                        intent.putExtra("exam_site_id", (test_point_knack.get(position).getId() + ""));
                        intent.putExtra("title", (test_point_knack.get(position).getName()));
                        intent.putExtra("subjectId", id);
                        startActivity(intent);
                    }
                }
            }
        });
        // The summary header opens TestFormulaActivity for the same subject, behind the same login
        // and double-click guards.
        lin_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), TestFormulaActivity.class);
                    intent.putExtra("subjectId", id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the unlock with type 3 for the item id; only a successful response calls wxInfo, so a
     * failed call leaves the local row locked.
     */
    private void shareUnlock(int id, int position) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", 3);
        HH.init(Address.SHAREUNLOCK, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                BaseEntity baseEntity = JSON.parseObject(json, BaseEntity.class);
                if (baseEntity.isSuccess()) {
                    wxInfo(position);
                }
            }
        }).post();
    }

    private void popupHeadWindowcll(int id, String title, String content, int position) {

        // The dialog is not cancelable, so it closes only through onFinish or the copy button, and
        // both of those paths call shareUnlock.
        final Dialog wxDialog = new Dialog(getContext(), R.style.loading_dialog);
        //得到加载view
        View v = View.inflate(getContext(), R.layout.shareunlock, null);
        //宽高都是自适应
        //窗口的属性
        wxDialog.setCancelable(false);
        wxDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_wx = v.findViewById(R.id.tv_wx);
        tv_wx.setText(content);
        TextView tv_time = v.findViewById(R.id.tv_time);
        TextView copyView = v.findViewById(R.id.textckxq);
        wxDialog.show();
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The popup content is put on the clipboard as soon as the dialog shows, before either
        // path runs.
        cmb.setPrimaryClip(ClipData.newPlainText("wx", content));
        // Runs for 6000 ms with 1000 ms ticks; integer division truncates, so 5999 ms left shows
        // "5秒".
        CountDownTimer timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                wxDialog.dismiss();
                ToastUtil.showCollect(getContext(), "老师微信号已复制,正在打开微信...", 2);
                shareUnlock(id, position);
            }
        };
        // The pair is stored after it is built so onDestroyView can stop a countdown that is still
        // pending; opening another popup overwrites the previous references.
        unlockTimer = timer;
        unlockDialog = wxDialog;
        timer.start();
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so that onFinish cannot dismiss the dialog and run
                // the unlock a second time after the button path.
                timer.cancel();
                wxDialog.dismiss();
                ToastUtil.showCollect(getContext(), "老师微信号已复制,正在打开微信...", 2);
                shareUnlock(id, position);
            }
        });

    }

    /**
     * Fetches popup text for the given type; the item id and position are only passed on to the
     * dialog and from there to the unlock call.
     */
    private void sharePopUpInfo(int id, String type, int position) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HH.init(Address.GETSHAREPOPUPINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                SharePopupBean shareToFriendBean = JSON.parseObject(json, SharePopupBean.class);
                if (shareToFriendBean.isSuccess()) {
                    String title = shareToFriendBean.getEntity().getTitle();
                    String content = shareToFriendBean.getEntity().getContent();
                    popupHeadWindowcll(id, title, content, position);
                }
            }
        }).post();
    }

    private void wxInfo(int position) {
        // The row is marked unlocked locally before the launch, so the list shows it unlocked at
        // once, and it stays marked even if the launch below fails.
        test_point_knack.get(position).setUnlock_status(1);
        homeExaminationSiteAdapter.notifyDataSetChanged();
        try {
            // An explicit launcher intent for the chat app's main activity, started in its own
            // task; if that app is absent, ActivityNotFoundException is caught and a toast is
            // shown instead.
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName componetName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componetName);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
