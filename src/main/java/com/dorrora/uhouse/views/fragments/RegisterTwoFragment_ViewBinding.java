/*
 * Connects RegisterTwoFragment's layout to its fields. The constructor looks up each view by id
 * and assigns it. It also routes taps on the upload image to upload_zheng through a debouncing
 * listener, which drops a tap that follows another too closely. unbind reverses this and clears
 * target, so a second call throws.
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

public class RegisterTwoFragment_ViewBinding<T extends RegisterTwoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the upload image.
   */
  private View viewUploadImg;

  @UiThread
  public RegisterTwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The description string names both,
    // so a missing id produces an error that says which is affected.
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'upload_zheng'");
    target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    viewUploadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload_zheng();
      }
    });
    target.zhizhao_name = Utils.findRequiredViewAsType(source, R.id.zhizhao_name, "field 'zhizhao_name'", EditText.class);
    target.zhizhao_num = Utils.findRequiredViewAsType(source, R.id.zhizhao_num, "field 'zhizhao_num'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upload_img = null;
    target.zhizhao_name = null;
    target.zhizhao_num = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    viewUploadImg.setOnClickListener(null);
    viewUploadImg = null;

    this.target = null;
  }
}
