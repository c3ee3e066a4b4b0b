/*
 * Stand-in for TagAdapter of hongyangAndroid's flowlayout-lib (com.zhy:flowlayout-lib, not served by any registry).
 * Only the members the app uses, written from its callers.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: one view per item of the list, made by getView.
 */
public abstract class TagAdapter<T> {

    /** Told when the data behind the adapter changed, so the layout rebuilds its tags. */
    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // a null list is shown as no tags
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tags of the layout this adapter is set on (clears the selection). */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /** The view of one tag; the layout adds it itself, so inflate it with attachToRoot false. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
