/*
 * View contract that resets its state and shows a tip or one of four kinds of error message.
 */
package com.dorrora.uhouse.auth.view;

public interface StatusView extends BaseView{
    void reset();

    void showTipText(String message);

    void showNetworkError(String message);

    void showServerError(String message);

    void showAuthError(String message);

    void showDataError(String message);
}
