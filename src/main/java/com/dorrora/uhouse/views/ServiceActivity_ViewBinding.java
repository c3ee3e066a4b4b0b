/*
 * Connects a ServiceActivity to its layout. The constructor stores seven views in the activity's
 * fields and sends clicks on info_time, cleaning, maintenance and btn_sure to the methods of the
 * same name. Those four views are kept here so that unbind can remove their listeners. unbind
 * nulls every field and can run only once.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
  protected T target;

  private View viewInfoTime;

  private View viewCleaning;

  private View viewMaintenance;

  private View viewBtnSure;

  @UiThread
  public ServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong class.
    target.ttHead=Utils.findRequiredViewAsType(source,R.id.tt_head,"field 'ttHead'", TemplateTitle.class);
    target.info_title=Utils.findRequiredViewAsType(source,R.id.info_title,"field 'info_title'", EditText.class);
    target.info_content=Utils.findRequiredViewAsType(source,R.id.info_content,"field 'info_content'", EditText.class);

    // info_time is both a field and a click target, so it is found once as a View and then cast.
    view=Utils.findRequiredView(source, R.id.info_time, "field 'info_time' and method 'info_time'");
    target.info_time=Utils.castView(view, R.id.info_time, "field 'info_time'", TextView.class);
    viewInfoTime=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info_time();
      }
    });

    // tip is bound after info_time; lookups here do not depend on each other's order.
    target.tip=Utils.findRequiredViewAsType(source,R.id.tip,"field 'tip'", TextView.class);

    view=Utils.findRequiredView(source, R.id.cleaning, "field 'cleaning' and method 'cleaning'");
    target.cleaning=Utils.castView(view, R.id.cleaning, "field 'cleaning'", TextView.class);
    viewCleaning=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleaning();
      }
    });

    view=Utils.findRequiredView(source, R.id.maintenance, "field 'maintenance' and method 'maintenance'");
    target.maintenance=Utils.castView(view, R.id.maintenance, "field 'maintenance'", TextView.class);
    viewMaintenance=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.maintenance();
      }
    });

    // btn_sure has only a click handler, so no activity field is set for it.
    view=Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
    viewBtnSure=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_sure();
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
    target.info_title=null;
    target.info_content=null;
    target.info_time=null;
    target.tip=null;
    target.cleaning=null;
    target.maintenance=null;
    // Each listener captures target, so it is detached before the view reference is dropped,
    // leaving the view no path back to the activity.
    viewInfoTime.setOnClickListener(null);
    viewInfoTime=null;
    viewCleaning.setOnClickListener(null);
    viewCleaning=null;
    viewMaintenance.setOnClickListener(null);
    viewMaintenance=null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure=null;
    this.target=null;
  }
}
