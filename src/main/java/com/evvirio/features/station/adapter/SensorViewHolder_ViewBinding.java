/*
 * Binds the four views of a SensorViewHolder row from its root view into the holder's fields;
 * unbind clears them, forgets the holder and may run only once.
 */
package com.evvirio.features.station.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class SensorViewHolder_ViewBinding implements Unbinder {
  private SensorViewHolder target;

  @UiThread
  public SensorViewHolder_ViewBinding(SensorViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the row lacks the id or
    // the view has another type.
    target.tvSensorChild = Utils.findRequiredViewAsType(source, R.id.tvSensorChild, "field 'tvSensorChild'", TextView.class);
    target.tvLastUpdateDate = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateDate, "field 'tvLastUpdateDate'", TextView.class);
    target.tvSensorValue = Utils.findRequiredViewAsType(source, R.id.tvSensorValue, "field 'tvSensorValue'", TextView.class);
    target.clChild = Utils.findRequiredViewAsType(source, R.id.clChild, "field 'clChild'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorViewHolder target = this.target;
    // target was nulled by an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSensorChild = null;
    target.tvLastUpdateDate = null;
    target.tvSensorValue = null;
    target.clChild = null;
  }
}
