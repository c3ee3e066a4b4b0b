package com.dorrora.uhouse.views.customs.dialog;

/**
 * Told when a button of an AlertView is tapped; o is the AlertView and position the button's
 * place (AlertView.CANCELPOSITION for cancel, then 0.. for the destructive and other buttons).
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
