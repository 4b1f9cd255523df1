/*
 * Lets the user view and change a study plan's daily question count, exam date, reminder time and
 * reminder switch, then posts the changes to the server. initView reads subjectId, plan_id,
 * product_id and type from the launching intent. When type is 1 it loads the plan from the AI
 * settings endpoint and locks the date and count; otherwise it loads from the plan config
 * endpoint. Loads and pickers write their values as text into tv_datinum, tv_time and class_name,
 * and the save handler in addOnClick parses that text back into request parameters. After a
 * successful save, a dialog shows the server message; its button returns result code 2 and
 * finishes the screen.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.aiappraisal.entity.AiPlanSettingEntity;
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
 * 调整计划
 */
public class AdjustmentPathActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener{

    /**
     * Shows the daily count as "每日N道". The save handler pulls the first run of digits out of this
     * text, so any new format must still contain the number.
     */
    private TextView tv_datinum;
    private TextView tv_doctorName;
    private TextView tv_date;
    /**
     * Holds "每天HH:mm". Save splits it on "每天" and sends the second piece as remind_time.
     */
    private TextView tv_time;
    private SwitchButton sw_btn;
    /**
     * Greyed save button, visible while the count is zero. It only shows a prompt and never saves.
     */
    private TextView tv_buttonhui;
    /**
     * Active save button, visible once a count is set. It is the only path that posts the plan.
     */
    private TextView tv_buttonlan;
    /**
     * Reminder-time picker. initTime rebuilds it on every tv_time click, so it always starts at
     * the current time.
     */
    private TimePickerView pvTime;

    private LinearLayout ll_date;

    /**
     * Exam date in display form "yyyy年MM月dd日". It is set by a load or by the date picker, and it
     * is parsed back from that form both when saving without a picked date and when adding the
     * calendar reminder.
     */
    private String class_name;
    /**
     * Name used in the calendar event title. Adding and deleting the reminder both match on that
     * title, so it must not change between the two calls.
     */
    private String class_name1;
    private String subjectId;
    /**
     * Reminder status sent as remind_status: 1 means on and 0 means off. It is updated alongside
     * sw_btn.
     */
    private int flag=0;
    private String mPlanId, mPrductId;
    /**
     * A value of 1 selects AI plan mode. Any other value, including the default 0 when the extra
     * is missing, uses the regular plan endpoints.
     */
    private int mType;
    private SaveBrushQuestionPlanConfigBean saveBrushQuestionPlanConfigBean;
    /**
     * Exam date sent on save. The date picker fills it in yyyy-MM-dd form; in AI mode it is copied
     * unchanged from the server's exam_date.
     */
    private String examDateIso;
    /**
     * Set to 1 only after the user picks a future date. Save then sends examDateIso instead of
     * rebuilding the date from class_name.
     */
    private int dateSelected = 0;
    private ImageView image_right_one;

    /**
     * Binds the views and reads the intent extras before choosing a load. mType is read here
     * because it selects both the endpoint used now and the save branch used later.
     */
    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_djestment_apath, "调整计划");
        tv_datinum =findViewById(R.id.tv_datinum);
        tv_doctorName =findViewById(R.id.tv_doctorName);
        ll_date =findViewById(R.id.ll_date);
        tv_date =findViewById(R.id.tv_date);
        sw_btn =findViewById(R.id.sw_btn);
        tv_buttonhui =findViewById(R.id.tv_buttonhui);
        tv_buttonlan =findViewById(R.id.tv_buttonlan);
        tv_time =findViewById(R.id.tv_time);
        image_right_one = findViewById(R.id.image_right_one);

        subjectId = getIntent().getStringExtra("subjectId");
        mPlanId = getIntent().getStringExtra("plan_id");
        mPrductId = getIntent().getStringExtra("product_id");
        mType = getIntent().getIntExtra("type", 0);
        if(mType == 1){
            initAiData();
        }else{
            initData();
        }
    }


    /**
     * 初始化AI刷题计划数据
     */
    private void initAiData() {
        // Loads the AI plan for subjectId and plan_id, using the same button and switch logic as
        // initData. The exam date and count stay visible but are disabled, and the name comes from
        // the profession name stored in SPManager rather than from the response.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("plan_id", mPlanId);
        HH.init(Address.GET_AI_PLAN_SETTINGS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                AiPlanSettingEntity bean = JSON.parseObject(json, AiPlanSettingEntity.class);
                if (bean.isSuccess()) {
                    // A count of 0 leaves only the greyed button showing, so nothing can be saved
                    // until a count is chosen.
                    if (bean.getEntity().getQuestion_number().equals(0)) {
                        tv_buttonlan.setVisibility(View.GONE);
                        tv_buttonhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_buttonlan.setVisibility(View.VISIBLE);
                        tv_buttonhui.setVisibility(View.GONE);
                    }
                    if (bean.getEntity().getRemind_status().equals(1)) {
                        sw_btn.setChecked(true);
                        flag = 1;
                    } else {
                        sw_btn.setChecked(false);
                        flag = 0;
                    }

                    class_name = bean.getEntity().getExam_date();
                    tv_date.setText("" + class_name);
                    // Copied without reformatting, so it is sent exactly as the server returned
                    // it.
                    examDateIso = class_name;
                    // Hiding the arrow and disabling ll_date means showDate cannot open, so
                    // dateSelected stays 0 in this mode.
                    image_right_one.setVisibility(View.GONE);
                    tv_date.setEnabled(false);
                    ll_date.setEnabled(false);
                    String profession_name = SPManager.getProfessionName(AdjustmentPathActivity.this);
                    class_name1=profession_name;
                    tv_doctorName.setText("" + class_name1);
                    tv_datinum.setText("每日" + bean.getEntity().getQuestion_number()+ "道");
                    tv_datinum.setTextColor(getResources().getColor(R.color.color_333));
                    tv_datinum.setBackground(getResources().getDrawable(R.drawable.backtextcolor101));
                    // Disabling the count view blocks the NumPicker, because its click listener
                    // never fires.
                    tv_datinum.setEnabled(false);
                    tv_time.setText("每天" + bean.getEntity().getRemind_time());
                }else{
                    ToastUtil.show(AdjustmentPathActivity.this, bean.getMessage(),2);
                }
            }
        }).post();
    }

    /**
     * 初始化刷题计划数据
     * */
    private void initData() {
        // Loads the regular plan for subjectId. Unlike AI mode, the date and count stay editable
        // and the name comes from the response's class name.
        RequestParams params = new RequestParams();
        params.put("new_subject_id",subjectId);
        HH.init(Address.GETBRUSHQUESTIONPLANCONFIG, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                GetBrushQuestionPlanConfigBean bean = JSON.parseObject(json, GetBrushQuestionPlanConfigBean.class);
                if (bean.isSuccess()) {
                    if (bean.getEntity().getQuestion_number().equals(0)) {
                        tv_buttonlan.setVisibility(View.GONE);
                        tv_buttonhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_buttonlan.setVisibility(View.VISIBLE);
                        tv_buttonhui.setVisibility(View.GONE);
                    }
                    if (bean.getEntity().getRemind_status().equals(1)) {
                        sw_btn.setChecked(true);
                        flag = 1;
                    } else {
                        sw_btn.setChecked(false);
                        flag = 0;

                    }
                    // Save and the reminder code both parse this value in "yyyy年MM月dd日" form by
                    // cutting at 年, 月 and 日.
                    class_name = bean.getEntity().getExam_date();
                    tv_date.setText("" + class_name);
                    class_name1 = bean.getEntity().getClass_name();
                    tv_doctorName.setText("" + class_name1);
                    tv_datinum.setText("每日" + bean.getEntity().getQuestion_number()+ "道");
                    tv_time.setText("每天" + bean.getEntity().getRemind_time());
                }else{
                    ToastUtil.show(AdjustmentPathActivity.this, bean.getMessage(),2);
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        //自定义弹框
        final NumPicker np = new NumPicker(this);
        np.setOnCancelListener(new NumPicker.OnCancelClickListener() {//取消按钮
            @Override
            public void onClick() {
                np.dismiss();
            }
        });
        np.setOnComfirmListener(new NumPicker.onComfirmClickListener() {//确认按钮
            @Override
            public void onClick(int position) {
                if (Utils.isFastDoubleClick()) return;
                // Maps the picker position to a count: 0→5, 1→10, 2→15, 3→20, 4→25, and any other
                // position→30. For example, position 2 writes "每日15道".
                if (position == 0) {
                    tv_datinum.setText("每日5道");
                } else if (position == 1) {
                    tv_datinum.setText("每日10道");
                } else if (position == 2) {
                    tv_datinum.setText("每日15道");
                } else if (position == 3) {
                    tv_datinum.setText("每日20道");
                } else if (position == 4) {
                    tv_datinum.setText("每日25道");
                }else{
                    tv_datinum.setText("每日30道");
                }
                if ((tv_datinum.getText().equals("设置答题量")) || (tv_datinum.getText().equals("0道"))) {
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
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                np.show();
            }
        });

        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                showDate();

            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // initTime must run before show because pvTime is built there. Passing tv_time
                // makes it the view v that the select callback writes into.
                initTime();
                pvTime.show(tv_time);
            }
        });

        sw_btn.setOnCheckedChangeListener(this);

        tv_buttonhui.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())return;
                ToastUtil.showCollect(AdjustmentPathActivity.this, "请选择题目数量",2);
            }
        });

        tv_buttonlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())return;
                // For example, "每天08:30" split on "每天" gives ["", "08:30"], so split[1] is
                // "08:30".
                String[] split = tv_time.getText().toString().split("每天");
                String s = tv_datinum.getText().toString();
                // Finds the first digit run, so "每日15道" gives m.group() "15". Only the regular
                // branch sends it.
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(s);
                m.find();
                RequestParams params = new RequestParams();
                // AI save sends only the plan id, reminder time and status. The count and exam
                // date are not posted in this mode.
                if (mType == 1) {//智能刷题
                    params.put("plan_id", mPlanId);
                    params.put("remind_time", split[1]);
                    params.put("remind_status", flag);
                    HH.init(Address.SAVE_AI_PLAN, params).call(new EntityHttpResponseHandler() {
                        @Override
                        public void callBack(String json) {
                            saveBrushQuestionPlanConfigBean = JSON.parseObject(json, SaveBrushQuestionPlanConfigBean.class);
                            if (saveBrushQuestionPlanConfigBean.isSuccess()) {
                                Remember();
                            }else{
                                ToastUtil.show(AdjustmentPathActivity.this, saveBrushQuestionPlanConfigBean.getMessage(),2);
                            }
                        }
                    }).post();

                } else {
                    params.put("new_subject_id", subjectId);
                    params.put("question_number", m.group());
                    params.put("remind_time", split[1]);
                    params.put("remind_status", flag);
                    // A picked date is already in yyyy-MM-dd form. Otherwise class_name is rebuilt
                    // by taking the text before 年, between 年 and 月, and between 月 and 日, joined
                    // with dashes, so "YYYY年MM月DD日" becomes "YYYY-MM-DD".
                    if(dateSelected == 1){
                        params.put("exam_date", examDateIso);
                    }else{
                        String str = class_name.substring(0, class_name.indexOf("年")) + "-" +
                                class_name.substring(class_name.indexOf("年") + 1, class_name.indexOf("月")) + "-"+
                                class_name.substring(class_name.indexOf("月") + 1, class_name.indexOf("日"));
                        params.put("exam_date", str);
                    }
                    HH.init(Address.SAVEBRUSHQUESTIONPLANCONFIG, params).call(new EntityHttpResponseHandler() {
                        @Override
                        public void callBack(String json) {
                            saveBrushQuestionPlanConfigBean = JSON.parseObject(json, SaveBrushQuestionPlanConfigBean.class);
                            if (saveBrushQuestionPlanConfigBean.isSuccess()) {
                                Remember();
                            } else {
                                ToastUtil.show(AdjustmentPathActivity.this, saveBrushQuestionPlanConfigBean.getMessage(),2);
                                
                            }
                        }
                    }).post();
                }
            }
        });

    }


    /**
     * Opens a picker with only year, month and day columns. A choice counts only if its
     * milliseconds are later than the current time. Accepting it updates examDateIso, the display,
     * class_name and dateSelected together; rejecting it shows a toast and leaves all four
     * unchanged.
     */
    private void showDate() {
        //时间选择器 ，自定义布局
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //如果在今天显示时间之前，就提示不可选。
                long dateTime = date.getTime();
                long time = new Date().getTime();
                if(dateTime > time){
                    dateSelected = 1;
                    // Produces two forms of one date: the display form that class_name parsing
                    // expects and the dashed form the server receives.
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日");
                    SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd");
                    examDateIso = fo.format(date);
                    tv_date.setText(formater.format(date));
                    class_name = formater.format(date);
                }else{
                    Toast.makeText(AdjustmentPathActivity.this, "您选择的考试时间已过期", Toast.LENGTH_SHORT).show();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .isCenterLabel(false)
                .build();
        pvCustomTime.show();
    }


    /**
     * Turning the switch on sets flag to 1 and adds a calendar event that runs from now until the
     * exam date. Turning it off does not touch flag here; the confirmation dialog decides.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view.isChecked()) {
            sw_btn.setChecked(true);
            flag = 1;
            //设置提醒
            // 开始时间
            Calendar startCalendar = Calendar.getInstance();
            Log.i("jht_end","" + startCalendar);
            // 现在几点就是几点，开始时间，小时为当前时间，分钟同理
            int year = startCalendar.get(Calendar.YEAR);
            int month = startCalendar.get(Calendar.MONTH) + 1;
            int day = startCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = startCalendar.get(Calendar.MINUTE);
            // Converts the month back to 0-based before setting, since Calendar months run from 0
            // to 11.
            startCalendar.set(year, month - 1, day, hour, minute);
            // 结束时间为考试日期
            Calendar endCalendar = Calendar.getInstance();

            try {
                SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日");
                // class_name must be in 年月日 form. If parsing throws, the exception is only printed
                // and no event is added, while flag stays 1.
                Date parse = formater.parse(class_name);
                SimpleDateFormat formate1 = new SimpleDateFormat("yyyy");
                SimpleDateFormat formate2 = new SimpleDateFormat("MM");
                SimpleDateFormat formate3 = new SimpleDateFormat("dd");
                // Year, month and day are read from the parsed date by formatting each field and
                // converting it to an int. The end time reuses the start's hour and minute, so
                // both ends fall at the same time of day.
                int year1 = Integer.valueOf(formate1.format(parse));//得到年
                int MONTH = Integer.valueOf(formate2.format(parse));//得到月
                int day1 = Integer.valueOf((formate3.format(parse)));//得到天
                endCalendar.set(year1, MONTH-1, day1, hour, minute);
                // 定义标题
                String title = "金题库" + class_name1+"刷题计划今日学习任务提醒";
                // 定义内容
                String content = "你制定的今日学习计划开始啦，快去打开金题库APP，让你医考轻松过关";
                //插入事件提醒
                CalendarReminderUtils.addCalendarEvent(this, title, content, startCalendar, endCalendar);
            }catch (ParseException e){
                e.printStackTrace();
            }
        } else {
            showNormalDialog();
        }

    }

    /**
     * Shows a non-cancelable confirmation. Confirming keeps the switch off, sets flag to 0 and
     * deletes the event by the same title used when adding it. Declining turns the switch back on.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setCancelable(false);
        normalDialog.setTitle("确定要关闭每日学习提醒吗?");
        normalDialog.setMessage("没有提醒的计划,会遗忘的哦~");
        normalDialog.setPositiveButton("坚持关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sw_btn.setChecked(false);
                        flag = 0;
                        CalendarReminderUtils.deleteCalendarEvent(AdjustmentPathActivity.this, "金题库"+ class_name1+"刷题计划今日学习任务提醒");
                    }
                });
        normalDialog.setNegativeButton("暂不关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sw_btn.setChecked(true);
                    }
                });

        normalDialog.show();
    }

    /**
     * Shows the save message from saveBrushQuestionPlanConfigBean, so it must be called only after
     * a successful parse. The button puts the extras onto the activity's own launching intent,
     * sets result code 2 and finishes.
     */
    private void Remember() {
        final Dialog reDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.remember_dialog, null);
        reDialog.setCancelable(false);
        reDialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_btn = (TextView) view.findViewById(R.id.tv_btn);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(saveBrushQuestionPlanConfigBean.getMessage());
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    reDialog.dismiss();
                    Intent intent = getIntent();
                    // product_id and type are returned only in AI mode; subjectId is returned in
                    // both modes.
                    if(mType == 1){
                        intent.putExtra("product_id", mPrductId);
                        intent.putExtra("type", mType);
                    }
                    intent.putExtra("subjectId", subjectId);
                    AdjustmentPathActivity.this.setResult(2, intent);
                    finish();
            }
        });
        reDialog.show();
    }

    /**
     * Builds a picker with only hour and minute columns, starting at the current time. The
     * callback writes "每天HH:mm" into whichever view was passed to show, which the save split
     * depends on.
     */
    public void initTime() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        final Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013,0,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029,11,28);
        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formater = new SimpleDateFormat("HH:mm");
                String format = formater.format(date);
                ((TextView) v).setText("每天" + format);
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "","","")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

}
