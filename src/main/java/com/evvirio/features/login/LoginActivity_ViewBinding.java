/*
 * Connects LoginActivity's remember-me check box to its view and later releases it. One
 * constructor searches the window's decor view and the other searches any given root; unbind drops
 * both this binder's reference to the activity and the activity's field.
 */
package com.evvirio.features.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvirio.R;

/**
 * Binds cbRememberMe. unbind may be called only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Throws if the layout has no cbRememberMe of type CheckBox.
        target.cbRememberMe = Utils.findRequiredViewAsType(source, R.id.cbRememberMe, "field 'cbRememberMe'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field is what makes a second call fail on the check
        // above.
        this.target = null;

        target.cbRememberMe = null;
    }
}
