/*
 * Fills the ttHead and info_title fields of a LogisticsActivity from the given view tree, checking
 * each view's type, and routes debounced clicks on the confirm button to btn_sure; unbind reverses
 * all of it and may run only once.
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

public class LogisticsActivity_ViewBinding<T extends LogisticsActivity>
    implements Unbinder {
  protected T target;

  private View btnSureView;

  @UiThread
  public LogisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'",
        TemplateTitleNext.class);
    target.info_title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'info_title'",
        EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sure();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ttHead = null;
    target.info_title = null;

    // Detaching the listener stops clicks from reaching a target that is being torn down.
    btnSureView.setOnClickListener(null);
    btnSureView = null;

    this.target = null;
  }
}
