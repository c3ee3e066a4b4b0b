/*
 * Callback with a single no-argument method, so it can be a lambda.
 */
package com.dorrora.uhouse.auth.view;

public interface SimpleCallback {
    void onAction();
}
