/*
 * View contract with nine methods, each showing one message string as a differently named kind of
 * text.
 */
package com.dorrora.uhouse.auth.view;

public interface InfoView extends BaseView{
    void showTitle(String message);

    void showSubtitle(String message);

    void showWarning(String message);

    void showTip(String message);

    void showHint(String message);

    void showNotice(String message);

    void showAlert(String message);

    void showInfo(String message);

    void showPrompt(String message);
}
