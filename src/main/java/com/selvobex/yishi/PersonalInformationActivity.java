/*
 * Shows and edits the signed-in user's profile: on every resume it fetches the profile and fills
 * each row, and tapping a row opens an editor (a text popup, the gender dialog, a date picker or
 * the photo picker). Each edit posts one key/value pair through setRequestParam and changes the
 * shown text only after the server reports success. The head image passes through a chain of
 * activity results: the camera or gallery result starts a square crop, and the crop result is
 * uploaded by upLoad. SPManager holds the cached head image and nickname that this screen reads
 * and updates, and str_gender carries the current gender into the selection dialog.
 */
package com.selvobex.yishi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.MyInfoEntity;
import com.selvobex.entity.StringEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.SelectPhoto;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity {

    private LinearLayout ll_image;
    private LinearLayout ll_nikename;
    private LinearLayout ll_age;
    private LinearLayout ll_sign;
    private LinearLayout ll_qrcode;
    private LinearLayout ll_gender;
    private LinearLayout ll_name;
    private LinearLayout ll_major;
    private LinearLayout ll_profession;
    private TextView tv_age;
    private TextView tv_sign;
    private TextView tv_nickname;
    private TextView tv_gender;
    private TextView tv_name;
    private TextView tv_major;
    private TextView tv_profession;


    private ImageView personal_image;
    /**
     * Absolute path of the crop output file. crop sets it before starting the crop activity, and
     * the crop result reads it, so the upload sends exactly the file the crop wrote.
     */
    private String imgPath;
    /**
     * Camera output file. It is rebuilt from the same external storage root and PHOTO_FILE_NAME
     * that onTakePhoto passed as EXTRA_OUTPUT.
     */
    private File tempFile;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell the
     * gallery, camera and crop results apart.
     */
    private final int GALLERY_REQUEST_CODE = 1;
    private final int CAMERA_REQUEST_CODE = 2;
    private final int CROP_REQUEST_CODE = 3;
    private SelectPhoto selectPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentViewWhileBar(R.layout.activity_personal_information, "个人信息");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // One SelectPhoto is created here and reused; its two listeners are set again on every tap
        // of the image row.
        selectPhoto = new SelectPhoto();
        personal_image = (ImageView) findViewById(R.id.personal_image);
        ll_image = (LinearLayout) findViewById(R.id.personal_image_layout);
        ll_nikename = (LinearLayout) findViewById(R.id.nickNameLayout);
        tv_nickname = (TextView) findViewById(R.id.personal_tv_nickname);
        ll_gender = (LinearLayout) findViewById(R.id.gender);
        ll_qrcode = (LinearLayout) findViewById(R.id.qrcodeNameLayout);
        tv_gender = (TextView) findViewById(R.id.gender_text);
        ll_name = (LinearLayout) findViewById(R.id.full_name);
        tv_name = (TextView) findViewById(R.id.full_name_text);
        ll_major = (LinearLayout) findViewById(R.id.major_in_science);
        tv_major = (TextView) findViewById(R.id.major_in_science_text);
        ll_profession = (LinearLayout) findViewById(R.id.apply_professional);
        tv_profession = (TextView) findViewById(R.id.apply_professional_text);
        ll_age = (LinearLayout) findViewById(R.id.ll_person_age);
        tv_age = (TextView) findViewById(R.id.tv_person_age);
        ll_sign = (LinearLayout) findViewById(R.id.ll_person_sign);
        tv_sign = (TextView) findViewById(R.id.tv_person_sign);
    }

    /**
     * Head image location read from SPManager at each resume, before the profile request is sent.
     */
    private String getHead;

    @Override
    protected void onResume() {
        super.onResume();
        getHead = SPManager.getSImage(this);
        // Running this on every resume reloads the profile after returning from any editor
        // activity, including the camera, gallery and crop screens.
        getshowMyInfofor();

    }

    /**
     * Posts the profile request and, on success, fills every row and refreshes the cached image
     * and nickname. Example: on a first launch with nothing cached, getHead is null, so Glide is
     * given "" and falls back to the my_head_image error drawable, and the fetched image is stored
     * so that the next resume loads it.
     */
    private void getshowMyInfofor() {
        HH.init(Address.INFO_SHOWMYINFOFORAPP).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }

            @Override
            public void callBack(String response) {
                MyInfoEntity infoEntity = JSON.parseObject(response, MyInfoEntity.class);
                if (infoEntity.isSuccess()) {
                    MyInfoEntity.Entity entity = infoEntity.getEntity();
                    // "0" shows 女, "1" shows 男, and any other code shows 保密. The raw code is kept
                    // in str_gender so the gender dialog opens with the matching choice.
                    str_gender = entity.getGender();
                    if (str_gender.equals("0")) {
                        tv_gender.setText("女");
                    } else if (str_gender.equals("1")) {
                        tv_gender.setText("男");
                    } else {
                        tv_gender.setText("保密");
                    }
                    tv_nickname.setText(entity.getNickname());
                    tv_name.setText(entity.getName());
                    tv_major.setText(entity.getSx_profession());
                    tv_sign.setText(entity.getIntroduction());
                    tv_age.setText(entity.getBirthday());
                    tv_profession.setText(entity.getProfessionName());
                    // The image shown is the one read into getHead at resume. The value fetched in
                    // this response is stored just below and is used from the next resume on.
                    Glide.with(PersonalInformationActivity.this)
                            .load(getHead == null ? "" : getHead)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.my_head_image))
                            .into(personal_image);
                    SPManager.setSImage(PersonalInformationActivity.this, entity.getSimage());
                    SPManager.setUserName(PersonalInformationActivity.this, entity.getNickname());
                } else {
                    // On an unsuccessful response the server's message is toasted and the rows
                    // keep their previous text.
                    ToastUtil.show(PersonalInformationActivity.this, infoEntity.getMessage(), 1);
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        // Registers this activity as the click handler for the rows; onClick then dispatches on
        // the view id.
        ClickUtils.setClickListener(this, ll_image, ll_qrcode, ll_name, ll_name, ll_nikename, ll_gender, ll_major, ll_age, ll_sign);
    }

    /**
     * Directory that crop writes its output into; crop creates it on demand.
     */
    private File temp = new File("/sdcard/jintiku/Cache");
    private File corp_file;

    /**
     * Posts a single profile field to the save endpoint. value is what the server stores and
     * contentview is what tv shows afterwards; they differ for gender, where "1" is sent but 男 is
     * displayed. A null tv skips the display update. On success a nickname is also written to
     * SPManager and a gender becomes the new str_gender. On failure the server message is toasted
     * and nothing local changes.
     */
    private void setRequestParam(final String key, final String value, final String contentview, final TextView tv) {

        RequestParams params = new RequestParams();
        params.put(key, value);
        HH.init(Address.INFO_SAVEMYINFOFORAPP, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                BaseEntity entity = JSON.parseObject(response, BaseEntity.class);
                if (entity.isSuccess()) {
                    ILog.d(key + "-----" + value + "_____" + response);
                    if ("nickname".equals(key)) {
                        SPManager.setUserName(PersonalInformationActivity.this, value);
                    }
                    ToastUtil.show(PersonalInformationActivity.this, "修改成功", 0);
                    ILog.d(key + "-----" + value + "_____" + response);
                    if ("nickname".equals(key)) {
                        SPManager.setUserName(PersonalInformationActivity.this, value);
                    }
                    if (tv != null) {
                        tv.setText(contentview);

                    }
                    if ("gender".equals(key)) {
                        str_gender = value;
                    }
                } else {
                    ToastUtil.show(PersonalInformationActivity.this, entity.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();
    }

    /**
     * Gender code used to preselect the dialog. It starts as "1" until the profile loads, and it
     * is overwritten by the loaded profile and by each successful save.
     */
    private String str_gender = "1";

    /**
     * Builds a dialog with three choices, preselected with the same mapping used for display: "0"
     * checks women, "1" checks man, and anything else checks non. A tap sends the code and closes
     * the dialog at once without waiting for the server; the row text changes only if the save
     * succeeds. Because the dialog is cancelable, back or an outside touch closes it without
     * sending anything.
     */
    public void showRadioGroup(String gender) {
        final Dialog nikenameD = new Dialog(this, R.style.loading_dialog);
        View inflate = View.inflate(this, R.layout.d_persioninfo, null);
        RadioButton man = (RadioButton) inflate.findViewById(R.id.rb_d_man);
        RadioButton women = (RadioButton) inflate.findViewById(R.id.rb_d_women);
        RadioButton non = (RadioButton) inflate.findViewById(R.id.rb_d_non);
        if (gender.equals("0")) {
            women.setChecked(true);
        } else if (gender.equals("1")) {
            man.setChecked(true);
        } else {
            non.setChecked(true);
        }
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestParam("gender", "1", "男", tv_gender);
                nikenameD.dismiss();
            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setRequestParam("gender", "0", "女", tv_gender);
                nikenameD.dismiss();
            }
        });
        non.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setRequestParam("gender", "2", "保密", tv_gender);
                nikenameD.dismiss();
            }
        });
        nikenameD.setCancelable(true);

        nikenameD.setContentView(inflate, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        nikenameD.show();
    }

    /**
     * Popup built by the latest showComment call; its confirm, cancel and outside-area handlers
     * dismiss it through this field.
     */
    PopupWindow popWnd;

    @SuppressLint("WrongConstant")
    private void showComment(final String mHint, final int num, final String key, final TextView tv) {
        View inflate = View.inflate(this, R.layout.pop_editpersoninfo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_canle = (TextView) inflate.findViewById(R.id.tv_canle);
        final TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
        et_input = (EditText) inflate.findViewById(R.id.et_input);
        et_input.setHint(mHint);
        // Keeps a count label and enforces the limit. Example with num 8: when there are 8
        // characters and the cursor is at the end, typing a ninth makes the length 9, which
        // exceeds 8, so the range 8..9 before the cursor is deleted and the cursor is put back at
        // 8. The setText call re-enters this watcher, which now sees 8 and changes nothing.
        et_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_input.getSelectionStart();
                editEnd = et_input.getSelectionEnd();
                tv_num.setText(temp.length() + "/" + num);
                if (temp.length() > num) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    et_input.setText(s);
                    et_input.setSelection(tempSelection);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is in the input is sent, including an empty string. The row shows the
                // saved text only once the server reports success.
                setRequestParam(key, et_input.getText().toString(), et_input.getText().toString(), tv);
                popWnd.dismiss();
            }
        });
        tv_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        popWnd = new PopupWindow(this);
        popWnd.setContentView(inflate);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The title view serves only as the window anchor; Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the screen.
        popWnd.showAtLocation(tv_while_title, Gravity.BOTTOM, 0, 0);
        // Prefilling goes through the watcher, so the counter is updated, and the cursor is placed
        // after the last character.
        et_input.setText(tv.getText());
        et_input.setSelection(tv.getText().length());
        inflate.findViewById(R.id.view_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so that it opens for the popup's input.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Input of the current editor popup; the length watcher and the confirm button read it.
     */
    EditText et_input;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_image_layout:
                // Camera permission is required for the whole image row, even when the user would
                // pick from the gallery; without it only a toast is shown.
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
                        //判断存储卡是否可以用，可用进行存储
                        if (hasSdcard()) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                            PHOTO_FILE_NAME)));
                        }
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                });
                selectPhoto.setOnSelectPhotoListener(new SelectPhoto.OnSelectPhotoListener() {
                    @Override
                    public void onSelectPhoto() {
                        // Opens any app that can pick an image; the chosen image's Uri comes back
                        // in the result data.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, GALLERY_REQUEST_CODE);
                    }
                });

                break;
            case R.id.gender:
                // Passing the current code makes the dialog open with the saved gender already
                // checked.
                showRadioGroup(str_gender);

                break;
            case R.id.full_name:
                // The length limits passed here are 8 for name, 10 for major, 8 for nickname and
                // 30 for the signature.
                showComment("请输入您的真实名字", 8, "name", tv_name);
                break;
            case R.id.major_in_science:
                showComment("请输入您的所学专业", 10, "sx_profession", tv_major);
                break;
            case R.id.nickNameLayout:
                showComment("请输入您的昵称", 8, "nickname", tv_nickname);
                break;


            case R.id.ll_person_sign:
                showComment("请输入您的个性签名", 30, "introduction", tv_sign);
                break;
            case R.id.ll_person_age:
                // The picker starts at 1 January 1980, since month indexes are 0-based. Picking 7
                // May 1990 arrives as (1990, 4, 7) and is sent and shown as "1990-5-7", without
                // zero padding.
                new DatePickerDialog(PersonalInformationActivity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String data = year + "-" + (month + 1) + "-" + dayOfMonth;
                        ILog.d(year + "-" + (month + 1) + "-" + dayOfMonth);
                        setRequestParam("birthday", data, data, tv_age);
                    }
                }, 1980, 0, 1).show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == GALLERY_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Uri originalUri = data.getData();        //获得图片的uri
                    crop(originalUri);
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {

                    if (hasSdcard()) {
                        // The camera always writes to the same fixed file name, so each new shot
                        // replaces the previous one.
                        tempFile = new File(Environment.getExternalStorageDirectory(),
                                PHOTO_FILE_NAME);
                        crop(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(PersonalInformationActivity.this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

            } else if (requestCode == CROP_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // imgPath was set by crop just before the crop activity started, so it points
                    // at that crop's output.
                    upLoad(new File(imgPath));

                }
            }
        } catch (Exception e) {
            ILog.err(e.getMessage());
        }
    }

    /**
     * Sends the image file and the user id in one request; loopj's RequestParams.put with a File
     * throws FileNotFoundException when the file is missing. Success is tested by comparing the
     * string "true". On success the returned entity string is loaded as the circular head image
     * and cached in SPManager; otherwise a generic failure toast is shown.
     */
    private void upLoad(File file) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("userIcon", file);
        params.put("uid", SPManager.getUId(this));

        HH.init(Address.UPLOADIMAGE, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }

            @Override
            public void callBack(String response) {
                StringEntity object = JSON.parseObject(response, StringEntity.class);
                if (object.getSuccess().equals("true")) {
                    Glide.with(PersonalInformationActivity.this)
                            .load(object.getEntity() == null ? "" : object.getEntity())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.my_head_image))
                            .into(personal_image);
                    SPManager.setSImage(PersonalInformationActivity.this, object.getEntity());
                    ToastUtil.show(PersonalInformationActivity.this, "上传成功", 0);
                } else {
                    ToastUtil.show(PersonalInformationActivity.this, "上传失败", 1);
                }
            }
        }).post();
    }

    /**
     * Ensures the cache directory exists, names a new timestamped output file, and starts the
     * system crop action with a 1:1 frame, a 350x350 output and JPEG format, written to that file
     * through EXTRA_OUTPUT. imgPath is recorded before the crop activity starts so the result
     * handler knows which file to upload.
     */
    private void crop(Uri uri) {
        // 首先要判断是否有这个文件夹目录
        if (!temp.exists()) {
            temp.mkdirs();
        }


        corp_file = new File(temp, getPhotoFileName());
        Intent intent = new Intent("com.android.camera.action.CROP");
        //com.android.camera.action.CROP这个action是用来裁剪图片用的
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪后生成图片的宽高
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // 随意指定一个存储路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(corp_file));
        imgPath = corp_file.getAbsolutePath();

        startActivityForResult(intent, CROP_REQUEST_CODE);

    }

    /**
     * Shared by the camera request and the camera result, which must name the same file.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    /**
     * Returns true only for MEDIA_MOUNTED; a read-only mount or removed storage gives false.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The quoted 'IMG' is literal text, so names are IMG_ plus 14 digits running from year to
     * seconds, plus .jpg. Two crops within the same second get the same name, and the later one
     * overwrites the earlier.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dataFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        return dataFormat.format(date) + ".jpg";
    }
}
