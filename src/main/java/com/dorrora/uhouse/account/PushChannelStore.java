/*
 * Persists one push channel id and its status in a private SharedPreferences file through a
 * process-wide singleton. saveChannel writes both values in one commit, loadChannel reads them
 * back into an AliPushBean, and clearChannel empties the file.
 */
package com.dorrora.uhouse.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrora.uhouse.model.AliPushBean;
import com.dorrora.uhouse.utils.LogUtils;

public class PushChannelStore {

    public static final String STATUS_OK = "2000";
    public static final String STATUS_ERROR = "2001";

    private String channelId;

    private String prefsName = "UhouseChannelIdPS";

    private String statusKey = "newchannelIdstatus";

    private String valueKey = "newchannelIdValue";

    private static PushChannelStore INSTANCE = new PushChannelStore();

    public static PushChannelStore getInstance(){
        return INSTANCE;
    }

    /**
     * Any exception while writing is printed and swallowed, so a failed save leaves the earlier
     * values in place without telling the caller.
     */
    public void saveChannel(Context context,String status,String channelId){
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(statusKey, status);
            // Both keys go into one editor, so a single commit stores them together.
            editor.putString(valueKey, channelId);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public AliPushBean loadChannel(Context context){
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String status = preferences.getString(statusKey, null);
        String value = preferences.getString(valueKey, null);
        // A new bean is returned on every call. When nothing was saved, or after clearChannel, its
        // status and value are null.
        AliPushBean aliPushBean = new AliPushBean();
        aliPushBean.setStatus(status);
        aliPushBean.setValue(value);
        return aliPushBean;
    }

    public void clearChannel(Context context){
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Wipes every key in this file, both the status and the value.
        editor.clear();
        editor.commit();
        LogUtils.info("清除数据");
    }

}
