/*
 * Tests the login screen, started from the package's launcher intent, with StubServer selected in
 * setUp before each test. login() fills both fields and the remember-me box, then taps the button.
 * The tests then wait on the activity or its progress dialog and check where the app went and what
 * AppPreferences holds. The paths covered are: the button enabling only with both fields, a
 * correct login with and without remember-me, a wrong password, a rotation, and a start that
 * refills remembered values.
 */
package com.evvirio.features.login;

import static com.evvirio.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;


import com.evvirio.R;
import com.evvirio.StubServer;
import com.evvirio.features.dashboard.DashboardActivity;
import com.evvirio.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.use();
    }

    private ActivityController<LoginActivity> start() {
        // The launcher entry of the manifest, as the app is started.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.evvirio");
        return Robolectric.buildActivity(LoginActivity.class, launch).setup();
    }

    private LoginActivity launch() {
        return start().get();
    }

    /**
     * The fields and the box are set before the tap, so the click reads the values meant for this
     * attempt. remember decides whether PASSWORD is expected to survive.
     */
    private void login(LoginActivity activity, String user, String password, boolean remember) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cbRememberMe)).setChecked(remember);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void launcherOpensLoginWhichEnablesOnlyWithBothFieldsAndReachesDashboard() throws Exception {
        LoginActivity activity = launch();
        Button login = activity.findViewById(R.id.btnLogin);
        waitFor(() -> true);
        // The button is checked disabled twice, first with both fields empty and then with only
        // the user name, so only the pair of fields can enable it.
        assertFalse(login.isEnabled());
        ((EditText) activity.findViewById(R.id.etUserName)).setText("demo");
        waitFor(() -> true);
        assertFalse(login.isEnabled());

        login(activity, "demo", "demo123", true);
        // Finishing marks a successful login. The four preference reads then show that every value
        // was stored, the password included because remember is true.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.getBoolean(AppPreferences.ISLOGIN, false, context));
        assertTrue(AppPreferences.getBoolean(AppPreferences.REMEBER_ME, false, context));
        assertEquals("demo", AppPreferences.getString(AppPreferences.USER_NAME, "", context));
        assertEquals("demo123", AppPreferences.getString(AppPreferences.PASSWORD, "", context));
    }

    @Test
    public void withoutRememberMeThePasswordIsNotKept() throws Exception {
        // The old password is written first, so the null read after login shows the login removed
        // it rather than it never being there.
        AppPreferences.setString(AppPreferences.PASSWORD, "demo123", context); // an earlier remembered login
        LoginActivity activity = launch();
        login(activity, "demo", "demo123", false);
        waitFor(activity::isFinishing);

        assertEquals("demo", AppPreferences.getString(AppPreferences.USER_NAME, "", context));
        assertNull(AppPreferences.getString(AppPreferences.PASSWORD, null, context));
    }

    @Test
    public void afterARotationLoginFollowsTheNewFields() throws Exception {
        ActivityController<LoginActivity> controller = start();
        waitFor(() -> true);
        // recreate() replaces the activity, so the fields are looked up on the new instance. The
        // enabled button shows the enabling check follows the new views, not the destroyed ones.
        LoginActivity activity = controller.recreate().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText("demo");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("demo123");
        waitFor(() -> true);
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithProgressClosed() throws Exception {
        LoginActivity activity = launch();
        login(activity, "demo", "wrong", false);
        // The dialog is read right after the tap, while it is still showing, then the test waits
        // for it to close. No finish and a false ISLOGIN mark the login as refused.
        ProgressDialog progress = activity.progressDialog;
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());

        assertFalse(activity.isFinishing());
        assertFalse(AppPreferences.getBoolean(AppPreferences.ISLOGIN, false, context));
    }

    @Test
    public void rememberMeRefillsTheNextStart() throws Exception {
        // These three values act as an earlier remembered login. The next launch must copy them
        // into both fields and tick the box, and with both fields filled the button is enabled.
        AppPreferences.setBoolean(AppPreferences.REMEBER_ME, true, context);
        AppPreferences.setString(AppPreferences.USER_NAME, "demo", context);
        AppPreferences.setString(AppPreferences.PASSWORD, "demo123", context);

        Activity activity = launch();
        waitFor(() -> true);

        assertEquals("demo", ((EditText) activity.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("demo123", ((EditText) activity.findViewById(R.id.etPassword)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbRememberMe)).isChecked());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
    }
}
