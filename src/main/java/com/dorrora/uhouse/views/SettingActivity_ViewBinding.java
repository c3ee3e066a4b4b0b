/*
 * Connects a SettingActivity to its layout. The constructor stores ttHead, set_clear and
 * set_upgrade in the activity's fields and wires seven views to the click methods of the same
 * name. Each clicked view is kept here so that unbind can detach its listener. unbind nulls the
 * activity's fields and this object's target, and a second call throws.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.LineControllerView;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewSetUpgrade;

  private View viewSetClear;

  private View viewSetWe;

  private View viewSetRecommend;

  private View viewSetScore;

  private View viewLogoutBtn;

  private View viewSetPhone;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming ttHead if the id is missing or the view is not a
    // TemplateTitle.
    target.ttHead=Utils.findRequiredViewAsType(source,R.id.tt_head,"field 'ttHead'", TemplateTitle.class);

    // set_clear is both a field, used to show the cache size, and a click target, so it is found
    // once as a View and then cast.
    view=Utils.findRequiredView(source, R.id.set_clear, "field 'set_clear' and method 'set_clear'");
    target.set_clear=Utils.castView(view, R.id.set_clear, "field 'set_clear'", LineControllerView.class);
    viewSetClear=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_clear();
      }
    });

    // set_upgrade works the same way: its field shows the version and its click calls
    // set_upgrade().
    view=Utils.findRequiredView(source, R.id.set_upgrade, "field 'set_upgrade' and method 'set_upgrade'");
    target.set_upgrade=Utils.castView(view, R.id.set_upgrade, "field 'set_upgrade'", LineControllerView.class);
    viewSetUpgrade=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_upgrade();
      }
    });

    // The remaining five views only get click handlers and set no activity field.
    view=Utils.findRequiredView(source, R.id.set_we, "method 'set_we'");
    viewSetWe=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_we();
      }
    });

    view=Utils.findRequiredView(source, R.id.set_recommend, "method 'set_recommend'");
    viewSetRecommend=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_recommend();
      }
    });

    view=Utils.findRequiredView(source, R.id.set_score, "method 'set_score'");
    viewSetScore=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_score();
      }
    });

    view=Utils.findRequiredView(source, R.id.logout_btn, "method 'logout_btn'");
    viewLogoutBtn=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout_btn();
      }
    });

    view=Utils.findRequiredView(source, R.id.set_phone, "method 'set_phone'");
    viewSetPhone=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_phone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target=this.target;
    // A second unbind throws, because the first one nulls target.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    target.ttHead=null;
    target.set_clear=null;
    target.set_upgrade=null;
    // The listeners capture target, so they are removed before the views are dropped, and the
    // views keep no reference to the activity.
    viewSetClear.setOnClickListener(null);
    viewSetClear=null;
    viewSetUpgrade.setOnClickListener(null);
    viewSetUpgrade=null;
    viewSetWe.setOnClickListener(null);
    viewSetWe=null;
    viewSetRecommend.setOnClickListener(null);
    viewSetRecommend=null;
    viewSetScore.setOnClickListener(null);
    viewSetScore=null;
    viewLogoutBtn.setOnClickListener(null);
    viewLogoutBtn=null;
    viewSetPhone.setOnClickListener(null);
    viewSetPhone=null;
    // Clearing target last is what makes a later unbind fail the guard above.
    this.target=null;
  }
}
