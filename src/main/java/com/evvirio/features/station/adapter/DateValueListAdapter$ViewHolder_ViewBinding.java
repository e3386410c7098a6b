/*
 * Binds the three row views of a DateValueListAdapter.ViewHolder from the row's root into its
 * fields, and unbind clears those fields and the held holder again.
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

public class DateValueListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DateValueListAdapter.ViewHolder target;

  @UiThread
  public DateValueListAdapter$ViewHolder_ViewBinding(DateValueListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the row lacks the id or holds another
    // view type.
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.clRowDateValue = Utils.findRequiredViewAsType(source, R.id.clRowDateValue, "field 'clRowDateValue'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateValueListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
    target.tvValue = null;
    target.clRowDateValue = null;
  }
}
