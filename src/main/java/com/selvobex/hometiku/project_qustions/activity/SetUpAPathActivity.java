/*
 * Lets the user set a daily question plan for one subject: a count per day, an exam date, a
 * reminder time, and whether that reminder goes into the device calendar. initView reads subjectId
 * and type from the launching intent, and initData loads the saved plan from the server into the
 * views. Pickers rewrite the view texts, and the save button parses those texts back into request
 * parameters, so the save depends on the displayed formats ("每日N道", "每天HH:mm", "yyyy年MM月dd日").
 * Turning the switch on adds a calendar event, while turning it off asks for confirmation and then
 * deletes the event; a successful save opens ProjectPathActivity and finishes this screen.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanConfigBean;
import com.selvobex.hometiku.project_qustions.bean.SaveBrushQuestionPlanConfigBean;
import com.selvobex.hometiku.project_qustions.view.CalendarReminderUtils;
import com.selvobex.hometiku.project_qustions.view.NumPicker;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.suke.widget.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own switch listener, so onCheckedChanged handles both turning the reminder
 * on and turning it off.
 */
public class SetUpAPathActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

    private TextView tv_datinum;
    private LinearLayout ll_date;
    private TextView tv_date;
    private SwitchButton sw_btn;
    private TextView tv_buttonhui;
    private TextView tv_buttonlan;
    private String subjectId;
    private TextView tv_doctorName;
    private TimePickerView pvTime;
    private TextView tv_time;
    /**
     * Exam date text as received from the server; the save button and onCheckedChanged both cut or
     * parse it by its 年, 月 and 日 marks.
     */
    private String class_name;
    /**
     * Reminder status sent on save: 1 when the switch is on, 0 when it is off. The switch
     * listener, the dialog and the save button all set it.
     */
    private int flag=0;
    /**
     * Class name from the server, used in the calendar event title both when adding and when
     * deleting, so the two titles match.
     */
    private String class_name1;
    private Integer remind_status;
    /**
     * Becomes 1 once a future exam date is picked in showDate; from then on pickedExamDate is sent
     * instead of converting class_name.
     */
    private int datePicked=0;
    /**
     * Exam date in yyyy-MM-dd form, ready to send as exam_date.
     */
    private String pickedExamDate;
    /**
     * Type extra from the launching intent, only passed on to ProjectPathActivity after a
     * successful save.
     */
    private int mType;
    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_set_up_apath,"设置计划");
        tv_datinum = findViewById(R.id.tv_datinum);
        tv_doctorName = findViewById(R.id.tv_doctorName);
         ll_date = findViewById(R.id.ll_date);
        tv_date = findViewById(R.id.tv_date);
        sw_btn = findViewById(R.id.sw_btn);
        tv_buttonhui = findViewById(R.id.tv_buttonhui);
        tv_buttonlan = findViewById(R.id.tv_buttonlan);
        tv_time = findViewById(R.id.tv_time);
        subjectId = getIntent().getStringExtra("subjectId");
        mType = getIntent().getIntExtra("type", 0);
        // Runs after the extras are read because the request sends subjectId.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETBRUSHQUESTIONPLANCONFIG, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String string) {
                        GetBrushQuestionPlanConfigBean bean = JSON.parseObject(string, GetBrushQuestionPlanConfigBean.class);
                        // On success the views are filled from the entity; otherwise the server
                        // message is shown and the views keep their layout defaults.
                        if(bean.isSuccess()){
                            remind_status = bean.getEntity().getRemind_status();
                            // A count of 0 means no plan yet, so the placeholder shows with only
                            // the grey button, which refuses to save. Any other count, such as 15,
                            // shows "15道" and the blue save button.
                            if(bean.getEntity().getQuestion_number().equals(0)){
                                tv_datinum.setText("设置答题量");
                                tv_buttonlan.setVisibility(View.GONE);
                                tv_buttonhui.setVisibility(View.VISIBLE);
                            }else {
                                tv_datinum.setText(bean.getEntity().getQuestion_number() + "道");
                                tv_buttonlan.setVisibility(View.VISIBLE);
                                tv_buttonhui.setVisibility(View.GONE);
                            }
                            // Only a status of exactly 1 turns the switch on; any other value
                            // leaves it off.
                            if (bean.getEntity().getRemind_status().equals(1)) {
                                sw_btn.setChecked(true);
                            } else {
                                sw_btn.setChecked(false);
                            }
                            class_name = bean.getEntity().getExam_date();
                            tv_date.setText(""+class_name);
                            class_name1 = bean.getEntity().getClass_name();
                            tv_doctorName.setText(""+class_name1);
                            // The 每天 prefix is later stripped by both the save button and the
                            // switch listener, so it has to stay in this text.
                            tv_time.setText("每天" + bean.getEntity().getRemind_time());
                        }else {
                            ToastUtil.show(SetUpAPathActivity.this,bean.getMessage(),2);
                        }
                    }
                }).post();
    }

    @Override
    public void addOnClick() {
        // One picker instance is shared by its own callbacks and by the click handler on the count
        // text.
        final NumPicker np = new NumPicker(this);
        np.setOnCancelListener(new NumPicker.OnCancelClickListener() {
            @Override
            public void onClick() {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                np.dismiss();
            }
        });
        np.setOnComfirmListener(new NumPicker.onComfirmClickListener() {
            @Override
            public void onClick(int value) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The picker index maps to a count in steps of five: index 2 gives 5*(2+1)=15,
                // shown as "每日15道". Any index above 4 gives 30.
                if(value==0){
                    tv_datinum.setText("每日5道");
                }else if(value==1){
                    tv_datinum.setText("每日10道");
                }else if(value==2){
                    tv_datinum.setText("每日15道");
                }else if(value==3){
                    tv_datinum.setText("每日20道");
                }else if(value==4){
                    tv_datinum.setText("每日25道");
                }else{
                    tv_datinum.setText("每日30道");
                }
                // The save button is shown unless the text is still the placeholder or a zero
                // count.
                if (tv_datinum.getText().equals("设置答题量") || tv_datinum.getText().equals("0道")) {
                    tv_buttonlan.setVisibility(View.GONE);
                    tv_buttonhui.setVisibility(View.VISIBLE);
                } else {
                    tv_buttonlan.setVisibility(View.VISIBLE);
                    tv_buttonhui.setVisibility(View.GONE);
                }
                np.dismiss();
            }
        });

        tv_datinum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                np.show();
            }
        });

        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                showDate();
            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                initTime();
                // The picker is rebuilt on each click and shown with tv_time, which its callback
                // receives as the view to write into.
                pvTime.show(tv_time);
            }
        });

        sw_btn.setOnCheckedChangeListener(this);

        tv_buttonhui.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                // This button is visible only while no count is set, so it only prompts for one.
                Toast.makeText(SetUpAPathActivity.this,"请选择题目数量",Toast.LENGTH_SHORT).show();
            }
        });

        tv_buttonlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The sent reminder status follows the switch.
                if (sw_btn.isChecked()) {
                    sw_btn.setChecked(true);
                    flag = 1;
                } else {
                    sw_btn.setChecked(false);
                    flag=0;
                }
                // Splitting "每天08:30" on 每天 gives an empty string and "08:30", so s[1] is the
                // time. A text without the prefix would leave only one element.
                String[] s = tv_time.getText().toString().split("每天");
                String timeO = tv_datinum.getText().toString();
                // The first run of digits in the count text is the count sent, so "每日15道" and
                // "15道" both give 15. matcher.group() throws IllegalStateException when find()
                // found no digits, so the text must hold a number.
                String regex = "\\d+"; // 一个或者多个数字
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(timeO);
                // 查询是否匹配成功
                boolean find = matcher.find();
                final RequestParams params = new RequestParams();
                    params.put("new_subject_id", subjectId);
                    params.put("question_number", matcher.group());
                    params.put("remind_time", s[1]);
                    params.put("remind_status", flag);
                if (datePicked == 1) {
                    params.put("exam_date", pickedExamDate);
                }else {
                    // Converts the server text by cutting at 年, 月 and 日, so "Y年M月D日" becomes
                    // "Y-M-D" with the digits kept as written. If any of these marks is missing,
                    // indexOf returns -1 and substring throws.
                    String substring1 = class_name.substring(0, class_name.indexOf("年"));
                    String substring2 = class_name.substring(class_name.indexOf("年") + 1, class_name.indexOf("月"));
                    String substring3 = class_name.substring(class_name.indexOf("月") + 1, class_name.indexOf("日"));
                    String endtime = substring1 + "-" + substring2 + "-" + substring3;
                    params.put("exam_date", endtime);
                }
                    HH.init(Address.SAVEBRUSHQUESTIONPLANCONFIG, params)
                            .call(new EntityHttpResponseHandler() {
                                @Override
                                public void callBack(String string) {
                                    SaveBrushQuestionPlanConfigBean bean = JSON.parseObject(string, SaveBrushQuestionPlanConfigBean.class);
                                    // On success the plan screen opens with the same subject and
                                    // type, and this screen finishes so that back does not return
                                    // here.
                                    if (bean.isSuccess()) {
                                        Intent intent = new Intent();
                                        intent.setClass(SetUpAPathActivity.this,ProjectPathActivity.class);
                                        intent.putExtra("subjectId", subjectId);
                                        intent.putExtra("type",mType);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtil.show(SetUpAPathActivity.this, bean.getMessage(), 2);
                                    }
                                }
                            }).post();
                }
        });
    }

    private void showDate() {
        // Date-only picker with year, month and day columns, built anew for each click on the date
        // row.
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A past date leaves datePicked, tv_date and pickedExamDate unchanged.
                Date currentDate = new Date();//得到系统当前时间
                long currentTime = currentDate.getTime();//当前时间毫秒数
                long testTime = date.getTime();//选择时间毫秒数
                // The picked date is compared with the current moment in milliseconds, so only a
                // later instant is accepted.
                if (testTime > currentTime) {//与当前时间比较
                    datePicked= 1;
                    // The display format matches the one onCheckedChanged parses back from
                    // tv_date; the second format is the one sent to the server.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    String time = format.format(date);
                     pickedExamDate= format1.format(date);
                    tv_date.setText(time);
                } else {
                    Toast.makeText(SetUpAPathActivity.this, "您选择的考试时间已过期", Toast.LENGTH_SHORT).show();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .isCenterLabel(false)

                .build();
        pvCustomTime.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Switching on adds an event. Switching off only opens the dialog, which does the
        // unchecking and the deletion.
        if (view.isChecked() == true) {
            sw_btn.setChecked(true);
            flag = 1;
            //提醒时间的日历对象
            Calendar calendarTime = Calendar.getInstance();
            Log.i("jht_end", calendarTime + "");
            int year = calendarTime.get(calendarTime.YEAR);//年
            int month = calendarTime.get(calendarTime.MONTH) + 1;//月
            int day = calendarTime.get(calendarTime.DATE);//日
            Calendar remindCal = Calendar.getInstance();
            try {
                // Strips the 每天 prefix and parses HH:mm, and only the hour and minute of the
                // result are used. If parsing fails, remindCal keeps the current time, so the
                // current hour and minute are used instead.
                remindCal.setTime(new SimpleDateFormat("HH:mm").parse(tv_time.getText().toString().replace("每天", "")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int newhour = remindCal.get(Calendar.HOUR_OF_DAY);
            int newmin = remindCal.get(Calendar.MINUTE);//分
            //开始时间
            Calendar startTime = calendarTime;
            startTime.set(year, month - 1, day, newhour, newmin);
            //结束时间
            Calendar endTime = Calendar.getInstance();
            try {
                //考试时间转换到日历对象
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
                // This parses the exam date picked on this screen, or else the one loaded from the
                // server. If there is none or parsing fails, no event is added.
                String examDate = datePicked == 1 ? tv_date.getText().toString() : class_name;
                if (examDate == null) {
                    return;
                }
                Date date = sdf1.parse(examDate);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");//年
                SimpleDateFormat sdf3 = new SimpleDateFormat("MM");//月
                SimpleDateFormat sdf4 = new SimpleDateFormat("dd");//日
                String str2 = sdf2.format(date);
                String str3 = sdf3.format(date);
                String str4 = sdf4.format(date);
                // Calendar months are 0-based, hence the -1. The end falls on the exam day at the
                // reminder hour and minute.
                endTime.set(Integer.valueOf(str2), Integer.valueOf(str3) - 1, Integer.valueOf(str4), newhour, newmin);
                // The title built here must equal the one passed to deleteCalendarEvent in
                // showNormalDialog, or the event cannot be found again.
                CalendarReminderUtils.addCalendarEvent(this, "金题库" + class_name1 + "刷题计划今日学习任务提醒",
                        "你制定的今日学习计划开始啦，快去打开金题库APP，让你医考轻松过关", startTime, endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            showNormalDialog();
        }
    }

    /**
     * dialog
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(SetUpAPathActivity.this);
        // The dialog cannot be cancelled, so the user must press a button, and each button then
        // sets the switch to match.
        normalDialog.setCancelable(false);
        normalDialog.setTitle("确定要关闭每日学习提醒吗?");
        normalDialog.setMessage("没有提醒的计划,会遗忘的哦~");
        normalDialog.setPositiveButton("坚持关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming keeps the switch off, sets flag to 0 for the next save and
                        // removes the event by its title.
                        sw_btn.setChecked(false);
                        flag = 0;
                        //删除提醒
                        CalendarReminderUtils.deleteCalendarEvent(SetUpAPathActivity.this, "金题库" + class_name1 + "刷题计划今日学习任务提醒");
                    }
                });
        normalDialog.setNegativeButton("暂不关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining turns the switch back on and leaves flag unchanged.
                        sw_btn.setChecked(true);
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Builds an hour-and-minute picker that starts at the current time. Its callback writes
     * "每天HH:mm" into the view given to show, the format the save button splits.
     */
    public void initTime() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 11, 28);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView tv = (TextView) v;
                tv.setText("每天" + new SimpleDateFormat("HH:mm").format(date));
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "", "", "")//单位
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(21)//字体大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }
}
