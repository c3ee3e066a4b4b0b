/*
 * Binds FeedbackActivity's title bar and its two text fields, and routes the submit button's
 * clicks to btn_sure. The constructor assigns each required view to the target's field and
 * installs a debounced click listener on the button, keeping the button view. unbind nulls the
 * fields, detaches that listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity>
        implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the button's listener; the activity has no field for the
     * button.
     */
    private View btnSureView;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;
        //findRequiredViewAsType()相当于findViewById()方法，不必再强转

        target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
        target.info_title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'info_title'", EditText.class);
        target.info_content = Utils.findRequiredViewAsType(source, R.id.info_content, "field 'info_content'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
        btnSureView = view;
        // Debounced so a quick double tap on submit calls btn_sure once, which keeps the same
        // feedback from being posted twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_sure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ttHead = null;
        target.info_title = null;
        target.info_content = null;

        // The listener is removed before the reference is dropped so the button no longer reaches
        // the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;

        this.target = null;
    }
}
