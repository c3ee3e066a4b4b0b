/*
 * Connects RegisterActivity to its layout. The constructor finds the three edit texts, the title
 * bar and the code button by id, and assigns them to the activity's fields. It also sets
 * debouncing click listeners on the code button and the register button that call the activity's
 * two click handlers. Both clickable views are kept in the numbered fields so unbind can remove
 * their listeners. unbind nulls the activity fields, clears the listeners and drops the target, so
 * calling it twice fails.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * The code button, kept so unbind can remove its click listener.
     */
    private View view2131230825;

    /**
     * The register button, which is kept only here because the activity has no field for it.
     */
    private View view2131230817;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.phoneNumber_hostLogin = Utils.findRequiredViewAsType(source, R.id.phoneNumber_hostLogin, "field 'phoneNumber_hostLogin'", EditText.class);
        target.checkCode_hostLogin = Utils.findRequiredViewAsType(source, R.id.checkCode_hostLogin, "field 'checkCode_hostLogin'", EditText.class);
        target.reg_phone_pass = Utils.findRequiredViewAsType(source, R.id.reg_phone_pass, "field 'reg_phone_pass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_requireCheckCode_hostLogin, "field 'btn_requireCheckCode_hostLogin' and method 'clickbtn_requireCheckCode_hostLogin'");
        // The code button is both a bound field and a click target, so it is looked up once and
        // then cast to Button.
        target.btn_requireCheckCode_hostLogin = Utils.castView(view, R.id.btn_requireCheckCode_hostLogin, "field 'btn_requireCheckCode_hostLogin'", Button.class);
        view2131230825 = view;
        // Debouncing listeners ignore rapid repeated clicks, so a quick double tap does not send
        // two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickbtn_requireCheckCode_hostLogin();
            }
        });
        target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
        // The register button is looked up only for its click; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.btn_hostLogin, "method 'clickbtn_hostLogin'");
        view2131230817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickbtn_hostLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phoneNumber_hostLogin = null;
        target.checkCode_hostLogin = null;
        target.reg_phone_pass = null;
        target.btn_requireCheckCode_hostLogin = null;
        target.ttHead = null;

        // Listeners are removed so the views no longer call into an activity whose bindings are
        // cleared.
        view2131230825.setOnClickListener(null);
        view2131230825 = null;
        view2131230817.setOnClickListener(null);
        view2131230817 = null;

        this.target = null;
    }
}
