/*
 * ButterKnife-style binding for AddressOperationActivity. The constructor looks up the six
 * required fields by id and assigns them into the activity. It then attaches debouncing click
 * listeners that route the save button to btn_save and the region row to address_region. unbind
 * clears the fields and both listeners and nulls target, so it can be called only once.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.LineControllerView;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class AddressOperationActivity_ViewBinding<T extends AddressOperationActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the listener that holds a reference to target.
     */
    private View saveButton;
    private View regionButton;

    @UiThread
    public AddressOperationActivity_ViewBinding(final T target, View self) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the given class. The string
        // names the field for that error message.
        target.address_name = Utils.findRequiredViewAsType(self, R.id.address_name, "field 'address_name'", EditText.class);
        target.address_phone = Utils.findRequiredViewAsType(self, R.id.address_phone, "field 'address_phone'", EditText.class);
        target.address_des = Utils.findRequiredViewAsType(self, R.id.address_des, "field 'address_des'", EditText.class);
        target.tv_region = Utils.findRequiredViewAsType(self, R.id.tv_region, "field 'tv_region'", TextView.class);
        target.ttHead = Utils.findRequiredViewAsType(self, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
        target.default_btn = Utils.findRequiredViewAsType(self, R.id.default_btn, "field 'default_btn'", LineControllerView.class);

        saveButton = Utils.findRequiredView(self, R.id.btn_save, "method 'btn_save'");
        // DebouncingOnClickListener drops a click that quickly follows another, so a fast double
        // tap does not call btn_save twice.
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.btn_save();
            }
        });

        regionButton = Utils.findRequiredView(self, R.id.address_region, "method 'address_region'");
        regionButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.address_region();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.address_name = null;
        target.address_phone = null;
        target.address_des = null;
        target.tv_region = null;
        target.ttHead = null;
        target.default_btn = null;

        // Each listener is detached before its view reference is cleared, so the views stop
        // calling into the activity.
        saveButton.setOnClickListener(null);
        saveButton = null;

        regionButton.setOnClickListener(null);
        regionButton = null;

        this.target = null;
    }
}
