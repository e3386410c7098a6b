/*
 * Tests the station list: a group for each station, a group tap showing its details and sensors,
 * and a sensor tap loading readings into a pager with Graph and Table pages. The period buttons
 * set START_DATE on the presenter's sensor request. Setup builds the activity against StubServer
 * with sticky events cleared and waits for its progress dialog to close, and tearDown pauses,
 * stops and destroys it. tapAndWaitForRows is the main sync point, waiting after a tap for a new
 * SensorSortEvent and a closed dialog. layOut, texts and row are static so
 * GraphTableLanscapeActivityTest can reuse them.
 */
package com.evvirio.features.station;

import static com.evvirio.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.StubServer;
import com.evvirio.events.SensorSortEvent;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;
import com.evvirio.features.station.adapter.StationExpandedAdapter;
import com.evvirio.features.station.presenter.StationPresenter;
import com.evvirio.features.station.request.SensorRequest;
import com.evvirio.utils.BusProvider;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.DayOfWeek;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StationExpandListActivityTest {

    private ActivityController<StationExpandListActivity> controller;
    private StationExpandListActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.use();
        BusProvider.instance().removeAllStickyEvents();
        controller = Robolectric.buildActivity(StationExpandListActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !activity.progressDialog.isShowing());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Runs pending work and lays out the screen holding view, so lists have rows. */
    static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        // An exact 480 by 1600 pixel measure gives a RecyclerView room to bind several rows.
        // Without a measure and layout pass it has no children, and texts would return an empty
        // list.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The texts of view id in the laid-out rows of list ("" for a row without it). */
    static List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // A row without the view still gets an entry, so index i always matches child i, which
            // row() relies on.
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int id, String text) {
        // indexOf gives -1 for a missing text and getChildAt(-1) returns null, so a caller's
        // performClick then fails with a NullPointerException.
        return list.getChildAt(texts(list, id).indexOf(text));
    }

    private RecyclerView stations() {
        return activity.findViewById(R.id.rvStationExapnd);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps view and waits until the new readings are sorted into the table. */
    private void tapAndWaitForRows(View view) throws Exception {
        SensorSortEvent before = BusProvider.instance().getStickyEvent(SensorSortEvent.class);
        view.performClick();
        // The event is compared by reference with the one seen before the tap, so an answer with
        // equal content still counts as new. The closed dialog is also required because the rows
        // are read straight after.
        waitFor(() -> BusProvider.instance().getStickyEvent(SensorSortEvent.class) != before
                && !activity.progressDialog.isShowing());
    }

    /** The times in the table page's rows (GraphTableFragment). */
    private List<String> tableTimes() {
        layOut(stations());
        return texts(activity.findViewById(R.id.rvDateValue), R.id.tvDateTime);
    }

    /** START_DATE of the presenter's last sensor request. */
    private String requestedStart() throws Exception {
        Field request = StationPresenter.class.getDeclaredField("sensorRequest");
        request.setAccessible(true);
        // The presenter keeps only its last request in a private field, so this must run after
        // tapAndWaitForRows has finished the load it checks.
        return ((SensorRequest) request.get(activity.getPresenter())).START_DATE();
    }

    private static String startOf(LocalDate day) {
        // LocalDate prints as ISO year-month-day, and midnight is appended to match the START_DATE
        // form.
        return day + " 00:00:00";
    }

    private void openTemperatureOfRJ01() throws Exception {
        row(stations(), R.id.tvStationGrp, "RJ01").performClick();
        waitFor(() -> true);
        tapAndWaitForRows(row(stations(), R.id.tvSensorChild, "Temperature"));
    }

    @Test
    public void stationsExpandIntoDetailsAndASensorOpensItsSortedReadings() throws Exception {
        assertEquals(Arrays.asList("RJ01", "RJ02", "RJ03", "RJ04"), texts(stations(), R.id.tvStationGrp));

        row(stations(), R.id.tvStationGrp, "RJ04").performClick();
        waitFor(() -> true);
        // RJ04's only child row is the no-sensors text. Tapping it must not start a load, so the
        // dialog stays closed.
        row(stations(), R.id.tvSensorChild, "No Sensors Found.").performClick();
        assertFalse(activity.progressDialog.isShowing());

        row(stations(), R.id.tvStationGrp, "RJ01").performClick();
        List<MapResponse> parents = ((StationExpandedAdapter) stations().getAdapter()).getParentList();
        // Parents 0 and 3 are RJ01 and RJ04 in the order asserted above, so this shows the
        // selection moved from RJ04 to RJ01.
        waitFor(() -> parents.get(0).isSelected());
        assertFalse(parents.get(3).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clBottomMain).getVisibility());
        assertEquals("Rio Centro", text(R.id.tvDescription));
        assertEquals("-22.9068, -43.1729", text(R.id.tvLocation));
        assertEquals("RJ01", text(R.id.tvTransport));

        tapAndWaitForRows(row(stations(), R.id.tvSensorChild, "Temperature"));
        // The default period starts at midnight yesterday.
        assertEquals(startOf(LocalDate.now().minusDays(1)), requestedStart());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clSensorInfo).getVisibility());
        assertEquals("RJ01 - Temperature", text(R.id.txtSensorName));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Graph", text(R.id.txtDetailTitle));
        List<String> times = tableTimes();
        assertTrue(times.size() > 2 && times.get(0).compareTo(times.get(1)) > 0);

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("Table", text(R.id.txtDetailTitle));
        tapAndWaitForRows(activity.findViewById(R.id.ivSort));
        times = tableTimes();
        assertTrue(times.get(0).compareTo(times.get(1)) < 0);

        // After sorting the table oldest first, choosing three days reloads it. The newest-first
        // order below shows the sort choice does not carry over to a new period.
        tapAndWaitForRows(activity.findViewById(R.id.tvThreeDay));
        assertEquals(startOf(LocalDate.now().minusDays(3)), requestedStart());
        times = tableTimes();
        assertTrue(times.get(0).compareTo(times.get(1)) > 0);
    }

    @Test
    public void weekStartsOnTheLocalesFirstDayAndTwoWeeksAWeekEarlier() throws Exception {
        openTemperatureOfRJ01();

        tapAndWaitForRows(activity.findViewById(R.id.tvWeek));
        // Robolectric's default locale is en-US: weeks start on Sunday.
        LocalDate weekStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertEquals(startOf(weekStart), requestedStart());

        tapAndWaitForRows(activity.findViewById(R.id.tvTwoWeek));
        assertEquals(startOf(weekStart.minusDays(7)), requestedStart());
    }

    @Test
    public void aSensorWithoutReadingsInThePeriodShowsNoData() throws Exception {
        openTemperatureOfRJ01();
        // What a Rainfall row under RJ03 would do on a tap: the stand-in has no such readings.
        activity.sensorBottomBar(2, Sensors.builder().SENSOR_NAME("Rainfall").isChildSelected(false).build(), 0);
        waitFor(() -> !activity.progressDialog.isShowing());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
    }
}
