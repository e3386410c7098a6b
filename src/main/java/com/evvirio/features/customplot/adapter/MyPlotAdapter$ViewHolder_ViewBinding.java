/*
 * Binds the three views of a plot-list row holder by id, and clears them again. The constructor
 * finds each view in the inflated source and casts it, failing if a required view is missing or
 * has another type. unbind nulls the holder fields and can succeed only once.
 */
package com.evvirio.features.customplot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class MyPlotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPlotAdapter.ViewHolder target;

  @UiThread
  public MyPlotAdapter$ViewHolder_ViewBinding(MyPlotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSensor = Utils.findRequiredViewAsType(source, R.id.tvSensor, "field 'tvSensor'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.ll_row_my_plot = Utils.findRequiredViewAsType(source, R.id.ll_row_my_plot, "field 'll_row_my_plot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlotAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSensor = null;
    target.tvCount = null;
    target.ll_row_my_plot = null;
  }
}
