/*
 * Butter Knife binding that fills PlotActivity's two underline views and two label fields from the
 * layout, and sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view.
 */
package com.evvirio.features.customplot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class PlotActivity_ViewBinding implements Unbinder {
  private PlotActivity target;

  @UiThread
  public PlotActivity_ViewBinding(PlotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlotActivity_ViewBinding(PlotActivity target, View source) {
    this.target = target;

    // The underlines are fetched as plain View and the labels as TextView. A missing id or wrong
    // type throws, and the message names the field.
    target.viewUnderLineCustomPlot = Utils.findRequiredView(source, R.id.viewUnderLineCustomPlot, "field 'viewUnderLineCustomPlot'");
    target.viewUnderLineMyPlot = Utils.findRequiredView(source, R.id.viewUnderLineMyPlot, "field 'viewUnderLineMyPlot'");
    target.lbCustomPlots = Utils.findRequiredViewAsType(source, R.id.lbCustomPlots, "field 'lbCustomPlots'", TextView.class);
    target.lbMyPlots = Utils.findRequiredViewAsType(source, R.id.lbMyPlots, "field 'lbMyPlots'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works once only: the target is cleared first, so calling unbind twice throws
    // IllegalStateException.
    PlotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewUnderLineCustomPlot = null;
    target.viewUnderLineMyPlot = null;
    target.lbCustomPlots = null;
    target.lbMyPlots = null;
  }
}
