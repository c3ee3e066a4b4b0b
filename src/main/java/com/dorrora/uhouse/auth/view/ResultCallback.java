package com.dorrora.uhouse.auth.view;

/**
 * onStart marks the beginning; onError carries a message and an integer type.
 */
public interface ResultCallback {
    void onStart();

    /**
     * @param msg 错误信息
     * @param type 错误类型
     */
    void onError(String msg, int type);
}
