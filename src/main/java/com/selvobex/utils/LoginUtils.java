/*
 * Checks whether a user id is stored and, when none is found, sends the user to the one-click
 * login screen, either behind a confirm dialog or directly. It also maps profession id strings to
 * display text. The two mapping methods share one set of ids and return an empty string for
 * anything outside it.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvobex.application.SPManager;
import com.selvobex.login.OneclickLogin;

public class LoginUtils {

    /**
     * Holds the most recent dialog built by showLoginDialog; each call with no stored user id
     * replaces it.
     */
    public static IDialog dialog;

    /**
     * Returns false as soon as the dialog is shown, before any button is pressed, so a false
     * result only means the caller must not continue now. It does not mean the user declined.
     */
    public static boolean showLoginDialog(final Activity context){
        String uId = SPManager.getUserId(context);
        if (TextUtils.isEmpty(uId)) {
            dialog = new IDialog() {
                @Override
                public void rightButton() {
                        // Only the right-hand button opens the login screen, with isBack set to
                        // true and an empty source extra; the left-hand button does nothing beyond
                        // whatever the dialog does itself.
                        Intent intent=new Intent(context, OneclickLogin.class);
                        intent.putExtra("isBack",true);
                        intent.putExtra("Statistical_Registration_Module_Source","");//模块
                        context.startActivity(intent);
                }

                @Override
                public void leftButton() {

                }
            };
            dialog.show(context,"提示","该功能需要登录后才能使用","取消","确定");
            return false;

        } else {
            return true;
        }
    }
    /**
     * Unlike showLoginDialog, reads the id through SPManager.getUId and opens the login screen
     * straight away with no dialog, passing the caller's information text along as an extra.
     */
    public static boolean showLoginDialogToLogin(Activity activity,String information){
        String uId = SPManager.getUId(activity);
        if (TextUtils.isEmpty(uId)) {
            Intent intent=new Intent(activity, OneclickLogin.class);
            intent.putExtra("information",information);
            activity.startActivity(intent);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Maps an id to its category label; for example "45" falls in the first group and "47" to its
     * own title label. Null, empty or unknown ids give "".
     */
    public static String  getProfesstionType(String pfsId) {
        String pfsName = "";
        if (TextUtils.isEmpty(pfsId)) {
            return pfsName;
        }
        switch (pfsId) {
            case "49":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
                pfsName = "医师";
                break;
            case "40":
            case "41":
                pfsName = "药师";
                break;
            case "37":
            case "39":
            case "38":
                pfsName = "护士";
                break;
            case "58": //健康管理师（非医务人员临床资格）
                pfsName = "职业资格";
                break;
            case "47": //(中级)主治医师
                pfsName = "职称";
                break;
            default:
                break;
        }
        return pfsName;
    }

    /**
     * Gives the specific name for each id that getProfesstionType groups; for example "38" yields
     * the second nurse rank. Keep both switches in step when adding ids. Unknown or empty ids give
     * "".
     */
    public static String getProfesstionName(String pfsId) {
        String pfsName = "";
        if (TextUtils.isEmpty(pfsId)) {
            return pfsName;
        }
        switch (pfsId) {
            case "37":
                pfsName = "护士资格";
                break;
            case "39":
                pfsName = "初级护师"; //护士资格-初级护师
                break;
            case "38":
                pfsName = "主管护师"; //护士资格-主管护师
                break;
            case "40":
                pfsName = "执业中药师"; //中药师资格
                break;
            case "41":
                pfsName = "执业西药师"; //西药师资格
                break;
            case "49":
                pfsName = "口腔技术";
                break;
            case "42":
                pfsName = "临床执业(助理)医师"; //临床资格-临床执业（助理）医师
                break;
            case "43":
                pfsName = "中医执业(助理)医师"; //临床资格-中医执业（助理）医师
                break;
            case "44":
                pfsName = "中西医执业(助理)医师"; //临床资格-中西医执业（助理）医师
                break;
            case "45":
                pfsName = "口腔执业(助理)医师"; //临床资格-口腔执业（助理）医师
                break;
            case "46":
                pfsName = "乡村全科执业助理医师"; //临床资格-乡村全科执业（助理）医师
                break;
            case "47":
                pfsName = "主治医师(中级)"; //主治医师（中级）
                break;
            case "58":
                pfsName = "健康管理师"; //健康管理师（非医务人员临床资格）
                break;
            default:
                break;
        }
        return pfsName;
    }
}
