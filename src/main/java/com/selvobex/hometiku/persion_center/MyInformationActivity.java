/*
 * Shows and edits the user's profile. initView binds the views and loads the profile from
 * GETUSERDETAILINFO into the text views, which are the form's only state. Each row opens an edit
 * screen, a bottom picker dialog or a date picker, and that screen writes back into its text view.
 * The return arrow and the back key both post all seven text views to SAVEUSERINFO. Nickname and
 * profession come back through onActivityResult with request/result pairs 1/3 and 2/4.
 */
package com.selvobex.hometiku.persion_center;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.GetUserDetailInfoBean;
import com.selvobex.entity.SaveUserInfoBean;
import com.selvobex.hometiku.persion_center.view.MyDialog;
import com.selvobex.hometiku.persion_center.view.PickView;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyInformationActivity extends BaseActivity {

    /**
     * Clickable profile rows. ll_jinbi gets no listener; it is only shown or hidden from the
     * loaded info status.
     */
    private LinearLayout ll_nickname, ll_birthday, ll_sex, ll_study, ll_ischool, ll_year, ll_zhuanye,ll_jinbi;
    /**
     * Graduation-year picker. initTime rebuilds it on every tap of ll_year, before show is called.
     */
    private TimePickerView pvTime;
    /**
     * Holds the bottom dialog opened last. Its confirm and cancel buttons dismiss it through this
     * field, so each new dialog replaces the reference.
     */
    private MyDialog myDialog;
    /**
     * Wheel of the dialog opened last; it is replaced each time a dialog opens.
     */
    PickView pickView;
    /**
     * Both save paths read these text views directly, so the text on screen is exactly what gets
     * sent.
     */
    private TextView tv_birthday,tv_sex,tv_study,tv_ischool,tv_year,tv_nickname,tv_profession;
    private ImageView iv_return;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_information);
        ll_nickname=(LinearLayout)findViewById(R.id.ll_nickname);
        ll_birthday=(LinearLayout)findViewById(R.id.ll_birthday);
        tv_birthday=(TextView)findViewById(R.id.tv_birthday);
        ll_sex=(LinearLayout)findViewById(R.id.ll_sex);
        tv_sex=(TextView)findViewById(R.id.tv_sex);
        ll_study=(LinearLayout)findViewById(R.id.ll_study);
        tv_study=(TextView)findViewById(R.id.tv_study);
        ll_ischool=(LinearLayout)findViewById(R.id.ll_ischool);
        tv_ischool=(TextView)findViewById(R.id.tv_isschool);
        tv_profession=(TextView)findViewById(R.id.tv_profession);
        tv_year=(TextView)findViewById(R.id.tv_year);
        tv_nickname=(TextView)findViewById(R.id.tv_nickname);
        iv_return=(ImageView)findViewById(R.id.iv_return);
        ll_year=(LinearLayout)findViewById(R.id.ll_year);
        ll_zhuanye=(LinearLayout)findViewById(R.id.ll_zhuanye);
        ll_jinbi=(LinearLayout)findViewById(R.id.ll_jinbi);
        // The load is asynchronous. Until the reply arrives, the text views hold the layout's
        // initial text, and a save made then sends that text.
        initData();
    }

    private void initData() {
        RequestParams requestParams = new RequestParams();
        EntityHttpResponseHandler resultEntityHttpResponseHandler = new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseData) {
                GetUserDetailInfoBean getUserDetailInfoBean = JSON.parseObject(responseData, GetUserDetailInfoBean.class);
                if (getUserDetailInfoBean.isSuccess()){
                    // getInfo_status() is compared with the boxed integer 1. Status 1 hides the
                    // coin row, and any other value shows it.
                    if (getUserDetailInfoBean.getEntity().getInfo_status().equals(1)){
                        ll_jinbi.setVisibility(View.GONE);
                    }else {
                        ll_jinbi.setVisibility(View.VISIBLE);
                    }
                    // The server values go straight into the text views that both save paths later
                    // read back.
                    tv_nickname.setText(getUserDetailInfoBean.getEntity().getUser_info().getNickname());
                    tv_sex.setText(getUserDetailInfoBean.getEntity().getUser_info().getGender());
                    tv_birthday.setText(getUserDetailInfoBean.getEntity().getUser_info().getBirth_date());
                    tv_ischool.setText(getUserDetailInfoBean.getEntity().getUser_info().getOccupation());
                    tv_study.setText(getUserDetailInfoBean.getEntity().getUser_info().getEducation());
                    tv_profession.setText(getUserDetailInfoBean.getEntity().getUser_info().getProfession());
                    tv_year.setText(getUserDetailInfoBean.getEntity().getUser_info().getGraduation_year());
                }else {
                    ToastUtil.show(MyInformationActivity.this,getUserDetailInfoBean.getMessage(), 2);
                }
            }
        };
        // The profile is requested with an empty parameter set.
        HH.init(Address.GETUSERDETAILINFO, requestParams).call(resultEntityHttpResponseHandler).post();
    }

    @Override
    public void addOnClick() {
        iv_return.setOnClickListener(this);
        ll_nickname.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_study.setOnClickListener(this);
        ll_ischool.setOnClickListener(this);
        ll_year.setOnClickListener(this);
        ll_zhuanye.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves every row registered in addOnClick. super.onClick runs first, so the
        // base class still sees each click.
        super.onClick(view);
        switch (view.getId()) {
            // The return arrow saves first and closes only when the server reports success. On
            // failure the server's message is shown and the screen stays open.
            case R.id.iv_return:
                if (Utils.isFastDoubleClick()) {
                }else {
                    RequestParams requestParams = new RequestParams();
                    // Appending "" turns each CharSequence into a String. A field the user never
                    // touched is sent with whatever text it currently shows.
                    requestParams.put("nickname", tv_nickname.getText()+"");
                    requestParams.put("gender", tv_sex.getText()+"");
                    requestParams.put("birth_date", tv_birthday.getText()+"");
                    requestParams.put("occupation", tv_ischool.getText()+"");
                    requestParams.put("education", tv_study.getText()+"");
                    requestParams.put("profession", tv_profession.getText()+"");
                    requestParams.put("graduation_year", tv_year.getText()+"");
                    EntityHttpResponseHandler resultEntityHttpResponseHandler = new EntityHttpResponseHandler() {
                        @Override
                        public void callBack(String responseData) {
                            SaveUserInfoBean saveUserInfoBean = JSON.parseObject(responseData, SaveUserInfoBean.class);
                            if (saveUserInfoBean.isSuccess()){
                                MyInformationActivity.this.finish();
                            }else {
                                ToastUtil.show(MyInformationActivity.this,saveUserInfoBean.getMessage(), 2);
                            }
                        }
                    };
                    HH.init(Address.SAVEUSERINFO, requestParams).call(resultEntityHttpResponseHandler).post();
                }
                break;
            case R.id.ll_nickname:
                if (Utils.isFastDoubleClick()) {
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this,ChangeNameActivity.class);
                    intent.putExtra("textname",tv_nickname.getText());
                    // Request code 1 is matched with result code 3 in onActivityResult.
                    startActivityForResult(intent,1);
                }

                break;
            case R.id.ll_birthday:
                if (Utils.isFastDoubleClick()) {
                }else {
                    showDate();
                }
                break;
            case R.id.ll_sex:
                if (Utils.isFastDoubleClick()) {
                }else {
                    initSex();
                }

                break;
            case R.id.ll_study:
                if (Utils.isFastDoubleClick()) {
                }else {
                    initStudy();
                }
                break;
            case R.id.ll_ischool:
                if (Utils.isFastDoubleClick()) {
                }else {
                    isSchool();
                }
                break;
            case R.id.ll_year:
                if (Utils.isFastDoubleClick()) {
                }else {
                    // initTime builds a fresh picker. show(tv_year) hands tv_year to the picker,
                    // and the select callback writes the chosen year into that view.
                    initTime();
                    pvTime.show(tv_year);
                }
                break;
            case R.id.ll_zhuanye:
                if (Utils.isFastDoubleClick()) {
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this,ChangeZhuanyeActivity.class);
                    intent.putExtra("textname",tv_profession.getText());
                    // Request code 2 is matched with result code 4 in onActivityResult.
                    startActivityForResult(intent,2);
                }
                break;

        }
    }
    /**
     * Uses a local year-month-day picker, separate from the pvTime field. A date later than now is
     * rejected with a toast; otherwise it is written as yyyy-MM-dd, so 5 March 1998 becomes
     * "1998-03-05" and the text turns black.
     */
    private void showDate(){
        //按日期选择时间
        TimePickerView pvTime = new TimePickerView.Builder(MyInformationActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Compares milliseconds against the current moment, so only dates up to now are
                // accepted.
                if (date.getTime()<= new Date().getTime()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = dateFormat.format(date);
                    tv_birthday.setText(format);
                    tv_birthday.setTextColor(Color.BLACK);
                }else {
                    Toast.makeText(MyInformationActivity.this, "不能超过当前日期", Toast.LENGTH_SHORT).show();
                }
            }
        })
        .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .isCenterLabel(false) //是否显示标签
                .build();

        pvTime.show(); //弹出时间选择器

    }
    /**
     * Opens a bottom dialog with a two-entry wheel. Each selection is written into tv_sex at once,
     * so the confirm and cancel buttons only close the dialog, and cancel does not undo a choice.
     */
    public void initSex(){
        View view = View.inflate(this, R.layout.sexpick_layout, null);
        TextView tv_sexdialog_sure = (TextView) view.findViewById(R.id.tv_sexdialog_sure);
        TextView tv_sexdialog_cancel = (TextView) view.findViewById(R.id.tv_sexdialog_cancel);
        myDialog = new MyDialog(this, view);
        android.view.Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //底部的ActionSheet始终贴在底部
        pickView = (PickView) view.findViewById(R.id.pvPickView);
        final List<String> datas = new ArrayList<>();
        datas.add("女");
        datas.add("男");
        pickView.setData(datas);
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tv_sex.setText(text);
                tv_sex.setTextColor(Color.BLACK);
            }
        });
        tv_sexdialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        tv_sexdialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
    /**
     * Uses the same dialog layout as initSex, with five education levels. Each selection is
     * written straight into tv_study, and both buttons only close the dialog.
     */
    public void initStudy(){
        View view = View.inflate(this, R.layout.sexpick_layout, null);
        TextView tv_sexdialog_sure = (TextView) view.findViewById(R.id.tv_sexdialog_sure);
        TextView tv_sexdialog_cancel = (TextView) view.findViewById(R.id.tv_sexdialog_cancel);
        myDialog = new MyDialog(this, view);
        android.view.Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //底部的ActionSheet始终贴在底部
        pickView = (PickView) view.findViewById(R.id.pvPickView);
        final List<String> datas = new ArrayList<>();
        datas.add("博士");
        datas.add("硕士");
        datas.add("本科");
        datas.add("专科");
        datas.add("其他");
        pickView.setData(datas);
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tv_study.setText(text);
                tv_study.setTextColor(Color.BLACK);
            }
        });
        tv_sexdialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        tv_sexdialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
    /**
     * Uses the same dialog layout again, with three occupation entries. Each selection is written
     * straight into tv_ischool, and both buttons only close the dialog.
     */
    public void isSchool(){
        View view = View.inflate(this, R.layout.sexpick_layout, null);
        TextView tv_sexdialog_sure = (TextView) view.findViewById(R.id.tv_sexdialog_sure);
        TextView tv_sexdialog_cancel = (TextView) view.findViewById(R.id.tv_sexdialog_cancel);
        myDialog = new MyDialog(this, view);
        android.view.Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //底部的ActionSheet始终贴在底部
        pickView = (PickView) view.findViewById(R.id.pvPickView);
        final List<String> datas = new ArrayList<>();
        datas.add("在校");
        datas.add("在职");
        datas.add("其他");
        pickView.setData(datas);
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tv_ischool.setText(text);
                tv_ischool.setTextColor(Color.BLACK);
            }
        });
        tv_sexdialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        tv_sexdialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
    @Override
    public void onBackPressed() {
        // The inherited back handling runs before the save is posted. The reply only shows a
        // toast, so leaving the screen does not wait for the save or depend on it.
        super.onBackPressed();
        RequestParams requestParams = new RequestParams();
        requestParams.put("nickname", tv_nickname.getText()+"");
        requestParams.put("gender", tv_sex.getText()+"");
        requestParams.put("birth_date", tv_birthday.getText()+"");
        requestParams.put("occupation", tv_ischool.getText()+"");
        requestParams.put("education", tv_study.getText()+"");
        requestParams.put("profession", tv_profession.getText()+"");
        requestParams.put("graduation_year", tv_year.getText()+"");
        EntityHttpResponseHandler resultEntityHttpResponseHandler = new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseData) {
                SaveUserInfoBean saveUserInfoBean = JSON.parseObject(responseData, SaveUserInfoBean.class);
                if (saveUserInfoBean.isSuccess()){
                    // Both branches show the server's message. Success passes Toast.LENGTH_SHORT
                    // to ToastUtil, while failure passes 2.
                    ToastUtil.show(MyInformationActivity.this,saveUserInfoBean.getMessage(), Toast.LENGTH_SHORT);
                }else {
                    ToastUtil.show(MyInformationActivity.this,saveUserInfoBean.getMessage(), 2);
                }
            }
        };
        HH.init(Address.SAVEUSERINFO, requestParams).call(resultEntityHttpResponseHandler).post();
    }
    /**
     * Builds a year-only picker that opens on the current date and is limited to the startDate to
     * endDate range. The select callback writes a four-digit year, so any date in 2015 shows
     * "2015".
     */
    public void initTime(){

        //时间选择器，无控制
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so 0 here is January and 11 below is December.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 11, 28);

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view passed to pvTime.show, which is tv_year here. The cast holds only
                // while show is given a TextView.
                TextView textView = (TextView) v;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
                String format = dateFormat.format(date);
                textView.setText(format);
                textView.setTextColor(Color.BLACK);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, false, false , false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Only the pairs 1/3 (nickname) and 2/4 (profession) change anything. Leaving an edit
        // screen by its back arrow sets no result, so the field keeps its old text.
        if (requestCode==1&&resultCode==3){
            String result  = data.getStringExtra("result");
            tv_nickname.setText(result);
            tv_nickname.setTextColor(Color.BLACK);
        }else if (requestCode==2&&resultCode==4){
            String result  = data.getStringExtra("result");
            tv_profession.setText(result);
            tv_profession.setTextColor(Color.BLACK);
        }


    }


}
