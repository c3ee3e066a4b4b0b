/*
 * Keeps one token string in the private SharedPreferences file myToken, encrypting it with
 * CryptoUtils on save and decrypting it on load. The key is built on the first save or load and
 * cached in the key field of the single shared INSTANCE. clearToken empties the whole preferences
 * file rather than the one entry.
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
 * 存储token信息到  sharedPreference
 */
public class TokenStore {
    private static final String PREFS_NAME = "myToken";
    private static TokenStore INSTANCE = new TokenStore();

    private String jsonKey = "tokenJson";
    private String key;

    public static TokenStore getInstance(){
        return INSTANCE;
    }

    /**
     * Caches the built key in the field so later calls skip rebuilding it; the log shows only
     * whether a key exists.
     */
    private String initKey(Context context){
        key = buildKey(context);
        LogUtils.info("获取到的key为：" + (TextUtils.isEmpty(key) ? "" : "******"));
        return key;
    }

    public void saveToken(Context context,String values){

        // Any exception other than NoSuchProviderException, whether from encryption or from
        // storage, lands in the outer catch, and then nothing is written.
        try {
            String newValues = values;
            if(TextUtils.isEmpty(key)){
                initKey(context);
            }
            try {
                newValues = CryptoUtils.encrypt(key,newValues);
            } catch (NoSuchProviderException e) {
                LogUtils.error("加密失败");
                e.printStackTrace();
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(jsonKey,newValues);
            // commit writes synchronously on the calling thread, unlike apply.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String loadToken(Context context){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

        // A missing entry yields null, and the method then returns null without building the key.
        String values = sharedPreferences.getString(jsonKey,null);

        try {
            if(!TextUtils.isEmpty(values)){
                if(TextUtils.isEmpty(key)){
                    initKey(context);
                }
                try {
                    values = CryptoUtils.decrypt(key,values);
                } catch (NoSuchProviderException e) {
                    LogUtils.error("解密失败");
                    e.printStackTrace();
                }
                return values;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void clearToken(Context context){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every entry in this file, not only tokenJson.
        editor.clear();
        editor.commit();
    }

    private String fixedKeyPart(Context context){
        return "jc";
    }

    /**
     * Concatenates the package name, the version name, CryptoUtils.getSecret() and the fixed part,
     * in that order; changing any piece or the order gives a different key.
     */
    private String buildKey(Context context){
        StringBuffer buffer = new StringBuffer();

        LogUtils.info("获取key");
        buffer.append(AppInfoUtils.getPackageName())
                .append(AppInfoUtils.getVersionName())
                .append(CryptoUtils.getSecret())
                .append(fixedKeyPart(context));
        LogUtils.info("获取key完毕");
        return buffer.toString();
    }
}
