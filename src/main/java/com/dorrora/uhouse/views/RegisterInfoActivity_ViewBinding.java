/*
 * Connects RegisterInfoActivity to its layout. It assigns the title bar, step title and Next
 * button by view id, and sends Next clicks to btn_next() through a debouncing listener. unbind()
 * reverses this, and a second call throws.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.RegisterTitle;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class RegisterInfoActivity_ViewBinding<T extends RegisterInfoActivity> implements Unbinder {
  protected T target;

  private View btnNextView;

  @UiThread
  public RegisterInfoActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.tt_head = Utils.findRequiredViewAsType(view, R.id.tt_head, "field 'tt_head'", TemplateTitle.class);
    target.register_title = Utils.findRequiredViewAsType(view, R.id.register_title, "field 'register_title'", RegisterTitle.class);
    // The button is looked up once and used both for the field and for the click listener. The
    // reference is kept so unbind can remove that listener.
    View view2 = Utils.findRequiredView(view, R.id.btn_next, "field 'btn_next' and method 'btn_next'");
    target.btn_next = Utils.castView(view2, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tt_head = null;
    target.register_title = null;
    target.btn_next = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
