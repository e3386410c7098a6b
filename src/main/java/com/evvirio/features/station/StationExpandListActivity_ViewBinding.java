/*
 * Connects a StationExpandListActivity to the views of its layout and later releases them.
 * Construction looks up each view by resource id and stores it straight into the activity's
 * fields, so the activity can use those fields only once a binding exists. unbind reverses this by
 * clearing the same fields and dropping the held activity. The one-argument constructor searches
 * the window's decor view, while the two-argument one searches any root it is given.
 */
package com.evvirio.features.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

import me.relex.circleindicator.CircleIndicator;

public class StationExpandListActivity_ViewBinding implements Unbinder {
  private StationExpandListActivity target;

  @UiThread
  public StationExpandListActivity_ViewBinding(StationExpandListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationExpandListActivity_ViewBinding(StationExpandListActivity target, View source) {
    // Kept so unbind knows whose fields to clear; it becomes null once the binding is spent.
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent or the
    // view has a different type, so a layout missing any of these views fails here rather than
    // later with a null field.
    target.rvStationExapnd = Utils.findRequiredViewAsType(source, R.id.rvStationExapnd, "field 'rvStationExapnd'", RecyclerView.class);
    target.btnSlidingGraph = Utils.findRequiredViewAsType(source, R.id.btnSlidingGraph, "field 'btnSlidingGraph'", Button.class);
    target.clBottomMain = Utils.findRequiredViewAsType(source, R.id.clBottomMain, "field 'clBottomMain'", ConstraintLayout.class);
    target.clStationInfo = Utils.findRequiredViewAsType(source, R.id.clStationInfo, "field 'clStationInfo'", ConstraintLayout.class);
    target.clSensorInfo = Utils.findRequiredViewAsType(source, R.id.clSensorInfo, "field 'clSensorInfo'", ConstraintLayout.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tvTransport, "field 'tvTransport'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.txtDetailTitle = Utils.findRequiredViewAsType(source, R.id.txtDetailTitle, "field 'txtDetailTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.txtSensorName = Utils.findRequiredViewAsType(source, R.id.txtSensorName, "field 'txtSensorName'", TextView.class);
    target.tvOneDay = Utils.findRequiredViewAsType(source, R.id.tvOneDay, "field 'tvOneDay'", TextView.class);
    target.tvTwoDay = Utils.findRequiredViewAsType(source, R.id.tvTwoDay, "field 'tvTwoDay'", TextView.class);
    target.tvThreeDay = Utils.findRequiredViewAsType(source, R.id.tvThreeDay, "field 'tvThreeDay'", TextView.class);
    target.tvFiveDay = Utils.findRequiredViewAsType(source, R.id.tvFiveDay, "field 'tvFiveDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvTwoWeek = Utils.findRequiredViewAsType(source, R.id.tvTwoWeek, "field 'tvTwoWeek'", TextView.class);
    target.tvSensorHeader = Utils.findRequiredViewAsType(source, R.id.tvSensorHeader, "field 'tvSensorHeader'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The layout id indicator feeds the field circleIndicator, so renaming one does not rename the
    // other.
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
    // Bound as a plain View with no type check, so any view type under viewSort is accepted.
    target.viewSort = Utils.findRequiredView(source, R.id.viewSort, "field 'viewSort'");
    target.ivExapnd = Utils.findRequiredViewAsType(source, R.id.ivExapnd, "field 'ivExapnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing the target before the fields means a second unbind call hits the null
    // check and throws instead of repeating.
    StationExpandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views, so any later use of
    // these fields in the activity fails with a NullPointerException.
    target.rvStationExapnd = null;
    target.btnSlidingGraph = null;
    target.clBottomMain = null;
    target.clStationInfo = null;
    target.clSensorInfo = null;
    target.tvTransport = null;
    target.tvNoData = null;
    target.txtDetailTitle = null;
    target.tvDescription = null;
    target.tvLocation = null;
    target.txtSensorName = null;
    target.tvOneDay = null;
    target.tvTwoDay = null;
    target.tvThreeDay = null;
    target.tvFiveDay = null;
    target.tvWeek = null;
    target.tvTwoWeek = null;
    target.tvSensorHeader = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.ivSort = null;
    target.viewSort = null;
    target.ivExapnd = null;
  }
}
