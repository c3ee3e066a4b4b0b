/*
 * Callback with two no-argument hooks: one for completion, one for cancel.
 */
package com.dorrora.uhouse.auth.view;

public interface LoginCallback {
    void onComplete();

    void onCancel();
}
