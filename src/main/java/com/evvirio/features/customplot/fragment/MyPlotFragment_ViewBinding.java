/*
 * Attaches MyPlotFragment's view fields to its layout. The constructor finds each required id in
 * the source view, checks its type and assigns it to the fragment; unbind() nulls those fields
 * once and throws if called again. No listeners are wired here: the fragment sets its own click
 * handlers in initViews after ButterKnife.bind returns.
 */
package com.evvirio.features.customplot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class MyPlotFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is how a repeat call is detected.
   */
  private MyPlotFragment target;

  @UiThread
  public MyPlotFragment_ViewBinding(MyPlotFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has the wrong
    // type, so the fragment never sees a null or wrongly typed field.
    target.btnCreatePlot = Utils.findRequiredViewAsType(source, R.id.btnCreatePlot, "field 'btnCreatePlot'", Button.class);
    target.btnSlidingGraph = Utils.findRequiredViewAsType(source, R.id.btnSlidingGraph, "field 'btnSlidingGraph'", Button.class);
    target.rlNoPlot = Utils.findRequiredViewAsType(source, R.id.rlNoPlot, "field 'rlNoPlot'", RelativeLayout.class);
    target.rlPlotItems = Utils.findRequiredViewAsType(source, R.id.rlPlotItems, "field 'rlPlotItems'", RelativeLayout.class);
    target.rvMyPlot = Utils.findRequiredViewAsType(source, R.id.rvMyPlot, "field 'rvMyPlot'", RecyclerView.class);
    target.llStationInfo = Utils.findRequiredViewAsType(source, R.id.llStationInfo, "field 'llStationInfo'", LinearLayout.class);
    target.llStationDetail = Utils.findRequiredViewAsType(source, R.id.llStationDetail, "field 'llStationDetail'", LinearLayout.class);
    target.tvPanelName = Utils.findRequiredViewAsType(source, R.id.tvPanelName, "field 'tvPanelName'", TextView.class);
    target.ivExapnd = Utils.findRequiredViewAsType(source, R.id.ivExapnd, "field 'ivExapnd'", ImageView.class);
    target.tvGraphVisibility = Utils.findRequiredViewAsType(source, R.id.tvGraphVisibility, "field 'tvGraphVisibility'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlotFragment target = this.target;
    // MyPlotFragment.onDestroy calls this once; any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreatePlot = null;
    target.btnSlidingGraph = null;
    target.rlNoPlot = null;
    target.rlPlotItems = null;
    target.rvMyPlot = null;
    target.llStationInfo = null;
    target.llStationDetail = null;
    target.tvPanelName = null;
    target.ivExapnd = null;
    target.tvGraphVisibility = null;
    target.webview = null;
  }
}
