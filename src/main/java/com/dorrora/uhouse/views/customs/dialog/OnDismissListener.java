package com.dorrora.uhouse.views.customs.dialog;

/**
 * Told when an AlertView closes; o is the AlertView.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
