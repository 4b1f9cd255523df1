/*
 * Settings screen with logout, cache clearing, about, password change, feedback and an update
 * check. initView measures the app cache directory, shows its formatted size and hides the logout
 * row when no user id is stored. onClick routes each row. Logout and cache clearing first show a
 * confirm dialog whose right button performs the action. toUpdate posts the installed version code
 * and either opens the store page or reports that the app is up to date.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.UpVersionEntity;
import com.selvobex.home.MainActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.CacheUtil;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class SetActivity extends BaseActivity {
    private LinearLayout lin_edition;
    private LinearLayout bt_back;
    /**
     * One Intent is reused by every navigation branch; each branch sets its target class just
     * before startActivity.
     */
    private Intent intent;
    private LinearLayout about_us;
    private LinearLayout fix_pwd;
    private LinearLayout cache;
    private TextView tv_num;
    private LinearLayout lin_feedback;
    private PackageManager packageManager;
    private PackageInfo packageInfo;
    /**
     * Formatted cache size shown in tv_num. The cache branch treats "" as no cache, and clearing
     * sets it to "" so a later tap reports that there is nothing to clear.
     */
    private String formetFileSize;
    private File files;
    long cacheSize;

    @Override
    public void initView() {
        intent=new Intent();

        setContentViewWhileBar(R.layout.activity_set,"设置");
        about_us=(LinearLayout)findViewById(R.id.about_us);
        fix_pwd=(LinearLayout)findViewById(R.id.fix_pwd);
        cache=(LinearLayout)findViewById(R.id.cache);
        bt_back = (LinearLayout) findViewById(R.id.bt_back);
        lin_feedback = (LinearLayout) findViewById(R.id.lin_feedback);
        lin_edition= (LinearLayout) findViewById(R.id.lin_edition);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // No stored user id means no one is logged in, so logout is hidden; INVISIBLE keeps the
        // row's space in the layout.
        if (TextUtils.isEmpty(SPManager.getUserId(this))){
            bt_back.setVisibility(View.INVISIBLE);
        }
        // Any failure while measuring or formatting the cache is caught and ignored, and tv_num
        // keeps its layout text.
        try {
            files = getCacheDir();
            cacheSize= CacheUtil.getFolderSize(files);
            formetFileSize=CacheUtil.FormetFileSize(cacheSize);
            tv_num.setText(formetFileSize);
        }catch (Exception e){

        }

    }

    @Override
    public void addOnClick() {
        bt_back.setOnClickListener(this);
        cache.setOnClickListener(this);
        about_us.setOnClickListener(this);
        fix_pwd.setOnClickListener(this);
        lin_feedback.setOnClickListener(this);
        lin_edition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.lin_edition:
                toUpdate();
                break;
            case R.id.bt_back:
                new IDialog(){
                    @Override
                    public void rightButton() {
                        // Logout nulls the stored user id, image, name and ticket, ends the
                        // current MainActivity instance through Application, starts a new
                        // MainActivity and closes this screen.
                        SPManager.setUserId(SetActivity.this,null);
                        SPManager.setSImage(SetActivity.this,null);
                        SPManager.setUserName(SetActivity.this,null);
                        SPManager.setTicket(SetActivity.this,null);
                        Application.getInstance().SingleLoginExit(MainActivity.getIntence());
                        Application.getInstance().finishActivity(MainActivity.getIntence());
                        intent.setClass(SetActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void leftButton() {

                    }
                }.showDialog(this,"提示","确定要退出吗？","确定","取消");

                break;

                case R.id.cache:
                    if (formetFileSize.equals("")){
                        ToastUtil.show(this, "暂无缓存数据", 2);
                    }else {
                        new IDialog(){
                            @Override
                            public void rightButton() {
                                ToastUtil.show(SetActivity.this,"清除完成",Toast.LENGTH_SHORT);
                                // After deletion the label is set to "0.00M" directly instead of
                                // measuring the directory again.
                                CacheUtil.deleteFolderFile(files.getAbsolutePath(),true);
                                formetFileSize="";
                                tv_num.setText("0.00M");
                            }
                            @Override
                            public void leftButton() {

                            }
                        }.showDialog(this,"提示","确定要清除缓存"+formetFileSize+"吗？","确定","取消");
                    }

                    break;
                case R.id.about_us:
                    intent.setClass(this,AboutUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fix_pwd:
                    // The password screen opens only when LoginUtils.showLoginDialog returns true.
                    if(LoginUtils.showLoginDialog(this)){
                        intent.setClass(this,ModifyPasswordActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.lin_feedback:
                      intent.setClass(this,Feedback.class);
                      startActivity(intent);
        }
    }
    /**
     * Sends the installed versionCode with type "1". If the server's version code is higher,
     * opens the store page; otherwise, and on an unsuccessful response, shows the latest-version
     * toast.
     */
    public void toUpdate(){
        try {
            // packageInfo is kept in a field because both the request parameters and the later
            // comparison in the callback read its versionCode.
            packageManager = getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //   获得版本号
        final RequestParams params=new RequestParams();
        params.put("version_code", String.valueOf(packageInfo.versionCode));
        params.put("type","1");
        HH.init(Address.UPDATEANDROID,params).call(new EntityHttpResponseHandler(SetActivity.this,false) {

            @Override
            public void callBack(String content) {
                UpVersionEntity versionEntity = JSON.parseObject(content, UpVersionEntity.class);
                if(versionEntity.isSuccess()) {
                    // The server's version_code is compared with the installed versionCode.
                    int versionId= versionEntity.getEntity().getApp_version().getVersion_code();
                    String update_info=versionEntity.getEntity().getApp_version().getVersion_content();
                    String new_version_name=versionEntity.getEntity().getApp_version().getVersion_number();
                    String is_update=versionEntity.getEntity().getApp_version().getIs_forcibly_update();
                    String version_code = String.valueOf(versionEntity.getEntity().getApp_version().getVersion_code());
                    // Example: with 12 installed, a server code of 13 opens the store page, while
                    // 12 or 11 shows "最新版本".
                    if(versionId <=packageInfo.versionCode){
                        ToastUtil.show(SetActivity.this, "最新版本", 0);
                    }else {
                        initGoodEvaluate();
                    }
                }else {
                    ToastUtil.show(SetActivity.this, "最新版本", 0);
                }

            }

                }).post();

    }

    private void initGoodEvaluate() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {

            Toast.makeText(this, "尚未安装应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
