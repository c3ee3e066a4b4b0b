/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's sign-in, pay and share service,
 * which can't be had here. The card a share shows: title, description, thumbnail and the shared object.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** What a message carries: a web page, a mini program... */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    /** JPEG bytes of the thumbnail. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Keeps the bitmap as JPEG bytes in thumbData. */
    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
