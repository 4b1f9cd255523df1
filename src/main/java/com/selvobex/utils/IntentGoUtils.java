/*
 * Opens a detail screen from a promotional entry point. intentName records a source label for
 * placements 1 to 3 and fills in the extra key names, then delegates to intentGo. intentGo builds
 * an Intent only for type "7", which opens NewHightActivity; any other type returns without
 * navigating.
 */
package com.selvobex.utils;

import android.content.Context;
import android.content.Intent;

import com.selvobex.yishi.NewHightActivity;

public class IntentGoUtils {

    private String idName = null;
    private String titleName = null;
    private String imageName = null;
    private String typeName = null;
    private String urlName;
    private String keMuName;
    private String courseIdName;
    private String isBackName;
    private String sourcePath;
    private String activityidName;
    private String professionIdName;
    private String bookTypeName;
    private String isplayName;

    private Intent intent;

    public void intentName(int i, Context context, String type, String id, String title, String image, String url, String imageUrl, String keMuId, String courceId, String bookType, String activityId) {

        // Placements 1, 2 and 3 each set a label and load the key names; for any other i the key
        // fields keep their earlier values, which are null on a fresh instance.
        switch (i) {
            case 1:
                sourcePath = "中间广告位";
                getParameter();
                break;
            case 2:
                sourcePath = "弹窗";
                getParameter();
                break;
            case 3:
                sourcePath = "首页浮窗";
                getParameter();
                break;

            default:
                break;
        }

        // keMuId is passed into intentGo's courseId slot.
        intentGo(context, type, id, title, image, url, imageUrl, keMuId, courceId, bookType, activityId);

    }

    private void getParameter() {
        idName = "id";
        titleName = "title";
        imageName = "image";
        typeName = "type";
        urlName = "url";
        keMuName = "kemu";
        courseIdName = "courseId";
        isBackName = "isBack";
        activityidName = "activityid";
        professionIdName = "professionId";
        bookTypeName = "bookType";
        isplayName = "isplay";
    }

    public void intentGo(Context context, String type, String id, String title, String image, String url, String imageUrl, String courseId, String courceId, String bookType, String activityId) {
        // A string switch throws NullPointerException when type is null.
        switch (type) {

            // 进入高清课程详情

            case "7":

                // Only id, url and image become extras; title, imageUrl, course and book arguments
                // are not passed on.
                intent = new Intent(context, NewHightActivity.class);
                intent.putExtra(idName, id);
                intent.putExtra(urlName, url);
                intent.putExtra(imageName, image);

                break;

            // Returning here skips startActivity, so a stale intent left in the field from an
            // earlier call is never relaunched.
            default:
                // 未知类型不跳转
                return;
        }

        context.startActivity(intent);

    }


}
