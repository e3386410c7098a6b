/*
 * Butter Knife binding that looks up the five views of ChartLandscapeActivity by id, assigns them
 * to its fields, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so it only works once the content view is set.
 */
package com.evvirio.features.customplot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class ChartLandscapeActivity_ViewBinding implements Unbinder {
  private ChartLandscapeActivity target;

  @UiThread
  public ChartLandscapeActivity_ViewBinding(ChartLandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartLandscapeActivity_ViewBinding(ChartLandscapeActivity target, View source) {
    this.target = target;

    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivToolbarStartImage = Utils.findRequiredViewAsType(source, R.id.ivToolbarStartImage, "field 'ivToolbarStartImage'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.flFragment, "field 'flFragment'", FrameLayout.class);
    target.tvHeaderMidTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderMidTitle, "field 'tvHeaderMidTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.ivToolbarStartImage = null;
    target.tvNoData = null;
    target.flFragment = null;
    target.tvHeaderMidTitle = null;
  }
}
