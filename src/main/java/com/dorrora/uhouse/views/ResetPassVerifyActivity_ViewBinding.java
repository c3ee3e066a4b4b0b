/*
 * Connects ResetPassVerifyActivity's inputs, title bar and two buttons. The code-request button is
 * both stored in a field, cast to Button, and wired to clickbtn_requireCheckCode_hostLogin; the
 * verify button is only wired to clickbtn_hostLogin. Both button views are kept so unbind can
 * detach their listeners before clearing the references. A second unbind throws
 * IllegalStateException.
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

public class ResetPassVerifyActivity_ViewBinding<T extends ResetPassVerifyActivity> implements Unbinder {
  protected T target;

  private View sendCodeView;

  private View loginView;

  @UiThread
  public ResetPassVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneNumber_hostLogin = Utils.findRequiredViewAsType(source, R.id.phoneNumber_hostLogin, "field 'phoneNumber_hostLogin'", EditText.class);
    target.checkCode_hostLogin = Utils.findRequiredViewAsType(source, R.id.checkCode_hostLogin, "field 'checkCode_hostLogin'", EditText.class);
    // The view is looked up once and then used for both the field cast and the listener; the
    // description text names both uses for the error raised on a missing id.
    view = Utils.findRequiredView(source, R.id.btn_requireCheckCode_hostLogin, "field 'btn_requireCheckCode_hostLogin' and method 'clickbtn_requireCheckCode_hostLogin'");
    // castView checks that the found view is a Button before it is stored in the field.
    target.btn_requireCheckCode_hostLogin = Utils.castView(view, R.id.btn_requireCheckCode_hostLogin, "field 'btn_requireCheckCode_hostLogin'", Button.class);
    sendCodeView = view;
    // A debouncing listener drops clicks that come right after one just handled, so a double tap
    // does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickbtn_requireCheckCode_hostLogin();
      }
    });
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    view = Utils.findRequiredView(source, R.id.btn_hostLogin, "method 'clickbtn_hostLogin'");
    loginView = view;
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
    target.btn_requireCheckCode_hostLogin = null;
    target.ttHead = null;

    // Listeners are removed before the view references are dropped, so the buttons stop holding
    // the target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // With target null, a later unbind fails at the check above.
    this.target = null;
  }
}
