/*
 * Wires ModifyPassActivity's views to its fields and sends taps on the btn_hostLogin view to
 * clickbtn_hostLogin, in the pattern ButterKnife generates. The constructor fills three EditText
 * fields and the title bar from the source view tree. It keeps the button so unbind can detach its
 * listener, and unbind then nulls the same fields and the stored target.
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
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class ModifyPassActivity_ViewBinding<T extends ModifyPassActivity> implements Unbinder {
  protected T target;

  private View hostLoginView;

  @UiThread
  public ModifyPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view has another type, so the
    // layout must contain all five ids.
    target.old_pass = Utils.findRequiredViewAsType(source, R.id.old_pass, "field 'old_pass'", EditText.class);
    target.phoneNumber_hostLogin = Utils.findRequiredViewAsType(source, R.id.phoneNumber_hostLogin, "field 'phoneNumber_hostLogin'", EditText.class);
    target.checkCode_hostLogin = Utils.findRequiredViewAsType(source, R.id.checkCode_hostLogin, "field 'checkCode_hostLogin'", EditText.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    view = Utils.findRequiredView(source, R.id.btn_hostLogin, "method 'clickbtn_hostLogin'");
    hostLoginView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap reaches
    // clickbtn_hostLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickbtn_hostLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.old_pass = null;
    target.phoneNumber_hostLogin = null;
    target.checkCode_hostLogin = null;
    target.ttHead = null;

    hostLoginView.setOnClickListener(null);
    hostLoginView = null;

    this.target = null;
  }
}
