/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's sign-in, pay and share service,
 * which can't be had here. A shared mini-program card: the mini program's id (userName), the page it opens
 * (path) and a web page for clients that cannot open mini programs.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(webpageUrl) && !TextUtils.isEmpty(userName);
    }
}
