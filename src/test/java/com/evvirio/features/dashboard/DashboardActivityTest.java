/*
 * Exercises the dashboard under Robolectric, with the user name and logged-in flag written to
 * AppPreferences before the activity is built. The test checks four things: building the activity
 * leaves evvirio.db with a Panel table, the three tiles start their screens, the drawer opens on
 * the user name and two rows, and Contact Us and Log Out act as asserted. Two helpers hold the
 * repeated steps. assertStarts clicks a view and checks the next started activity. clickLogOut
 * opens the confirmation dialog from the drawer's second row.
 */
package com.evvirio.features.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.activity.ContactUsActivity;
import com.evvirio.features.customplot.PlotActivity;
import com.evvirio.features.login.LoginActivity;
import com.evvirio.features.map.MapsActivity;
import com.evvirio.features.station.StationExpandListActivity;
import com.evvirio.utils.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call takes the next intent from the shadow's queue, so calls in a row check successive
     * launches. A click that started nothing leaves started null and fails with a
     * NullPointerException rather than an assertion message.
     */
    private void assertStarts(DashboardActivity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private AlertDialog clickLogOut(ListView drawerList) {
        drawerList.getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.navi_logout_msg),
                shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void drawerShowsUserContactUsAndLogOutTilesStartScreensDatabaseIsCopied() {
        AppPreferences.setString(AppPreferences.USER_NAME, "demo", context);
        AppPreferences.setBoolean(AppPreferences.ISLOGIN, true, context);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // DBhelper copied the bundled asset: the Panel table is there.
        String dbPath = context.getApplicationInfo().dataDir + "/databases/evvirio.db";
        // Opening read-only fails if the file is missing, and the query throws if the Panel table
        // is absent. The cursor is closed at once because creating it is the whole check.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        db.rawQuery("select * from Panel", null).close();
        db.close();

        assertStarts(activity, R.id.ivStations, StationExpandListActivity.class);
        assertStarts(activity, R.id.ivMap, MapsActivity.class);
        assertStarts(activity, R.id.ivReport, PlotActivity.class);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.ivDrawer).performClick();
        // Nothing draws under Robolectric: step the drawer's slide as frames would.
        for (int frame = 0; frame < 50; frame++) {
            // Fifty frames of 16 ms give the slide about 800 ms of looper time. computeScroll
            // after each idle advances the drawer as a draw pass would.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("demo", ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString());
        ListView drawerList = activity.findViewById(R.id.listView);
        assertEquals(2, drawerList.getChildCount());
        TextView contactUs = drawerList.getChildAt(0).findViewById(R.id.tvName);
        TextView logOut = drawerList.getChildAt(1).findViewById(R.id.tvName);
        assertEquals(context.getString(R.string.contactus_navi), contactUs.getText().toString());
        assertEquals(context.getString(R.string.navi_logout), logOut.getText().toString());

        drawerList.getChildAt(0).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        // The intent from row 0 is fed to a new ContactUsActivity, so its header and details come
        // from the same launch the drawer made.
        ContactUsActivity contactScreen = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        assertEquals(context.getString(R.string.contactus_navi), contactScreen.tvHeaderTitle.getText().toString());
        assertEquals(context.getString(R.string.contact_us_details),
                ((TextView) contactScreen.findViewById(R.id.tvContactDetails)).getText().toString());
        contactScreen.findViewById(R.id.ivToolbarStartImage).performClick();
        assertTrue(contactScreen.isFinishing());

        AlertDialog ask = clickLogOut(drawerList);
        // The negative button must leave everything as it was: the dialog closes, the dashboard
        // stays and nothing starts. ISLOGIN is read with a false default, so true proves the flag
        // was kept.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppPreferences.getBoolean(AppPreferences.ISLOGIN, false, context));

        // A fresh dialog is needed because the first one was dismissed. ISLOGIN is read with a
        // true default here, so false proves logout wrote it.
        clickLogOut(drawerList).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(AppPreferences.getBoolean(AppPreferences.ISLOGIN, true, context));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
