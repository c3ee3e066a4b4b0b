/*
 * Receives a token fetch outcome: success, or failure with a message.
 */
package com.dorrora.uhouse.auth.view;

public interface TokenView extends BaseView{

    void onLoginSuccess();

    void onLoginFailure(String message);
}
