/*
 * Binds the reset button of MapsActivity from its layout and clears it again on unbind. The
 * one-argument constructor searches the activity window's decor view, and unbind may be called
 * only once.
 */
package com.evvirio.features.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

public class MapsActivity_ViewBinding implements Unbinder {
    private MapsActivity target;

    @UiThread
    public MapsActivity_ViewBinding(MapsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapsActivity_ViewBinding(MapsActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view cannot be cast to Button; the
        // description string names the field in that message.
        target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target makes a second unbind fail at the check above rather than clear the
        // field again.
        this.target = null;

        target.btnReset = null;
    }
}
