/*
 * Binds DashboardActivity's annotated fields to their views by id and clears them again. The
 * one-argument constructor searches the activity window's decor view. findRequiredViewAsType fails
 * if an id is missing or its view has a different type. unbind nulls every bound field and may run
 * only once.
 */
package com.evvirio.features.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.ivStations = Utils.findRequiredViewAsType(source, R.id.ivStations, "field 'ivStations'", ImageView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
    // The field name and the layout id differ here: ivPlot is filled from R.id.ivReport.
    target.ivPlot = Utils.findRequiredViewAsType(source, R.id.ivReport, "field 'ivPlot'", ImageView.class);
    target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.ivDrawer, "field 'ivDrawer'", ImageView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.listViewDrawer = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViewDrawer'", ListView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the null check above
    // and throws IllegalStateException.
    this.target = null;

    target.ivStations = null;
    target.ivMap = null;
    target.ivPlot = null;
    target.ivDrawer = null;
    target.drawer_layout = null;
    target.listViewDrawer = null;
    target.tvUserName = null;
  }
}
