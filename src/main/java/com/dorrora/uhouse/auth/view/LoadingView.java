/*
 * View contract for showing and hiding a progress indicator.
 */
package com.dorrora.uhouse.auth.view;

public interface LoadingView extends BaseView {
    void showProgress();

    void hideProgress();
}
