package com.dorrora.uhouse.account;

/**
 * presenter初始类
 */

public abstract class BasePresenter {

    /**
     * 释放
     */
    public abstract void detach();

}
