/*
 * View contract to show or hide loading and show messages or failures.
 */
package com.dorrora.uhouse.auth.view;

public interface MessageView extends BaseView{
    void showLoading();

    void showMessage(String message);

    void hideLoading();

    void showFailure(String message);
}
