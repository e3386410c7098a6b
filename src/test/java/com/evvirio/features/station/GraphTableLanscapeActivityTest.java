/*
 * Tests the full-screen graph and table screen reached from a sensor on the station list.
 * temperatureOfRJ01 builds StationExpandListActivity, expands RJ01, taps Temperature, waits for a
 * SensorSortEvent on the bus and picks a pager page. expand() taps the expand icon, stops the list
 * and builds GraphTableLanscapeActivity from the started intent. The layOut, row and texts helpers
 * come from StationExpandListActivityTest. The tests cover the page that opens, the orientation on
 * each toggle, row order, sharing as a PNG, the empty case and a refused storage permission.
 */
package com.evvirio.features.station;

import static com.evvirio.StubServer.waitFor;
import static com.evvirio.features.station.StationExpandListActivityTest.layOut;
import static com.evvirio.features.station.StationExpandListActivityTest.row;
import static com.evvirio.features.station.StationExpandListActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvirio.R;
import com.evvirio.StubServer;
import com.evvirio.events.SensorSortEvent;
import com.evvirio.features.station.fragment.GraphFragment;
import com.evvirio.features.station.fragment.GraphTableFragment;
import com.evvirio.utils.BusProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GraphTableLanscapeActivityTest {

    private ActivityController<StationExpandListActivity> stations;
    private ActivityController<GraphTableLanscapeActivity> controller;
    private GraphTableLanscapeActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.use();
        BusProvider.instance().removeAllStickyEvents();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the external storage root it saw first, and Robolectric gives each test
     * another one: forget it, as a new app process would.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // Reflection reaches FileProvider's private static sCache map. Running this in setUp
        // clears it before any share in the test can resolve a root.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before expand(). Every test builds stations
        // through temperatureOfRJ01, so it is destroyed without a check.
        if (controller != null) controller.pause().stop().destroy();
        stations.destroy();
    }

    /** The station screen with RJ01's Temperature loaded on the given page. */
    private StationExpandListActivity temperatureOfRJ01(int page) throws Exception {
        stations = Robolectric.buildActivity(StationExpandListActivity.class).setup();
        StationExpandListActivity list = stations.get();
        waitFor(() -> !list.progressDialog.isShowing());
        row(list.findViewById(R.id.rvStationExapnd), R.id.tvStationGrp, "RJ01").performClick();
        row(list.findViewById(R.id.rvStationExapnd), R.id.tvSensorChild, "Temperature").performClick();
        // setUp cleared sticky events, so a non-null SensorSortEvent here can only come from this
        // test's sensor tap.
        waitFor(() -> BusProvider.instance().getStickyEvent(SensorSortEvent.class) != null);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(page);
        return list;
    }

    /** RJ01's Temperature on the given page, then its expand icon. */
    private void openFullScreen(int page) throws Exception {
        expand(temperatureOfRJ01(page));
    }

    private void expand(StationExpandListActivity list) {
        list.findViewById(R.id.ivExapnd).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GraphTableLanscapeActivity.class.getName(), next.getComponent().getClassName());
        // The list is paused and stopped as it would be beneath the new full screen. tearDown
        // destroys it later.
        stations.pause().stop();
        controller = Robolectric.buildActivity(GraphTableLanscapeActivity.class, next).setup();
        activity = controller.get();
    }

    private Fragment shown() {
        // layOut runs pending main-looper work and lays out the root first, so a fragment
        // transaction committed since the last check is in place before the lookup.
        layOut(activity.findViewById(R.id.flFragment1));
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragment1);
    }

    @Test
    public void opensOnTheGraphTogglesToTheTableAndSharesIt() throws Exception {
        openFullScreen(0);
        assertEquals("RJ01 - Temperature", activity.tvHeaderTitle.getText().toString());
        assertTrue(shown() instanceof GraphFragment);
        // The graph requests landscape and the table portrait. Each toggle below checks both the
        // fragment and the orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.findViewById(R.id.ivChangeGraph).performClick();
        waitFor(() -> shown() instanceof GraphTableFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSort).getVisibility());
        List<String> times = texts(shown().getView().findViewById(R.id.rvDateValue), R.id.tvDateTime);
        // At least three rows are required, and the times are compared as strings: the first row's
        // text must sort after the second's, so the table opens newest first.
        assertTrue(times.size() > 2 && times.get(0).compareTo(times.get(1)) > 0);

        // The table is shared: under Robolectric a WebView is never laid out, so the graph has no size.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivShare).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream URI ends in the sensor's name plus .png, and the same file must exist with
        // content in external storage.
        assertEquals("Temperature.png", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temperature.png").length() > 0);

        activity.findViewById(R.id.ivChangeGraph).performClick();
        waitFor(() -> shown() instanceof GraphFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void readingsAnsweredWithNoEntriesShowNoDataAndShareNothing() throws Exception {
        StationExpandListActivity list = temperatureOfRJ01(0);
        // The answer for another sensor, from a server that sends no entries at all.
        list.onSuccess("GetStationInfo", null, new ArrayList<>());
        expand(list);
        assertEquals(View.VISIBLE, activity.tvNoData.getVisibility());
        // tearDown is called here to close both screens before openFullScreen builds them again
        // for the second half.
        tearDown();

        openFullScreen(0);
        // An empty answer to the open full screen shows the no-data text. After that, the share
        // tap starts nothing, and peek leaves the queue as it was.
        activity.onSuccess("GetStationInfo", null, new ArrayList<>()); // a range with no entries
        assertEquals(View.VISIBLE, activity.tvNoData.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivShare).performClick();
        waitFor(() -> true);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void fromTheTablePageOpensTheTableAndShareDeniedShowsTheToast() throws Exception {
        openFullScreen(1);
        assertTrue(shown() instanceof GraphTableFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.findViewById(R.id.ivShare).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is fed back through onRequestPermissionsResult with the recorded request
        // code, as the system would return it, and must raise the toast.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("External storage permission is necessary"));
    }
}
