/*
 * Binds RegisterThreeFragment's four text fields, its address label and its shop image by id. Taps
 * on the image and on the address selector row go to upload_img and address_sel through debouncing
 * listeners. The two clickable views are kept in this binding so unbind can remove their
 * listeners. unbind also nulls the fragment's fields and throws if it has already run.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class RegisterThreeFragment_ViewBinding<T extends RegisterThreeFragment> implements Unbinder {
  protected T target;

  private View uploadImgView;

  private View addressSelView;

  @UiThread
  public RegisterThreeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", EditText.class);
    target.shop_user = Utils.findRequiredViewAsType(source, R.id.shop_user, "field 'shop_user'", EditText.class);
    target.shop_phone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'shop_phone'", EditText.class);
    target.shop_info = Utils.findRequiredViewAsType(source, R.id.shop_info, "field 'shop_info'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'upload_img'");
    target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.upload_img();
      }
    });
    // The selector row only carries a click handler and has no matching field in the fragment, so
    // only this binding tracks its view.
    view = Utils.findRequiredView(source, R.id.address_sel, "method 'address_sel'");
    addressSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.address_sel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shop_name = null;
    target.shop_user = null;
    target.shop_phone = null;
    target.shop_info = null;
    target.address = null;
    target.upload_img = null;

    // Clearing the listeners means these views no longer reach the fragment through them once the
    // binding is gone.
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    addressSelView.setOnClickListener(null);
    addressSelView = null;

    this.target = null;
  }
}
