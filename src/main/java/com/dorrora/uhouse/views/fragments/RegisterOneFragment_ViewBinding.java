/*
 * Binds RegisterOneFragment's two text fields and two image views by id. Taps on the image views
 * are routed to its upload_zheng and upload_fan methods through debouncing listeners. The
 * clickable views are kept in fields of this binding so unbind can detach their listeners after
 * nulling the fragment's fields. Calling unbind on an already cleared binding throws.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class RegisterOneFragment_ViewBinding<T extends RegisterOneFragment> implements Unbinder {
  protected T target;

  private View uploadZhengView;

  private View uploadFanView;

  @UiThread
  public RegisterOneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.my_card, "field 'id_card'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.upload_zheng, "field 'upload_zheng' and method 'upload_zheng'");
    target.upload_zheng = Utils.castView(view, R.id.upload_zheng, "field 'upload_zheng'", ImageView.class);
    uploadZhengView = view;
    // The debouncing listener drops a tap that closely follows another, so a quick double tap
    // starts one image pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.upload_zheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_fan, "field 'upload_fan' and method 'upload_fan'");
    target.upload_fan = Utils.castView(view, R.id.upload_fan, "field 'upload_fan'", ImageView.class);
    uploadFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.upload_fan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_name = null;
    target.id_card = null;
    target.upload_zheng = null;
    target.upload_fan = null;

    // Detaching the listeners removes the views' references to the fragment through them.
    uploadZhengView.setOnClickListener(null);
    uploadZhengView = null;
    uploadFanView.setOnClickListener(null);
    uploadFanView = null;

    this.target = null;
  }
}
