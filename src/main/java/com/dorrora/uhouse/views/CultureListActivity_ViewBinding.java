/*
 * Connects CultureListActivity's four annotated view fields to the views in its layout and clears
 * them again. The constructor looks up each id in the source view and assigns it to the target's
 * field with a type check. unbind nulls the same fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class CultureListActivity_ViewBinding<T extends CultureListActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public CultureListActivity_ViewBinding(final T target, View source) {
        // The target is kept so unbind can later clear its fields; a null target marks that
        // unbinding already happened.
        this.target = target;
        //findRequiredViewAsType()相当于findViewById()方法，不必再强转

        target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
        // A required lookup fails with an error using the quoted field name when the id is absent
        // from the layout or has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise silently null fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlContentLayout = null;
        target.refreshLayout = null;
        target.progress = null;
        target.ttHead = null;

        // Dropping the target reference lets the activity be collected and arms the guard above.
        this.target = null;
    }
}
