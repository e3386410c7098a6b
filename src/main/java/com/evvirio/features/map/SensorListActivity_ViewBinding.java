/*
 * Connects SensorListActivity's no-data text view to its view and later releases it. One
 * constructor searches the window's decor view and the other searches any given root; unbind drops
 * both this binder's reference to the activity and the activity's field.
 */
package com.evvirio.features.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

/**
 * Binds tvNoData. unbind may be called only once.
 */
public class SensorListActivity_ViewBinding implements Unbinder {
    private SensorListActivity target;

    @UiThread
    public SensorListActivity_ViewBinding(SensorListActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SensorListActivity_ViewBinding(SensorListActivity target, View source) {
        this.target = target;

        // Throws if the layout has no tvNoData of type TextView.
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SensorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field is what makes a second call fail on the check
        // above.
        this.target = null;

        target.tvNoData = null;
    }
}
