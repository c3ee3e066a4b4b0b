/*
 * Connects MapSupportingActivity's views and click handlers. The constructor finds the title, the
 * six category icon views and the map view in the source view and stores them in the target's
 * fields. It then wires each of the six category container views to the matching target method
 * through a debouncing listener. Those containers are kept in fields so unbind can detach their
 * listeners. unbind sets the target's bound fields and these references to null, and a second call
 * throws IllegalStateException.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

/**
 * The target is held until unbind sets it to null; that null marks the bindings as cleared.
 */
public class MapSupportingActivity_ViewBinding<T extends MapSupportingActivity> implements Unbinder {
  protected T target;

  private View viewSubway;

  private View viewBus;

  private View viewHospital;

  private View viewShopping;

  private View viewCatering;

  private View viewRecreation;

  @UiThread
  public MapSupportingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    target.location_subway_normal = Utils.findRequiredViewAsType(source, R.id.location_subway_normal, "field 'location_subway_normal'", ImageView.class);
    target.location_bus_normal = Utils.findRequiredViewAsType(source, R.id.location_bus_normal, "field 'location_bus_normal'", ImageView.class);
    target.location_hospital_normal = Utils.findRequiredViewAsType(source, R.id.location_hospital_normal, "field 'location_hospital_normal'", ImageView.class);
    target.location_shopping_normal = Utils.findRequiredViewAsType(source, R.id.location_shopping_normal, "field 'location_shopping_normal'", ImageView.class);
    target.location_catering_normal = Utils.findRequiredViewAsType(source, R.id.location_catering_normal, "field 'location_catering_normal'", ImageView.class);
    target.location_recreation_normal = Utils.findRequiredViewAsType(source, R.id.location_recreation_normal, "field 'location_recreation_normal'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // Each container is stored in its own field before its listener is set, so unbind can reach it
    // later.
    view = Utils.findRequiredView(source, R.id.location_subway_ll, "method 'location_subway_ll'");
    viewSubway = view;
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so one tap
    // starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location_subway_ll();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_bus_ll, "method 'location_bus_ll'");
    viewBus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location_bus_ll();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_hospital_ll, "method 'location_hospital_ll'");
    viewHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location_hospital_ll();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_shopping_ll, "method 'location_shopping_ll'");
    viewShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location_shopping_ll();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_catering_ll, "method 'location_catering_ll'");
    viewCatering = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location_catering_ll();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_recreation_ll, "method 'location_recreation_ll'");
    viewRecreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location_recreation_ll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the target's bound fields; a target method that uses them after unbind would meet
    // null.
    target.ttHead = null;
    target.location_subway_normal = null;
    target.location_bus_normal = null;
    target.location_hospital_normal = null;
    target.location_shopping_normal = null;
    target.location_catering_normal = null;
    target.location_recreation_normal = null;
    target.mMapView = null;

    // Removing each listener stops the container from keeping a reference to the target through
    // its anonymous listener.
    viewSubway.setOnClickListener(null);
    viewSubway = null;
    viewBus.setOnClickListener(null);
    viewBus = null;
    viewHospital.setOnClickListener(null);
    viewHospital = null;
    viewShopping.setOnClickListener(null);
    viewShopping = null;
    viewCatering.setOnClickListener(null);
    viewCatering = null;
    viewRecreation.setOnClickListener(null);
    viewRecreation = null;

    this.target = null;
  }
}
