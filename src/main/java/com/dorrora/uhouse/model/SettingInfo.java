/*
 * Keeps app settings in one shared in-memory object and persists some of them to the private
 * SharedPreferences file named by SETTING_INFO. Each write method stores one value under a key
 * constant and commits synchronously. The matching get methods read it back with a default, and
 * for the two flags they also copy it into the in-memory field. Plain setters and getters touch
 * only memory, so a value survives a restart only if it went through a write method. clearCache
 * empties the whole file, after which reads fall back to their defaults.
 */
package com.dorrora.uhouse.model;

import android.content.Context;
import android.content.SharedPreferences;

//设置相关的信息:包括记录信息，是否是第一次登录
public class SettingInfo {

    public static final String SETTING_INFO="SettingInfo";

    public static final String UNLOCKCOURSES="inUnlockCoursesAlready";//该课程是否被已解锁
    public static final String USER_INFO="user_info";//用户信息
    public static final String ISFRISTLOGIN="isFristLogin";//是否第一次登陆
    public static final String LOCAL="local";//记录当前的语言类型
    public static final String ISFRISTWATCH ="isFristWatch";
    public static final String VISIT_SAVE_TIME="visitSaveTime";

    private  boolean isFristWatch;

    public boolean isFristWatch() {
        return isFristWatch;
    }

    public void setFristWatch(boolean fristWatch) {
        isFristWatch = fristWatch;
    }

    private  boolean isFristLogin;

    public boolean isFristLogin() {
        return isFristLogin;
    }

    public void setFristLogin(boolean fristLogin) {
        isFristLogin = fristLogin;
    }

    private String diamondsSaveDate;//钻石的存储时间
    private int diamonds;//钻石的数量

    public String getDiamondsSaveDate() {
        return diamondsSaveDate;
    }

    public void setDiamondsSaveDate(String diamondsSaveDate) {
        this.diamondsSaveDate = diamondsSaveDate;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    private int coursesId;//课程Id

    public int getCoursesId() {
        return coursesId;
    }

    public void setCoursesId(int coursesId) {
        this.coursesId = coursesId;
    }

    private int clicknum;//点击的数量

    /**
     * Created once when the class loads; getInstance always hands back this same object, so its
     * in-memory fields are shared by every caller.
     */
    private static SettingInfo ourInstance = new SettingInfo();

    public static SettingInfo getInstance() {
        return ourInstance;
    }

    public void clearCache(Context context) {
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd=sp.edit();
        // Removes every key in this preferences file, not just the flags, so the stored language
        // is lost too and getLocal then returns null.
        spEd.clear();
        spEd.commit();
    }

    public void writeIsFirstLoginToCache(Context context, boolean isFristLogin){
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd=sp.edit();
        spEd.putBoolean(ISFRISTLOGIN, isFristLogin);
        spEd.commit();
    }

    public boolean getIsFirstLogin(Context context){
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        // Defaults to false when the key was never written or after clearCache, and overwrites the
        // in-memory isFristLogin with what was read.
        isFristLogin=sp.getBoolean(ISFRISTLOGIN,false);
        return isFristLogin;
    }

    //记录当前选择的语言
    public void writeLocalToCache(Context context, String local){
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd=sp.edit();
        spEd.putString(LOCAL, local);
        spEd.commit();
    }

    public String getLocal(Context context){
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        // Returns null until writeLocalToCache has stored a value.
        return sp.getString(LOCAL, null);
    }

    //记录是否被第一次观看
    public void writeIsFirstWatchToCache(Context context, boolean isFristWatch){
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd=sp.edit();
        spEd.putBoolean(ISFRISTWATCH, isFristWatch);
        spEd.commit();
    }
    public boolean getIsFirstWatch(Context context){
        SharedPreferences sp=context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        // Defaults to true, unlike the login flag, so a fresh install or a cleared file reads as a
        // first watch.
        isFristWatch=sp.getBoolean(ISFRISTWATCH,true);
        return isFristWatch;
    }
}
