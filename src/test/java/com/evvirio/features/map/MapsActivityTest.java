/*
 * Tests the map screen against StubServer, with the bus's sticky events cleared so that no earlier
 * test's events reach the new activity. Markers are found as children of the map fragment's view
 * tagged with a Marker. A single station's dot is found by a content description starting with its
 * id and a newline, and hue() reads that Marker's colour. The tests cover four things: colours by
 * reading age, Reset returning the camera to the fitted view, an info-window tap starting
 * SensorListActivity for that station, and stations with a null time or no sensors.
 */
package com.evvirio.features.map;

import static com.evvirio.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.StubServer;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.utils.BusProvider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private MapsActivity activity;
    private ViewGroup mapView;

    @Before
    public void setUp() throws Exception {
        StubServer.use();
        BusProvider.instance().removeAllStickyEvents();
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        mapView = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Setup returns only once four dots exist, so every test starts with all stations of the
        // sample data placed.
        waitFor(() -> dots().size() == 4); // RJ01..RJ04 of the sample data
    }

    /** The stand-in map's marker dots: views tagged with their Marker. */
    private ArrayList<View> dots() {
        ArrayList<View> dots = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i).getTag() instanceof Marker) dots.add(mapView.getChildAt(i));
        }
        return dots;
    }

    /** The dot whose content description (its marker's title) starts with the station id. */
    private View dot(String stationId) {
        ArrayList<View> found = new ArrayList<>();
        // The trailing newline stops an id from matching a longer id that starts with it. Exactly
        // one match is required, so a missing or doubled dot fails here.
        mapView.findViewsWithText(found, stationId + "\n", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private float hue(String stationId) {
        return ((Marker) dot(stationId).getTag()).getHue();
    }

    /** Taps the station's dot, then its info window; returns the info window's text. */
    private String openWindowAndTap(String stationId) throws Exception {
        // The window text is captured before the window's view, the title's parent, is clicked and
        // starts the sensor list.
        dot(stationId).performClick();
        waitFor(() -> true);
        TextView title = mapView.findViewById(R.id.tvInfoTitle);
        String text = title.getText().toString();
        ((View) title.getParent()).performClick();
        return text;
    }

    private SensorListActivity startedSensorList() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SensorListActivity.class, next).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void markersColouredByAgeResetRefitsAndWindowTapListsTheStationsSensors() throws Exception {
        assertEquals(BitmapDescriptorFactory.HUE_RED, hue("RJ03"), 0f);   // newest reading > 3 h old
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, hue("RJ01"), 0f);  // 5 min old

        // Move the camera away, then reset fits all stations again.
        int[] fitted = {dot("RJ01").getLeft(), dot("RJ01").getTop()};
        // getMapAsync hands the map to a callback, so a one-slot array carries it out of the
        // lambda and waitFor holds until it is set.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        map[0].animateCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(new LatLng(-24, -45), new LatLng(-23, -44)), 0));
        waitFor(() -> true);
        assertNotEquals(fitted[0], dot("RJ01").getLeft());
        activity.findViewById(R.id.btnReset).performClick();
        waitFor(() -> true);
        assertEquals(fitted[0], dot("RJ01").getLeft());
        assertEquals(fitted[1], dot("RJ01").getTop());

        // RJ03's first sensor is WaterLevel (last read 215 min ago; Temperature 230 min ago).
        String window = openWindowAndTap("RJ03");
        SensorListActivity list = startedSensorList();
        waitFor(() -> "Baía de Guanabara".equals(list.tvHeaderTitle.getText().toString()));
        RecyclerView rows = list.findViewById(R.id.rvSensorsList);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("WaterLevel", text(rows.getChildAt(0), R.id.tvSensorChild));
        assertEquals("Temperature", text(rows.getChildAt(1), R.id.tvSensorChild));
        // The window shows the station id, a newline and the first sensor row's last-update text,
        // so it describes the first listed sensor, WaterLevel.
        assertEquals("RJ03\n" + text(rows.getChildAt(0), R.id.tvLastUpdateDate), window);
        assertNotEquals("", text(rows.getChildAt(0), R.id.tvSensorValue));
        assertEquals(View.GONE, list.tvNoData.getVisibility());
    }

    @Test
    public void aStationWithAnUnreadableTimeStillLeavesTheOthersTheirMarkers() throws Exception {
        MapResponse unreadable = MapResponse.builder().STATION_ID("RJ05").DISPLAYED_STATION("Niterói")
                .LATITUDE(-22.88).LONGITUDE(-43.1).LAST_UPDATE_STATION("2026-12-17 10:00").build();
        MapResponse next = unreadable.toBuilder().STATION_ID("RJ06").LAST_UPDATE_STATION(null).build();
        // The activity receives a list holding RJ05 and its copy RJ06, whose time is null. The
        // test waits for five dots and expects RJ06's dot to be green.
        activity.onSuccess("", null, Arrays.asList(unreadable, next));
        waitFor(() -> dots().size() == 5);
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, hue("RJ06"), 0f);
    }

    @Test
    public void aSensorListLeftAndReturnedToShowsTheStationPickedMeanwhile() throws Exception {
        openWindowAndTap("RJ03");
        ActivityController<SensorListActivity> controller = Robolectric.buildActivity(
                SensorListActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        SensorListActivity list = controller.get();
        waitFor(() -> "Baía de Guanabara".equals(list.tvHeaderTitle.getText().toString()));
        // The list is paused and stopped, not destroyed, so the restart reuses the same instance.
        // Its header must then change from RJ03's name to RJ01's, the station picked while it was
        // stopped.
        controller.pause().stop();

        openWindowAndTap("RJ01");
        controller.restart().resume();
        waitFor(() -> "Rio Centro".equals(list.tvHeaderTitle.getText().toString()));
    }

    @Test
    public void stationWithoutSensorsOpensTheNoDataText() throws Exception {
        // RJ04 has no sensors, so its window text is only the id and a newline. The list shows the
        // no-data text and hides its RecyclerView.
        assertEquals("RJ04\n", openWindowAndTap("RJ04"));
        SensorListActivity list = startedSensorList();
        waitFor(() -> list.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.rvSensorsList).getVisibility());
    }
}
