/*
 * Keeps the login response JSON in a private SharedPreferences file, encrypted with a key that is
 * built on first use and then cached in the shared singleton. save encrypts and writes, load reads
 * and decrypts, and clear empties the file. save and load each build the key when it is still
 * empty, so no setup call is needed before either.
 */
package com.dorrora.uhouse.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrora.uhouse.utils.AppInfoUtils;
import com.dorrora.uhouse.utils.CryptoUtils;
import com.dorrora.uhouse.utils.LogUtils;

import java.security.NoSuchProviderException;

/**
 * 1.读取登陆信息
 * 2.保存登陆信息
 * 3.清除登陆缓存数据
 */
public class LoginCache {

    private static final String PREFS_NAME = "uhouse_loginback";

    /**
     * Encryption key, empty until the first save or load builds it; clear does not reset it, so it
     * lasts as long as the singleton.
     */
    private String key;

    private String loginJsonKey = "uhouse_loginJson";

    private static LoginCache INSTANCE = new LoginCache();

    public static LoginCache getInstance(){
        return INSTANCE;
    }



    /**
     * 获取加密key
     */
    private String initKey(Context context){
        key = buildKey(context);
        LogUtils.info("获取到key");
        return key;
    }

    /**
     * 保存json数据，加密失败时保存原数据
     */
    public void save(Context context,String loginData){
        // Any exception other than NoSuchProviderException, whether from building the key or from
        // writing the preferences, is printed and swallowed. In that case nothing is stored and
        // the caller is not told.
        try {
            if (TextUtils.isEmpty(key)){
                initKey(context);
            }
            // Starts as the plain text so that, when encryption throws NoSuchProviderException,
            // the unencrypted JSON is written instead.
            String securityData = loginData;
            try {
                securityData = CryptoUtils.encrypt(key,loginData);
            } catch (NoSuchProviderException e) {
                LogUtils.error("加密失败");
                e.printStackTrace();
            }
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(loginJsonKey, securityData);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取json数据
     */
    public String load(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String data = preferences.getString(loginJsonKey, null);
        try {
            // An absent or empty stored value comes back as null, and no key is built.
            if (!TextUtils.isEmpty(data)){
                if (TextUtils.isEmpty(key)){
                    initKey(context);
                }
                try {
                   // If decryption throws NoSuchProviderException, data keeps the stored text as
                   // read. Any other exception becomes a null result through the outer catch.
                   data = CryptoUtils.decrypt(key, data);
                } catch (NoSuchProviderException e) {
                    LogUtils.error("解密失败");
                    e.printStackTrace();
                }
            }else{
                data = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    public void clear(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every entry in this preferences file, not only the login JSON.
        editor.clear();
        editor.commit();
        LogUtils.info("清除数据");
    }
    //获取key
    private String getKeySuffix(Context context){
        return "jc";
    }

    private String buildKey(Context context){
        StringBuffer keyStr = new StringBuffer();
        LogUtils.info("获取key");
        // The key is four parts joined in this fixed order. Changing any part or the order means
        // load decrypts earlier saved data with a different key than save used.
        keyStr.append(AppInfoUtils.getKeyHead()).append(AppInfoUtils.getKeyBody()).append(CryptoUtils.getKeyPart()).append(getKeySuffix(context));
        LogUtils.info("获取key完毕");
        return keyStr.toString();
    }

}
