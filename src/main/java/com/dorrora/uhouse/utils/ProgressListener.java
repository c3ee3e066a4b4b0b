package com.dorrora.uhouse.utils;

/**
 * 由宿主 Activity 实现：Fragment 通过它请求显示 / 隐藏加载提示。
 */
public interface ProgressListener {

    void showLoading(boolean cancelable);

    void hideLoading(boolean cancelable);
}
