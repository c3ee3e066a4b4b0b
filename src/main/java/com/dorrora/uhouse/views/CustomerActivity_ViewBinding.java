/*
 * Wires CustomerActivity's three click handlers to their views and removes them again. The
 * constructor finds each required view by id, keeps it in a field and installs a
 * DebouncingOnClickListener that forwards to the matching method on the target. unbind detaches
 * the listeners and drops the view references and the target, so it throws if called a second
 * time.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class CustomerActivity_ViewBinding<T extends CustomerActivity>
        implements Unbinder {
    protected T target;

    /**
     * The views are held only so unbind can detach their listeners; the activity itself has no
     * fields for them.
     */
    private View imBackView;

    private View cvTelView;

    private View cvOnlineView;

    @UiThread
    public CustomerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "method 'im_back'");
        imBackView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.im_back();
            }
        });
        // Same pattern for the call card; cv_tel reads serviceTel only when the click happens.
        view = Utils.findRequiredView(source, R.id.cv_tel, "");
        cvTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cv_tel();
            }
        });
        // The online-chat card forwards to cv_online, which reads chatWindowUrl at click time.
        view = Utils.findRequiredView(source, R.id.cv_online, "method 'cv_online'");
        cvOnlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cv_online();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is detached before its reference is dropped so the views stop holding the
        // activity through the anonymous listener classes.
        imBackView.setOnClickListener(null);
        imBackView = null;
        cvTelView.setOnClickListener(null);
        cvTelView = null;
        cvOnlineView.setOnClickListener(null);
        cvOnlineView = null;

        // Clearing the target arms the double-unbind guard at the top of this method.
        this.target = null;
    }
}
