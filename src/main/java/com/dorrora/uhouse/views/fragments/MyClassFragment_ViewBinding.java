/*
 * Binds MyClassFragment to its layout. The constructor stores the two lists, both progress
 * containers and the right-pane title in the fragment's fields, and attaches debounced click
 * listeners that call rl_class_serach and tv_class_right_more. unbind nulls those fields, detaches
 * both listeners and clears target, and a second call throws IllegalStateException.
 * MyClassFragment.onDestroyView calls unbind, after which the fragment's view fields are null.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;

public class MyClassFragment_ViewBinding<T extends MyClassFragment> implements Unbinder {
    protected T target;

    private View rlClassSerachView;
    private View tvClassRightMoreView;

    @UiThread
    public MyClassFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch surfaces when onCreateView binds.
        target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
        target.rl_content_layout_right = Utils.findRequiredViewAsType(source, R.id.rl_content_layout_right, "field 'rl_content_layout_right'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.progress_right = Utils.findRequiredViewAsType(source, R.id.progress_right, "field 'progress_right'", ProgressActivity.class);
        target.tv_class_right_title = Utils.findRequiredViewAsType(source, R.id.tv_class_right_title, "field 'tv_class_right_title'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_class_serach, "method 'rl_class_serach'");
        // Kept so unbind can remove the listener without looking the view up again.
        rlClassSerachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_class_serach();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_class_right_more, "method 'tv_class_right_more'");
        tvClassRightMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_class_right_more();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlContentLayout = null;
        target.rl_content_layout_right = null;
        // After these are null, the null checks in showParentClasses and showChildClasses skip
        // state changes for responses that arrive late.
        target.progress = null;
        target.progress_right = null;
        target.tv_class_right_title = null;

        rlClassSerachView.setOnClickListener(null);
        rlClassSerachView = null;
        tvClassRightMoreView.setOnClickListener(null);
        tvClassRightMoreView = null;

        // Cleared last, so the guard at the top rejects any later call.
        this.target = null;
    }
}
