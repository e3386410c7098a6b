/*
 * Connects the activity's annotated view fields to views in its layout, and clears them again. The
 * constructor looks up every field from a root view, and unbind nulls those same fields. The
 * instance keeps the target only between these two steps, so unbind can run just once.
 */
package com.evvirio.features.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class GraphTableLanscapeActivity_ViewBinding implements Unbinder {
    private GraphTableLanscapeActivity target;

    @UiThread
    public GraphTableLanscapeActivity_ViewBinding(GraphTableLanscapeActivity target) {
        // Uses the window's decor view as the root, so the lookups cover all the content the
        // activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GraphTableLanscapeActivity_ViewBinding(GraphTableLanscapeActivity target, View source) {
        this.target = target;

        // The optional lookup returns null when the id is absent. Each required lookup below
        // throws an exception naming the field instead.
        target.tvSensorName = Utils.findOptionalViewAsType(source, R.id.tvSensorName, "field 'tvSensorName'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
        target.viewSort = Utils.findRequiredView(source, R.id.viewSort, "field 'viewSort'");
        target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvOneDay = Utils.findRequiredViewAsType(source, R.id.tvOneDay, "field 'tvOneDay'", TextView.class);
        target.tvTwoDay = Utils.findRequiredViewAsType(source, R.id.tvTwoDay, "field 'tvTwoDay'", TextView.class);
        target.tvThreeDay = Utils.findRequiredViewAsType(source, R.id.tvThreeDay, "field 'tvThreeDay'", TextView.class);
        target.tvFiveDay = Utils.findRequiredViewAsType(source, R.id.tvFiveDay, "field 'tvFiveDay'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
        target.tvTwoWeek = Utils.findRequiredViewAsType(source, R.id.tvTwoWeek, "field 'tvTwoWeek'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.ivChangeGraph = Utils.findRequiredViewAsType(source, R.id.ivChangeGraph, "field 'ivChangeGraph'", ImageView.class);
        // The layout id is flFragment1, while the field is named flFragment.
        target.flFragment = Utils.findRequiredViewAsType(source, R.id.flFragment1, "field 'flFragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GraphTableLanscapeActivity target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds view references after unbinding.
        target.tvSensorName = null;
        target.tvHeaderTitle = null;
        target.viewSort = null;
        target.ivSort = null;
        target.tvNoData = null;
        target.tvOneDay = null;
        target.tvTwoDay = null;
        target.tvThreeDay = null;
        target.tvFiveDay = null;
        target.tvWeek = null;
        target.tvTwoWeek = null;
        target.ivShare = null;
        target.ivChangeGraph = null;
        target.flFragment = null;
    }
}
