/*
 * Builds the "my" page, showing the user's nickname, avatar, study statistics, exam countdown,
 * target and gold coins, and routing taps to settings, profile, gold, chat and login screens. Each
 * onResume calls init, which shows locally cached name and avatar at once and then calls initData,
 * whose server reply overwrites the statistics. Every button except back, chat and login first
 * passes LoginUtils.showLoginDialogToLogin. Changing the avatar is a chain of activity results:
 * camera or gallery, then a system crop writing to a file under temp, then upLoad posting that
 * file. The crop output path is kept in imgPath and saved across recreation so the crop result can
 * still find it.
 */
package com.selvobex.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.DateBean;
import com.selvobex.entity.GetUserInfoBean;
import com.selvobex.entity.StringEntity;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.hometiku.persion_center.MyInformationActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.login.OneclickLogin;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.SelectPhoto;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.selvobex.yishi.SetActivity;
import com.loopj.android.http.RequestParams;
import com.meiqia.meiqiasdk.imageloader.MQGlideImageLoader4;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 功能：我的
 */
public class MyActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera, gallery and
     * crop results apart by these values.
     */
    private final int GALLERY_REQUEST_CODE = 1;
    private final int CAMERA_REQUEST_CODE = 2;
    private final int CROP_REQUEST_CODE = 3;
    /**
     * Used only as a permission request code, so sharing the value 1 with GALLERY_REQUEST_CODE
     * does not mix with activity results.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**
     * Directory that crop creates on demand and writes each cropped avatar into.
     */
    private File temp = new File("/sdcard/jintiku/Cache");
    private SelectPhoto selectPhoto;
    /**
     * The camera's output file, rebuilt in onActivityResult from the same directory and
     * PHOTO_FILE_NAME that onTakePhoto passed to the camera.
     */
    private File tempFile;
    private LinearLayout lin_meiqia, ll_myinformation, ll_textobjectives, ll_testday, ll_jinbi;
    private TextView image_back;
    /**
     * 个人中心
     */
    private ImageView imageView_setHeadImage;
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Absolute path of the crop output, set before the crop starts and read when CROP_REQUEST_CODE
     * returns; it is saved in the instance state so it survives recreation while the crop screen
     * is open.
     */
    private String imgPath;
    /**
     * Target file of the current crop, named by getPhotoFileName inside temp.
     */
    private File corp_file;
    private TextView textView_nickName, tv_do_total_number, tv_total_duration, tv_testresult, tv_jinbi, tv_yj;
    private String getName;
    /*头像*/
    private String getHead;
    private ImageView iv_shezhi;
    private Intent intent;
    /*累计学习天数*/
    private TextView tv_learn_days;
    /*还有多少天考试*/
    private TextView tv_testday;
    private Dialog mCheckClassDialog;
    private LinearLayout lin_welfare, lin_login;
    /**
     * Gold balance from the last successful user-info reply; it stays null until one arrives and
     * is passed as the "jinbi" extra to EnragoldActivity.
     */
    private String jintiku_gold_coin;
    /**
     * 目标ID
     */
    private String subjectId;


    /**
     * Only binds views here; data filling happens in init on every resume, and click wiring
     * happens in addOnClick.
     */
    @Override
    public void initView() {
        selectPhoto = new SelectPhoto();//图片处理
        setContentView(R.layout.my_activity);
        // 头像
        imageView_setHeadImage = (ImageView) findViewById(R.id.imageView_setHeadImage);
        // 昵称
        textView_nickName = (TextView) findViewById(R.id.textView_nickName);
        // 设置
        iv_shezhi = (ImageView) findViewById(R.id.iv_shezhi);
        // 个人资料
        ll_myinformation = (LinearLayout) findViewById(R.id.ll_myinformation);
        // 我的目标
        ll_textobjectives = (LinearLayout) findViewById(R.id.ll_textobjectives);
        //备考计划
        ll_testday = (LinearLayout) findViewById(R.id.ll_testday);
        //考试时间
        tv_testday = (TextView) findViewById(R.id.tv_testday);
        // 我的金币
        ll_jinbi = (LinearLayout) findViewById(R.id.ll_jinbi);
        // 美洽
        lin_meiqia = (LinearLayout) findViewById(R.id.lin_meiqia);
        lin_welfare = (LinearLayout) findViewById(R.id.lin_welfare);
        // 返回
        image_back = (TextView) findViewById(R.id.image_back);
        // 免登陆进入
        lin_login= (LinearLayout)findViewById(R.id.lin_login);
        //未完善资料
        tv_yj =(TextView) findViewById(R.id.tv_yj);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending crop path so that if the process or activity is recreated during the
        // crop, upLoad still gets the right file.
        outState.putString("imgPath", imgPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path written in onSaveInstanceState; it is null if no crop was pending.
        imgPath = savedInstanceState.getString("imgPath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs on every return to this screen, so an avatar or name changed elsewhere and
        // cached in SPManager is shown again and the server data is refreshed.
        init();
    }


    /**
     * 初始化页面上的数据
     */
    public void init() {
        // The lin_login branch of onClick reuses this Intent, so it is recreated here on each
        // resume.
        intent = new Intent();
        // 获取昵称和头像
        getName = SPManager.getUserName(this);
        getHead = SPManager.getSImage(this);
        // 学习天数
        tv_learn_days = (TextView) findViewById(R.id.tv_learn_days);
        // 做题道 数
        tv_do_total_number =  (TextView) findViewById(R.id.tv_do_total_number);
        // 学习时长
        tv_total_duration =  (TextView) findViewById(R.id.tv_total_duration);
        // 目标
        tv_testresult = (TextView) findViewById(R.id.tv_testresult);
        // 金币
        tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
        intent = new Intent();
        // 获取昵称
        getName = SPManager.getUserName(this);
        subjectId = getIntent().getStringExtra("subjectId");
        ILog.d("Imageview ==" + getHead);
        ILog.d("getName ==" + getName);
        //设置用户头像
        Glide.with(this).load(getHead == null ? "" : getHead)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.my_head_image))
                .into(imageView_setHeadImage);

        // An empty stored user id means not logged in: the welfare block shows and the name reads
        // as a login prompt; otherwise the cached name is used, falling back to a generic label
        // when empty.
        if(!TextUtils.isEmpty(SPManager.getUserId(this)))
        {
            if (!TextUtils.isEmpty(getName)) {
                textView_nickName.setText(getName);

            } else {
                textView_nickName.setText("学员");
            }
            // Hidden for logged-in users; initData also hides it on any successful reply.
            lin_welfare.setVisibility(View.GONE);
        }
        else
        {
            lin_welfare.setVisibility(View.VISIBLE);
            textView_nickName.setText("登录注册");
        }
        // Runs after the cached values are shown, so the network reply arrives later and
        // overwrites nickname, statistics and countdown.
        initData();

    }

    /**
     * 请求网络获取数据
     */
    private void initData() {
        // Sends no explicit parameters; the user is identified by whatever HH attaches to the
        // request.
        RequestParams params = new RequestParams();
        // 用户登录信息
        HH.init(Address.GETUSERINFO, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String response) {
                        // fastjson maps the reply onto GetUserInfoBean; on failure only the server
                        // message is toasted and the previous view values remain.
                        GetUserInfoBean dataBean = JSON.parseObject(response, GetUserInfoBean.class);
                        if (dataBean.isSuccess()) {
                            // An info_status of exactly "1" hides the incomplete-profile hint
                            // tv_yj; any other value shows it.
                            if (dataBean.getEntity().getUser_info().getInfo_status().equals("1"))
                            {
                                tv_yj.setVisibility(View.GONE);
                            }
                            else
                            {
                                tv_yj.setVisibility(View.VISIBLE);
                            }
                            //用户名
                            textView_nickName.setText(dataBean.getEntity().getUser_info().getNickname());
                            // 累计学习
                            tv_learn_days.setText(dataBean.getEntity().getUser_info().getLearn_days() + "天");
                            // 做题数量
                            tv_do_total_number.setText(dataBean.getEntity().getUser_info().getDo_total_number() + "道");
                            // 学习时长
                            tv_total_duration.setText(dataBean.getEntity().getUser_info().getTotal_duration() + "小时");
                            //目标
                            tv_testresult.setText(SPManager.getProfessionName(MyActivity.this));
                            //还有多少天考试
                            tv_testday.setText(dataBean.getEntity().getUser_info().getCountdown());
                            lin_welfare.setVisibility(View.GONE);
                            tv_jinbi.setVisibility(View.VISIBLE);
                            // Kept in a field so the gold button can forward the same value
                            // without another request.
                            jintiku_gold_coin = dataBean.getEntity().getUser_info().getJintiku_gold_coin();
                            tv_jinbi.setText(jintiku_gold_coin);
                        } else {
                            ToastUtil.show(MyActivity.this, dataBean.getMessage(), 2);
                        }
                    }

                }).post();

    }


    @Override
    public void addOnClick() {
        // Back, chat, avatar and login go through ClickUtils; the other rows set this activity
        // directly as listener, and all end in onClick.
        ClickUtils.setClickListener(this, lin_meiqia, image_back, imageView_setHeadImage,lin_login);
        iv_shezhi.setOnClickListener(this);
        ll_myinformation.setOnClickListener(this);
        ll_textobjectives.setOnClickListener(this);
        ll_testday.setOnClickListener(this);
        ll_jinbi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent_jump;
        switch (v.getId()) {
            case R.id.iv_shezhi:
                // Each gated case proceeds only when showLoginDialogToLogin returns true; the fast
                // double-click check then drops a repeated tap so one screen is started per tap.
                if (LoginUtils.showLoginDialogToLogin(this, "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent_jump = new Intent();
                    intent_jump.setClass(this, SetActivity.class);
                    startActivity(intent_jump);
                }
                break;
            case R.id.ll_myinformation:
                if (LoginUtils.showLoginDialogToLogin(this, "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent_jump = new Intent();
                    intent_jump.setClass(this, MyInformationActivity.class);
                    startActivity(intent_jump);
                }
                break;
            case R.id.ll_textobjectives:
                if (LoginUtils.showLoginDialogToLogin(this, "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    testobject();
                }
                break;
            case R.id.ll_testday:
                // The exam-date row has no double-click check, so each accepted tap builds and
                // shows a new picker.
                if (LoginUtils.showLoginDialogToLogin(this, "")) {
                    showDate();
                }
                break;
            case R.id.ll_jinbi:
                //我的金币
                if (LoginUtils.showLoginDialogToLogin(this, "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    intent_jump = new Intent();
                    intent_jump.setClass(this, EnragoldActivity.class);
                    // Forwards the cached gold value and the subjectId from this activity's
                    // launching intent; either may be null.
                    intent_jump.putExtra("jinbi", jintiku_gold_coin);
                    intent_jump.putExtra("subjectId", subjectId);
                    startActivity(intent_jump);
                }
                break;
            case R.id.imageView_setHeadImage:
                //修改头像
                if (LoginUtils.showLoginDialogToLogin(this, "")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    headPortrait();
                }
                break;
            case R.id.image_back:
                //返回
                finish();
                break;
            case R.id.lin_meiqia:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //美洽
                conversationWrapper();
                break;
            case R.id.lin_login:
                //免登陆进来
                if(TextUtils.isEmpty(SPManager.getUserId(this)))
                {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // Uses the Intent field built in init; the case only acts when no user id is
                    // stored, so logged-in users get no action.
                    intent.setClass(this, OneclickLogin.class);
                    intent.putExtra("information", "登录");
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 选择职业
     */
    private void testobject() {
        // The dialog is kept in a field so both buttons' listeners can dismiss it.
        mCheckClassDialog = new Dialog(this, R.style.loading_dialog);
        final View inflate = View.inflate(this, R.layout.dialog_copy_ios, null);
        mCheckClassDialog.setCancelable(true);
        mCheckClassDialog.setContentView(inflate, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_title = (TextView) inflate
                .findViewById(R.id.tv_title);
        TextView tv_subjecttile = (TextView) inflate
                .findViewById(R.id.tv_subjecttile);
        TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) inflate.findViewById(R.id.tv_two);
        tv_title.setText("是否更换目标");
        tv_subjecttile.setText(Html.fromHtml("您当前的目标是<font color=#387dfc>" + SPManager.getProfessionName(this) + "</font>"));
        tv_one.setText("确认更换");
        tv_two.setText("我再想想");
        // The cancel button only dismisses; nothing is changed.
        tv_two.setOnClickListener(v -> {
            if (mCheckClassDialog != null) {
                mCheckClassDialog.dismiss();
            }

        });
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckClassDialog != null) {
                    mCheckClassDialog.dismiss();
                }
                // Confirming dismisses first, then opens the target chooser with from set to
                // "TiKuFragment".
                Intent intent = new Intent(MyActivity.this, FirstClassMajorActivity.class);
                intent.putExtra("from", "TiKuFragment");
                // Request code 9999 is not one of the three codes onActivityResult handles, so
                // that result falls through with no action here.
                startActivityForResult(intent, 9999);
            }
        });
        mCheckClassDialog.show();
    }

    /**
     * 时间选择器
     */
    private void showDate() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is compared with the current instant; an earlier date triggers
                // only a toast and no request.
                Long nowtime = new Date().getTime();
                if (date.getTime() >= nowtime) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String time = formatter.format(date);
                    RequestParams params = new RequestParams();
                    // The saved exam date is sent as yyyy-MM-dd with the subjectId this activity
                    // was launched with.
                    params.put("new_subject_id", subjectId);
                    params.put("exam_date", time);
                    HH.init(Address.SAVEUSEREXAMTIME, params).call(new EntityHttpResponseHandler() {
                        @Override
                        public void callBack(String response) {
                            DateBean dataBean = JSON.parseObject(response, DateBean.class);
                            if (dataBean.isSuccess()) {
                                // The reply's countdown replaces the row text and is turned blue
                                // to mark it as freshly set.
                                tv_testday.setText(dataBean.getEntity().getCountdown() + "");
                                tv_testday.setTextColor(Color.BLUE);
                                // The countdown is also cached in SPManager as a string.
                                SPManager.setTime(MyActivity.this, dataBean.getEntity().getCountdown() + "");
                            } else {
                                ToastUtil.show(MyActivity.this, dataBean.getMessage(), 2);
                            }
                        }

                    }).post();

                } else {
                    Toast.makeText(MyActivity.this, "不能超过当前日期", Toast.LENGTH_SHORT).show();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择考试时间")//标题文字
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }


    /**
     * 调用美洽
     */
    private void conversationWrapper() {
        // Opens chat only when write-storage permission is already held; otherwise it asks for it
        // with WRITE_EXTERNAL_STORAGE_REQUEST_CODE and starts nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            Intent intent = new MQIntentBuilder(this).build();
            // The chat screen's image loader is set to its Glide 4 adapter just before the chat
            // activity starts.
            MQImage.setImageLoader(new MQGlideImageLoader4());
            startActivity(intent);
        }
    }


    /**
     * 个人中心设置头像
     */
    private void headPortrait() {
        // Without camera permission it toasts and returns without asking, so neither camera nor
        // gallery choice is offered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(this, "未获取相机权限,请手动开启！", 2);
            return;
        }
        selectPhoto.show(this);
        selectPhoto.setOnTakePhotoListener(new SelectPhoto.OnTakePhotoListener() {
            @Override
            public void onTakePhoto() {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (hasSdcard()) {
                    // The photo goes to PHOTO_FILE_NAME at the external storage root; without
                    // mounted storage no output is given, and onActivityResult then shows the
                    // no-card toast.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                }
                // The result arrives in onActivityResult under CAMERA_REQUEST_CODE, which starts
                // crop on the saved file.
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        });
        selectPhoto.setOnSelectPhotoListener(new SelectPhoto.OnSelectPhotoListener() {
            @Override
            public void onSelectPhoto() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                intent.setType("image/*");
                // The picked image's Uri comes back in the result Intent's data under
                // GALLERY_REQUEST_CODE.
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }
        });

    }


    //判断存储卡是否存在
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts as usable; read-only or removed storage returns
        // false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    //图片路径
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        // The quoted IMG is literal, so names are "IMG_" plus 14 digits of year to second plus
        // ".jpg"; two crops in the same second get the same name.
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A result other than RESULT_OK, such as a cancel, matches no branch and does nothing.
            if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
                // A gallery result without data is ignored silently.
                if (null == data) {
                    return;
                }
                Uri uri = data.getData();
                crop(uri);
            } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
                // Storage is checked again because the camera wrote to external storage; the file
                // is rebuilt from the same name rather than read from the result Intent.
                if (hasSdcard()) {
                    tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                    crop(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {
                // Uploads the file whose path crop stored in imgPath before launching; a missing
                // file makes upLoad throw, and the catch below reports it.
                upLoad(new File(imgPath));
            }
        } catch (Exception e) {
            // Any failure in picking, cropping or uploading is logged and the user is told the
            // upload failed.
            ILog.err(e.getMessage());
            ToastUtil.show(this, "上传失败", 1);
        }

    }


    //裁剪头像
    private void crop(Uri uri) {
        // mkdirs creates any missing parent directories too; its result is not checked, so a
        // failure shows up later when the crop output is written or read.
        if (!temp.exists()) {
            temp.mkdirs();
        }
        // Each crop gets a fresh timestamped name, so earlier avatars in temp are not overwritten
        // unless made in the same second.
        corp_file = new File(temp, getPhotoFileName());
        // This crop action is not part of the public SDK. If a device has no handler,
        // startActivityForResult throws; because crop is only called from onActivityResult, that
        // exception lands in its catch, which logs it and tells the user.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // An aspect of 1:1 with an output of 350 by 350 makes the crop a square avatar of 350
        // pixels a side.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // The result is also written to EXTRA_OUTPUT below, and only that file is used afterwards,
        // via imgPath.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(corp_file));
        // Set before startActivityForResult so the path already exists in the field if the
        // activity is saved while the crop runs.
        imgPath = corp_file.getAbsolutePath();
        startActivityForResult(intent, CROP_REQUEST_CODE);

    }


    //上传头像
    private void upLoad(File file) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // loopj's RequestParams sends a File value as a multipart part and throws
        // FileNotFoundException if it is absent, which onActivityResult catches.
        params.put("userIcon", file);
        params.put("uid", SPManager.getUserId(this));
        HH.init(Address.UPLOADIMAGE, params)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String response) {
                        StringEntity httpResponse = JSON.parseObject(response, StringEntity.class);
                        // Success is the exact string "true"; on success the entity holds the new
                        // avatar address, which is shown at once with the same circle crop as
                        // init.
                        if (httpResponse.getSuccess().equals("true")) {
                            Glide.with(MyActivity.this).load(httpResponse.getEntity() == null ? "" : httpResponse.getEntity())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.my_head_image))
                                    .into(imageView_setHeadImage);
                            // Caching the new address lets the next init show the avatar before
                            // the server reply.
                            SPManager.setSImage(MyActivity.this, httpResponse.getEntity());
                            ToastUtil.show(MyActivity.this, "上传成功", 0);
                        } else {
                            ToastUtil.show(MyActivity.this, "上传失败", 1);
                        }
                    }
                }).post();
    }
}
