/*
 * ButterKnife-style binding for AddressListActivity. The constructor looks up the four required
 * views by id, assigns them to the activity's package-private fields, and routes the add-address
 * button to btn_add_address through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener, and it may run only once.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; its nullness shows whether the bindings were
     * already cleared.
     */
    protected T target;
    private View addAddressView;

    @UiThread
    public AddressListActivity_ViewBinding(final T target, View self) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.rlContentLayout = Utils.findRequiredViewAsType(self, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(self, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(self, R.id.progress, "field 'progress'", ProgressActivity.class);
        target.ttHead = Utils.findRequiredViewAsType(self, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);

        addAddressView = Utils.findRequiredView(self, R.id.btn_add_address, "method 'btn_add_address'");
        addAddressView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.btn_add_address();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlContentLayout = null;
        target.refreshLayout = null;
        target.progress = null;
        target.ttHead = null;

        // The listener is removed before the reference is dropped, because the listener holds
        // target.
        addAddressView.setOnClickListener(null);
        addAddressView = null;

        this.target = null;
    }
}
