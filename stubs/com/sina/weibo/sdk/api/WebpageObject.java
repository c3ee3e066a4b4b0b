/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk 4.x, a vendor share service that can't be
 * had here): a web page to share (actionUrl is its address).
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
