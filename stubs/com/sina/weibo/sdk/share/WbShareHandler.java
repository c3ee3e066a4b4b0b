/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk 4.x, a vendor share service that can't be
 * had here): sends a message to Weibo. There is no Weibo here: each message is recorded and goes
 * no further. A test reads them through getSharedMessages().
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WbShareHandler {
    private static final List<WeiboMultiMessage> shared = Collections.synchronizedList(new ArrayList<WeiboMultiMessage>());

    /** Stand-in only (for tests): every message shared since the last clear, oldest first. */
    public static List<WeiboMultiMessage> getSharedMessages() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }

    /** Stand-in only (for tests). */
    public static void clearSharedMessages() {
        shared.clear();
    }

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Registers with the key given to WbSdk.install; false when it was never installed. */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    /**
     * onlyClient: share only through the Weibo app (no web page). Recorded when the handler was
     * registered; otherwise the message is dropped, as the SDK does.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        if (registered && message != null) {
            shared.add(message);
        }
    }
}
