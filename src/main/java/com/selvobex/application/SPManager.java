/*
 * Stores small per-install values (user id, ticket, profession and major choices, question display
 * settings, guide and first-run flags, advert data, exam time and position) in Android
 * SharedPreferences, each through a static getter and setter pair that opens a private preferences
 * file by name and reads or writes one key. Most pairs use a file named after their key, but text
 * size and text colour are extra keys inside the "userId" file, and the advert pairs key their
 * files by a caller-supplied id. Setters write with commit(), so the value is on disk when they
 * return. The class holds no state of its own: a getter returns what the last setter committed, or
 * the default noted at that getter. A few getters fall back to another getter's value, and
 * setMajorId also updates a static field outside this class.
 */
package com.selvobex.application;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {
    /**
     * 读取userId
     */
    public static String getUserId(Context context) {
        // Returns the empty string, not null, when no user id has been stored.
        SharedPreferences preferences = context.getSharedPreferences("userId",
                Context.MODE_PRIVATE);
        String id = preferences.getString("userId", "");
        return id;
    }

    /**
     * Reads the same "userId" key as getUserId but returns only what lies between the first six
     * and the last six characters; for a 15-character stored value it returns the three characters
     * at indexes 6 to 8.
     */
    public static String getUId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userId",
                Context.MODE_PRIVATE);
        // The null default separates "never set" from a stored value, though both that case and
        // any value too short to trim end up as "".
        String id = preferences.getString("userId", null);
        if (id == null) {
            return "";
        } else {
            // substring throws when the value has fewer than 12 characters (end index below begin
            // index), and the catch turns that into ""; a value of exactly 12 characters also
            // yields "".
            try {
                String urId = id.substring(6, id.length()-6);
				return urId;
            } catch (Throwable e) {
                return "";
            }

        }
    }

    /**
     * 设置userId
     */
    public static void setUserId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("userId",
                Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread; its boolean result is not used here
        // or in the other setters.
        preferences.edit().putString("userId", id).commit();
    }

    //广告地址
    public static String getAdvertUrl(Context context,String id){
        SharedPreferences preferences = context.getSharedPreferences("adverturl",
                Context.MODE_PRIVATE);
        // Each advert id is its own key in the shared "adverturl" file, so several adverts sit
        // side by side; an id never set returns null.
        String url = preferences.getString(id,null);
        return url;
    }
    /**
     * 设置广告地址
     */
    public static void setAdvertUrl(Context context,String id,String url){
        SharedPreferences preferences = context.getSharedPreferences("adverturl",
                Context.MODE_PRIVATE);
        // Overwrites only the entry for this id; other adverts' URLs in the same file are
        // untouched.
        preferences.edit().putString(id,url).commit();
    }

    //广告名称
    public static String getAdvertName(Context context,String id){
        SharedPreferences preferences = context.getSharedPreferences("advertname",
                Context.MODE_PRIVATE);
        // Returns null for an id with no stored name, unlike the user getters, which default to
        // "".
        String name = preferences.getString(id,null);
        return name;
    }
    /**
     * 设置广告名称
     */
    public static void setAdvertName(Context context,String id,String url){
        SharedPreferences preferences = context.getSharedPreferences("advertname",
                Context.MODE_PRIVATE);
        // The parameter named url carries the advert name, stored under id in the "advertname"
        // file.
        preferences.edit().putString(id,url).commit();
    }


    //广告ID
    public static int getAdvertId(Context context,String id){
        SharedPreferences preferences = context.getSharedPreferences("advertid",
                Context.MODE_PRIVATE);
        // 0 serves as the not-set value, so a stored advert id of 0 cannot be told apart from a
        // missing one.
        int advid = preferences.getInt(id,0);
        return advid;
    }
    /**
     * 设置广告ID
     */
    public static void setAdvertId(Context context,String id,int advid){
        SharedPreferences preferences = context.getSharedPreferences("advertid",
                Context.MODE_PRIVATE);
        // Stored as an int under the caller's id key in the "advertid" file.
        preferences.edit().putInt(id,advid).commit();
    }

    /**
     * 读取ticket
     */
    public static String getTicket(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ticket",
                Context.MODE_PRIVATE);
        // Returns "" when no ticket has been stored.
        String id = preferences.getString("ticket", "");
        return id;
    }

    /**
     * 设置ticket
     */
    public static void setTicket(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("ticket",
                Context.MODE_PRIVATE);
        preferences.edit().putString("ticket", id).commit();
    }

    /**
     * 读取用户姓名
     */
    public static String getUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("name",
                Context.MODE_PRIVATE);
        // Returns "" when no name has been stored.
        String name = preferences.getString("name", "");
        return name;
    }

    /**
     * 设置用户姓名
     */
    public static void setUserName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("name",
                Context.MODE_PRIVATE);
        preferences.edit().putString("name", name).commit();
    }

    /**
     * 读取用户头像
     */
    public static String getSImage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("simage",
                Context.MODE_PRIVATE);
        // Unlike the name getter, returns null when no image has been stored.
        String name = preferences.getString("simage", null);
        return name;
    }

    /**
     * 设置用户头像
     */
    public static void setSImage(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("simage",
                Context.MODE_PRIVATE);
        preferences.edit().putString("simage", name).commit();
    }
    /**
     * 读取专业id
     */
    public static String getProfessionId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("professionId",
                Context.MODE_PRIVATE);
        // Returns "" when no profession id has been stored.
        String id = preferences.getString("professionId", "");
        return id;
    }

    /**
     * 设置专业id
     */
    public static void setProfessionId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("professionId",
                Context.MODE_PRIVATE);
        preferences.edit().putString("professionId", id).commit();
    }

    /**
     * 读取题库专业id
     */
    public static String getTKProfessionId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tkprofessionId",Context.MODE_PRIVATE);
        // With no question-bank profession id set, the default is the general profession id, which
        // itself defaults to ""; so until setTKProfessionId runs, changing professionId also
        // changes this result.
        String id = preferences.getString("tkprofessionId", getProfessionId(context));
        return id;
    }
    /**
     * 设置题库专业id
     */
    public static void setTKProfessionId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("tkprofessionId",Context.MODE_PRIVATE);
        preferences.edit().putString("tkprofessionId", id).commit();
    }

    /**
     * 问答字号
     */
    public static int getTextSize(Context context, int defSize) {
        int size;
        // Text size lives in the "userId" preferences file under its own "textsize" key; defSize
        // is returned until setTextSize has run.
        SharedPreferences preferences = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        size = preferences.getInt("textsize", defSize);
        return size;
    }

    public static void setTextSize(Context context, int size) {
        // Writes into the same "userId" file that holds the user id, under a separate key, so the
        // id is unaffected.
        SharedPreferences preferences = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        preferences.edit().putInt("textsize", size).commit();
    }

    /**
     * 问答字号颜色
     */
    public static int getTextColor(Context context, int defColor) {
        int size;
        SharedPreferences preferences = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        // The local named size holds a colour value; defColor is returned until setTextColor has
        // run.
        size = preferences.getInt("textcolor", defColor);
        return size;
    }

    public static void setTextColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        preferences.edit().putInt("textcolor", color).commit();
    }

    /**
     * 是否引导页
     */
    public static int getGuide(Context context, int number){
        SharedPreferences preferences = context.getSharedPreferences("yindao",
                Context.MODE_PRIVATE);
        // The caller supplies the default, so what "no value stored" means is decided at each call
        // site.
        int id = preferences.getInt("yindao", number);
        return id;
    }
    public static void setGuide(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences("yindao",
                Context.MODE_PRIVATE);
        preferences.edit().putInt("yindao", id).commit();
    }
    /**
     * 是否 模拟引导页
     */
    public static int getMockGuide(Context context, int number){
        SharedPreferences preferences = context.getSharedPreferences("mockguide",
                Context.MODE_PRIVATE);
        // Caller-supplied default, as in getGuide, but kept in its own "mockguide" file.
        int id = preferences.getInt("mockguide", number);
        return id;
    }
    public static void setMockGuide(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences("mockguide",
                Context.MODE_PRIVATE);
        preferences.edit().putInt("mockguide", id).commit();
    }

    /**
     * 是否第一次
     */
    public static boolean isFirst(Context context, boolean isF) {
        SharedPreferences preferences = context.getSharedPreferences("isFrist",
                Context.MODE_PRIVATE);
        // File and key are both spelled "isFrist"; renaming either would lose values already
        // stored under the old name.
        boolean id = preferences.getBoolean("isFrist", isF);
        return id;
    }

    public static void setIsFirst(Context context, boolean isF) {
        SharedPreferences preferences = context.getSharedPreferences("isFrist",
                Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isFrist", isF).commit();
    }

    /**
     * 读取电话号码
     */
    public static int getPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Phone",
                Context.MODE_PRIVATE);
        // The phone is stored as an int, and 0 is returned when none is stored.
        int id = preferences.getInt("Phone", 0);
        return id;
    }
    /**
     * 设置电话号码
     */
    public static void setPhone(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences("Phone",
                Context.MODE_PRIVATE);
        preferences.edit().putInt("Phone", id).commit();
    }

    /**
     * 读取新电话号码
     */
    public static String getNewPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("NewPhone",
                Context.MODE_PRIVATE);
        // With no new phone stored, returns the int phone as text; if neither was ever set this
        // gives "0", not "".
        String id = preferences.getString("NewPhone", ""+getPhone(context));
        return id;
    }
    /**
     * 设置新电话号码
     */
    public static void setNewPhone(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("NewPhone",
                Context.MODE_PRIVATE);
        preferences.edit().putString("NewPhone", id).commit();
    }
    /**
     * 读取活动id
     */
    public static String getActivity_Id(Context context){
    	SharedPreferences preferences = context.getSharedPreferences("activity_id",
                Context.MODE_PRIVATE);
        // Returns null when no activity id has been stored.
        String id = preferences.getString("activity_id",null);
        return id;
    }
    /**
     * 设置活动id
     */
    public static void setActivity_Id(Context context,String id){
    	SharedPreferences preferences = context.getSharedPreferences("activity_id",
                Context.MODE_PRIVATE);
        preferences.edit().putString("activity_id",id).commit();
    }
    /**
     * 读取口袋题库id
     */
    public static String getKP_Id(Context context){
    	SharedPreferences preferences = context.getSharedPreferences("KP_Id",
                Context.MODE_PRIVATE);
        // Returns null when no id has been stored.
        String id = preferences.getString("KP_Id",null);
        return id;
    }
    /**
     * 设置口袋题库id
     */
    public static void setKP_Id(Context context,String id){
    	SharedPreferences preferences = context.getSharedPreferences("KP_Id",
                Context.MODE_PRIVATE);
        preferences.edit().putString("KP_Id",id).commit();
    }
    /**
     * 读取订单id
     */
    public static String getOrderid(Context context){
    	SharedPreferences preferences = context.getSharedPreferences("orderid",
                Context.MODE_PRIVATE);
        // Returns null when no order id has been stored.
        String id = preferences.getString("orderid",null);
        return id;
    }
    /**
     * 设置订单id
     */
    public static void setOrderid(Context context,String id){
    	SharedPreferences preferences = context.getSharedPreferences("orderid",
                Context.MODE_PRIVATE);
        preferences.edit().putString("orderid",id).commit();
    }
    /**
     * 存储未选择的试卷类型
     */
    public static String getTiKuKemu(Context context) {
        SharedPreferences sp = context.getSharedPreferences("namea",Context.MODE_PRIVATE);
        // Returns null when nothing has been stored.
        String kemu = sp.getString("namea",null);
        return kemu;
    }
    public static void setTiKuKemu(Context context, String a) {
        SharedPreferences sp = context.getSharedPreferences("namea",Context.MODE_PRIVATE);
        sp.edit().putString("namea", a).commit();
    }
    /**
     * 存储设置的答题快慢
     */
    public static int getTiKufast(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tikufast",Context.MODE_PRIVATE);
        // Defaults to 0 when no value has been stored.
        int a = sp.getInt("tikufast", 0);
        return a;
    }
    public static void setTiKufast(Context context, int a) {
        SharedPreferences sp = context.getSharedPreferences("tikufast",Context.MODE_PRIVATE);
        sp.edit().putInt("tikufast", a).commit();
    }
    /**
     * 存储设置的是否能重做错题
     */
    public static int getTiKuErr(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tikuerr",Context.MODE_PRIVATE);
        // Defaults to 0 when no value has been stored.
        int a = sp.getInt("tikuerr", 0);
        return a;
    }
    public static void setTiKuErr(Context context, int a) {
        SharedPreferences sp = context.getSharedPreferences("tikuerr",Context.MODE_PRIVATE);
        sp.edit().putInt("tikuerr", a).commit();
    }

    /**
     * 启动页广告图片
     */
    public static String getKaiImage(Context context){
        SharedPreferences sp = context.getSharedPreferences("image", Context.MODE_PRIVATE);
        // Returns "" when no image has been stored.
        String image = sp.getString("image","");
        return image;
    }

    public static void setKaiImage(Context context,String image){
        SharedPreferences sp = context.getSharedPreferences("image", Context.MODE_PRIVATE);
        sp.edit().putString("image",image).commit();
    }
    
    /**
     * 是否是新用户，第一次登录
     */
    public static int getIsNewUser(Context context){
        SharedPreferences sp = context.getSharedPreferences("isnewuser", Context.MODE_PRIVATE);
        // 0 is returned until setIsNewUser stores a value.
        int isnewuser = sp.getInt("isnewuser",0);
        return isnewuser;
    }

    public static void setIsNewUser(Context context,int isnewuser){
        SharedPreferences sp = context.getSharedPreferences("isnewuser", Context.MODE_PRIVATE);
        sp.edit().putInt("isnewuser",isnewuser).commit();
    }

    /**
     * 专业名称
     */
    public static String getProfessionName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("professionName",
                Context.MODE_PRIVATE);
        // Returns "" when no profession name has been stored.
        String name = preferences.getString("professionName", "");
        return name;
    }

    /**
     * 设置专业名称
     */
    public static void setProfessionName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("professionName",
                Context.MODE_PRIVATE);
        preferences.edit().putString("professionName", name).commit();
    }

    /**
     * 协议ID
     */
    public static int getAgreementId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("agreementid",
                Context.MODE_PRIVATE);
        // 0 is returned when no agreement id has been stored.
        int id = preferences.getInt("agreementid", 0);
        return id;
    }

    /**
     * 设置协议id
     */
    public static void setAgreementId(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences("agreementid",
                Context.MODE_PRIVATE);
        preferences.edit().putInt("agreementid", id).commit();
    }


    /**
     * 读取 选择的职业-专业id
     */
    public static String getMajorId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MajorId",
                Context.MODE_PRIVATE);
        // Returns "" when no major id has been stored.
        String name = preferences.getString("MajorId", "");
        return name;
    }

    /**
     * 设置 选择的职业-专业id
     */
    public static void setMajorId(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("MajorId",
                Context.MODE_PRIVATE);
        preferences.edit().putString("MajorId", name).commit();
        // Also copies the value into Constants.SUBJECTID; getMajorId reads the preferences file,
        // not that field, so the two match only after this setter has run in the current process.
        Constants.SUBJECTID = name;
    }

    /** 读取 类型 错题列表-1  收藏-2 记录-3 **/
    public static int getType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("type",
                Context.MODE_PRIVATE);
        // 0 means none of the values 1, 2 or 3 has been stored yet.
        int type = preferences.getInt("type", 0);
        return type;
    }

    /** 设置 类型 错题列表-1  收藏-2 记录-3 **/
    public static void setType(Context context, int type) {
        SharedPreferences preferences = context.getSharedPreferences("type",
                Context.MODE_PRIVATE);
        preferences.edit().putInt("type", type).commit();
    }

    /**
     * 章节练习ID
     */
    public static int getChapterExercisesId(Context context, int number){
        SharedPreferences preferences = context.getSharedPreferences("ChapterExercisesId", Context.MODE_PRIVATE);
        // Caller-supplied default, returned until setChapterExercisesId has run.
        int id = preferences.getInt("ChapterExercisesId", number);
        return id;
    }

    public static void setChapterExercisesId(Context context, int chapterExercisesId) {
        SharedPreferences preferences = context.getSharedPreferences("ChapterExercisesId", Context.MODE_PRIVATE);
        preferences.edit().putInt("ChapterExercisesId", chapterExercisesId).commit();
    }

    /**
     * 记录考试时间
     */
    public static String getTime(Context context){
    	SharedPreferences preferences = context.getSharedPreferences("Time",
    			Context.MODE_PRIVATE);
    	// Returns null when no time has been stored.
    	String id = preferences.getString("Time", null);
    	return id;
    }
    
    public static void setTime(Context context, String time){
    	SharedPreferences preferences = context.getSharedPreferences("Time",
    			Context.MODE_PRIVATE);
    	preferences.edit().putString("Time", time).commit();
    }



    /**
     * 记录模拟或真题考试题目位置
     */
    public static void setPosition(Context context, int i) {
        SharedPreferences preferences = context.getSharedPreferences("position",
                Context.MODE_PRIVATE);
        // A later call overwrites the previous position, so only one position is kept at a time.
        preferences.edit().putInt("position", i).commit();
    }

    /**
     * 读取模拟或真题考试题目位置
     */
    public static int getPosition(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("position",
                Context.MODE_PRIVATE);
        // Returns 0, the first question, when no position has been stored.
        int id = preferences.getInt("position", 0);
        return id;
    }
}
