/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk 4.x, a vendor share service that can't be
 * had here): one share message.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
