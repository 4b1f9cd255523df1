/*
 * Builds the app's home screen as a two-tab bottom navigation, and starts two background requests
 * as soon as the tabs exist. Both tab fragments get the same arguments Bundle, filled with the
 * profession and major values stored in SPManager. One request may show a non-cancelable popup ad
 * whose picture opens a target screen. The other checks the installed version code and may start
 * an APK download, forced or optional as the server says. Pressing back twice within two seconds
 * sends the user to the launcher and ends the process.
 */
package com.selvobex.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.ChaPingBean;
import com.selvobex.entity.UpVersionEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ILog;
import com.selvobex.utils.IntentGoUtils;
import com.selvobex.utils.StatusBarUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.next.easynavigation.view.EasyNavigationBar;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements OnDownloadListener , OnButtonClickListener {
    public static volatile MainActivity mainActivityA;
    private EasyNavigationBar navigationBar;
    /**
     * Titles and the two icon arrays below are parallel and indexed by tab position; index 0 pairs
     * with KnowledgeSectionFragment and index 1 with WelfareFragment, so the order of additions to
     * fragments must match them.
     */
    private String[] tabText = {"题库", "福利"};
    //未选中icon
    private int[] normalIcon = {R.drawable.login_htk, R.drawable.login_hfl};
    //选中时icon
    private int[] selectIcon = {R.drawable.login_tk, R.drawable.login_lfl};
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast, because any current clock value minus 0 exceeds
     * 2000.
     */
    private long firstTime = 0;
    private String professionId;
    private String professionName;

    /**
     * Double-checked locking: the second null test inside the lock, plus the volatile field, keeps
     * two racing callers from each creating and publishing an instance.
     */
    public static MainActivity getIntence() {
        if (mainActivityA == null) {
            synchronized (MainActivity.class) {
                if (mainActivityA == null) {
                    mainActivityA = new MainActivity();
                }
            }
        }
        return mainActivityA;
    }

    /**
     * Returns the shared static field as is, so it is null until getIntence has run.
     */
    public static Context getAppContext() {
        return mainActivityA;
    }

    @Override
    public void initView() {
        setContentView(R.layout.new_activity_main);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        navigationBar = findViewById(R.id.navigationBar);
        // Cleared first so that running initView again rebuilds the tabs instead of appending a
        // second copy of both fragments.
        fragments.clear();
        //传参数
        professionId = SPManager.getProfessionId(MainActivity.this);
        professionName = SPManager.getProfessionName(MainActivity.this);
        String id = SPManager.getMajorId(MainActivity.this);
        // One Bundle instance is given to both fragments, so both receive the same id,
        // professionId and professionName values read just above.
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        arguments.putString("professionId", professionId);
        arguments.putString("professionName", professionName);
        KnowledgeSectionFragment knowledgeSectionFragment = new KnowledgeSectionFragment();
        knowledgeSectionFragment.setArguments(arguments);
        fragments.add(knowledgeSectionFragment);
        WelfareFragment welfareFragment = new WelfareFragment();
        welfareFragment.setArguments(arguments);
        fragments.add(welfareFragment);
        ILog.d("ProfessionName==" + SPManager.getProfessionName(MainActivity.this));
        // The fragments list, tab titles and icon arrays are read by position, so a third tab
        // needs an entry in all four collections.
        navigationBar
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .iconSize(20)
                .tabTextSize(10)
                .tabTextTop(3)
                .normalTextColor(getResources().getColor(R.color.tabText))//未选中字体颜色
                .selectTextColor(getResources().getColor(R.color.ee7800))//选中字体颜色
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigationBackground(Color.parseColor("#FFFFFF"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .smoothScroll(false)
                .canScroll(false)
                .mode(0)
                .navigationHeight(50)
                .centerLayoutRule(1)
                .hasPadding(true)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .hintPointSize(10)
                .centerNormalTextColor(Color.parseColor("#ff0000"))
                .centerSelectTextColor(Color.parseColor("#00ff00"))

                .build();
        // Both network calls are asynchronous and run only after the navigation bar is built;
        // their results arrive later in the handler callbacks.
        chaPingData();
        toUpdate();
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // A press more than 2000 ms after the last recorded one only warns and records the new
            // time. Example: firstTime 0 and a press at 10000 shows the toast and stores 10000; a
            // press at 11500 gives a gap of 1500, so the exit branch runs. A gap of exactly 2000
            // also exits.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                try {
                    // Exit order: open the launcher as a new task, let Application close its
                    // activities, flush queued analytics events before System.exit ends the
                    // process. Any exception is ignored, and the method then falls through to the
                    // superclass handler.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Application.getInstance().exit();
                    ZhugeSDK.getInstance().flush(getApplicationContext());
                    System.exit(0);
                } catch (Exception e) {
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 插屏弹窗数据
     */
    private void chaPingData() {
        // Posts the stored profession id under the key "professionid". The popup is shown only
        // when the response reports success and carries a non-empty image URL.
        RequestParams params = new RequestParams();
        String professionId = SPManager.getProfessionId(this);
        params.put("professionid", professionId);
        HH.init(Address.JINTIKUSCREENINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String object) {
                final ChaPingBean chaPingBean = JSON.parseObject(object, ChaPingBean.class);
                if (chaPingBean.isSuccess()) {
                    if (!TextUtils.isEmpty(chaPingBean.getEntity().getImage())) {
                        showPopwindow(chaPingBean);
                    }
                }
            }
        }).post();
    }

    /**
     * Shows the popup ad in a dialog that cannot be cancelled with back or an outside tap. Only
     * the close image or a tap on the picture dismisses it. A picture tap first sends an analytics
     * event with the profession id and entity id, then navigates through IntentGoUtils.
     */
    private void showPopwindow(final ChaPingBean chaPingBean) {
        final Dialog wxDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.d_chaping, null);
        wxDialog.setCancelable(false);
        wxDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView iv_pop_pic = view.findViewById(R.id.iv_pop_pic);
        ImageView iv_pop_back = view.findViewById(R.id.iv_pop_back);
        // The empty check repeats the caller's test and falls back to an empty string, so Glide
        // never receives null from this entity.
        Glide.with(MainActivity.this).load(TextUtils.isEmpty(chaPingBean.getEntity().getImage()) ? "" : chaPingBean.getEntity().getImage()).into(iv_pop_pic);
        wxDialog.show();
        iv_pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxDialog.dismiss();
            }
        });
        iv_pop_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChaPingBean.EntityBean entity = chaPingBean.getEntity();
                HashMap<String,Object> map = new HashMap<>();
                map.put("专业",SPManager.getProfessionId(MainActivity.this));
                map.put("弹窗名称",entity.getId());
                ZhugeSDK.getInstance().track(MainActivity.this,"点击广告位-弹窗",map);
                new IntentGoUtils().intentName(2, MainActivity.this, entity.getType(),
                        entity.getId(), entity.getTitle(), entity.getImage(), entity.getUrl(),
                        entity.getImage(), entity.getKemuid(), entity.getId(), null,
                        entity.getActivity_id());
                wxDialog.dismiss();
            }
        });
    }

    /**
     * Filled by toUpdate; the installed versionCode is read from packageInfo.
     */
    private PackageManager packageManager;
    private PackageInfo packageInfo;

    /**
     * 检测更新接口调用
     */
    public void toUpdate() {
        try {
            packageManager = getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sends the installed versionCode as "version_code" together with type "1". The update
        // starts only when the response succeeds and gives a non-empty download URL.
        RequestParams params = new RequestParams();
        params.put("version_code", String.valueOf(packageInfo.versionCode));
        params.put("type", "1");
        HH.init(Address.UPDATEANDROID, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String object) {
                UpVersionEntity entity = JSON.parseObject(object, UpVersionEntity.class);
                if (entity.isSuccess()) {
                    String download_url = entity.getEntity().getApp_version().getDownload_url();
                    if (!TextUtils.isEmpty(download_url)) {
                        String version_content = entity.getEntity().getApp_version().getVersion_content();
                        String version_number = entity.getEntity().getApp_version().getVersion_number();
                        String is_forcibly_update = entity.getEntity().getApp_version().getIs_forcibly_update();
                        int version_code = entity.getEntity().getApp_version().getVersion_code();
                        // Only the exact string "1" marks a forced update; any other value,
                        // including null, gives an optional one.
                        boolean isForce = "1".equals(is_forcibly_update) ? true : false;
                        startUpdate(download_url, version_content, version_number, isForce, version_code);
                    }
                }
            }
        }).post();
    }

    /**
     * Holds the DownloadManager set up by the most recent startUpdate call.
     */
    private DownloadManager manager;

    /**
     * 开始更新apk
     */
    private void startUpdate(String url, String content, String number, boolean isForce, int code) {
        // This activity is registered as both the dialog button listener and the download
        // listener. Forced upgrade follows the server flag, and a notification shows progress
        // while the background-download toast stays off.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                //设置强制更新
                .setForcedUpgrade(isForce)
                //设置对话框按钮的点击监听
                .setButtonClickListener(this)
                //设置下载过程的监听
                .setOnDownloadListener(this);

        manager = DownloadManager.getInstance(this);
        // Uses a fixed file name and the server's version code, version name and description. The
        // size is a fixed "unknown MB" label, and download() starts the process with this
        // configuration.
        manager.setApkName("jintiku.apk")
                .setApkUrl(url)
                .setSmallIcon(R.drawable.jintiku_icon)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(code)
                .setApkVersionName(number)
                .setApkSize("未知MB")
                .setApkDescription(content)
                .download();
    }

    /**
     * The download and button callbacks below all have empty bodies. The activity takes no action
     * on progress, completion, error, start, cancel or button clicks and leaves that feedback to
     * the update library's own settings.
     */
    @Override
    public void downloading(int max, int progress) {

    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void start() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onButtonClick(int id) {

    }

}
