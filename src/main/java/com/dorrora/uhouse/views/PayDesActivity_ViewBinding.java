/*
 * Wires PayDesActivity's layout to its fields and click methods, and unbind undoes both. The
 * constructor looks up each view in source and stores nine of them in the activity's fields. For
 * seven views it installs a DebouncingOnClickListener that calls the matching method. It keeps its
 * own reference to each clicked view, so unbind can still remove those listeners after the
 * activity's fields are cleared.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

/**
 * Binds the views of PayDesActivity and routes the taps on the instruction toggle, upload, commit,
 * cancel, copy, thumbnail and full-screen preview to its methods of the same names.
 */
public class PayDesActivity_ViewBinding<T extends PayDesActivity> implements Unbinder {
  /**
   * Null after unbind. A second call to unbind sees the null and throws.
   */
  protected T target;

  /**
   * The binding keeps its own copies of the clicked views because four of them (btn_upload,
   * btn_commit, btn_cancel, tv_copy) have no field in the activity.
   */
  private View viewBtnPayDes;

  private View viewBtnUpload;

  private View viewBtnCommit;

  private View viewBtnCancel;

  private View viewTvCopy;

  private View viewUploadImg;

  private View viewRlPhotoview;

  @UiThread
  public PayDesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class. The quoted text names the field in that error message.
    target.ll_pay_des = Utils.findRequiredViewAsType(source, R.id.ll_pay_des, "field 'll_pay_des'", RelativeLayout.class);
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.pay_id = Utils.findRequiredViewAsType(source, R.id.pay_id, "field 'pay_id'", TextView.class);
    target.tt_head = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'tt_head'", TemplateTitleNext.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
    // For a view that is both a field and a click target, the view is looked up once and castView
    // checks its type for the field, so the field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.btn_pay_des, "field 'btn_pay_des' and method 'btn_pay_des'");
    target.btn_pay_des = Utils.castView(view, R.id.btn_pay_des, "field 'btn_pay_des'", Button.class);
    viewBtnPayDes = view;
    // DebouncingOnClickListener drops any tap that arrives before the main thread has handled the
    // previous one, so a quick double tap runs btn_pay_des once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_pay_des();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'upload_img'");
    target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    viewUploadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload_img();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photoview, "field 'rl_photoview' and method 'rl_photoview'");
    target.rl_photoview = Utils.castView(view, R.id.rl_photoview, "field 'rl_photoview'", RelativeLayout.class);
    viewRlPhotoview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rl_photoview();
      }
    });
    // btn_upload and the three views after it are click targets only; the activity keeps no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'btn_upload'");
    viewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_upload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btn_commit'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'tv_copy'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_copy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views of a layout that is being torn
    // down.
    target.ll_pay_des = null;
    target.pay_price = null;
    target.pay_id = null;
    target.tt_head = null;
    target.btn_pay_des = null;
    target.order_id = null;
    target.upload_img = null;
    target.photoview = null;
    target.rl_photoview = null;

    // Each listener holds the target, so it is removed through the binding's own view reference;
    // otherwise the view would keep the activity reachable.
    viewBtnPayDes.setOnClickListener(null);
    viewBtnPayDes = null;
    viewUploadImg.setOnClickListener(null);
    viewUploadImg = null;
    viewRlPhotoview.setOnClickListener(null);
    viewRlPhotoview = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;

    // Clearing target last marks the binding as used up.
    this.target = null;
  }
}
