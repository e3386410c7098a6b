/*
 * Binds the station header row's title text, expand icon and row layout into a StationViewHolder's
 * fields, and unbind clears those fields once.
 */
package com.evvirio.features.station.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class StationViewHolder_ViewBinding implements Unbinder {
  private StationViewHolder target;

  @UiThread
  public StationViewHolder_ViewBinding(StationViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the row lacks the id or the
    // view has another type.
    target.tvStationGrp = Utils.findRequiredViewAsType(source, R.id.tvStationGrp, "field 'tvStationGrp'", TextView.class);
    target.ivExpandIndicator = Utils.findRequiredViewAsType(source, R.id.ivExpandIndicator, "field 'ivExpandIndicator'", ImageView.class);
    target.clParentRow = Utils.findRequiredViewAsType(source, R.id.clParentRow, "field 'clParentRow'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationViewHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStationGrp = null;
    target.ivExpandIndicator = null;
    target.clParentRow = null;
  }
}
