/*
 * Tests the My Plot list in PlotActivity. Panels are written straight into the database with save
 * before the activity is built, then they are previewed, expanded and deleted through the list.
 * open builds the activity and returns the fragment in flPlot, which shows whether saved panels
 * made it open My Plot or Custom Plots. Row taps go through row, which advances the main looper so
 * the RecyclerView has bound its holders. The bus and the panel table are cleared in setUp because
 * both outlive a single test.
 */
package com.evvirio.features.customplot.fragment;

import static com.evvirio.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.evvirio.R;
import com.evvirio.StubServer;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.database.DBhelper;
import com.evvirio.events.ChartRequestEvent;
import com.evvirio.features.customplot.ChartLandscapeActivity;
import com.evvirio.features.customplot.PlotActivity;
import com.evvirio.utils.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPlotFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<PlotActivity> controller;
    private PlotActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.use();
        new DBhelper(context).deleteTable();
        BusProvider.instance().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Custom Plots registers on the bus, which outlives the test.
        if (controller != null) controller.close();
    }

    /** A panel as Custom Plots saves it: predefined keeps its index in startDate, a range its index in endDate. */
    static void save(String name, String sensors, boolean predefined, String startDate, String endDate) {
        PanelDbBean panel = new PanelDbBean();
        panel.setPanelName(name);
        panel.setSensorId(sensors);
        // The station is taken from the first pair only; a string without '~' makes indexOf return
        // -1 and substring throw.
        panel.setSiteId(sensors.substring(0, sensors.indexOf('~')));
        panel.setPredefined(predefined);
        panel.setStartDate(startDate);
        panel.setEndDate(endDate);
        // The callback asserts the insert, so a failed write fails the test that called save.
        new DBhelper(RuntimeEnvironment.getApplication()).insertPanelData(false, 0, panel, ok -> assertTrue(ok));
    }

    private Fragment open() throws Exception {
        controller = Robolectric.buildActivity(PlotActivity.class).setup();
        activity = controller.get();
        waitFor(() -> true);
        // The fragment in flPlot shows which screen PlotActivity chose from the saved panels.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flPlot);
    }

    private View row(int position) {
        // The list lays its rows out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.rvMyPlot);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so asking too early throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvSensor);
    }

    private void deleteRow(int position) throws Exception {
        // A long press on the sensor label opens the delete confirmation; performLongClick returns
        // true only when a listener handled it.
        assertTrue(row(position).performLongClick());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The toast is checked after the wait, once the delete's result has been applied on the
        // main looper.
        assertEquals(context.getString(R.string.plot_deleted_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewsOnePanelOpensItFullAndDeletesTheOther() throws Exception {
        save("Temp day", "RJ01~Temperature", true, "0", "");
        // A range panel: the start is a date four days back and endDate holds range index 1.
        save("Rain range", "RJ02~Rainfall", false, LocalDate.now().minusDays(4).toString(), "1");
        assertTrue(open() instanceof MyPlotFragment);
        RecyclerView list = activity.findViewById(R.id.rvMyPlot);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping a row previews it in place: the detail area opens and the webview loads the
        // chart page.
        row(0).performClick();
        WebView web = activity.findViewById(R.id.webview);
        waitFor(() -> "file:///android_asset/MultiGraph.html".equals(shadowOf(web).getLastLoadedUrl()));
        View detail = activity.findViewById(R.id.llStationDetail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // Called by hand because Robolectric's WebView never finishes loading; the client then
        // sends the plot call.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/MultiGraph.html");
        String plot = shadowOf(web).getLastLoadedUrl();
        assertTrue(plot, plot.startsWith("javascript:plot([") && plot.contains("RJ01 - Temperature"));

        // Expand starts the landscape chart with the same request, posted as a sticky
        // ChartRequestEvent.
        activity.findViewById(R.id.ivExapnd).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartLandscapeActivity.class.getName(), full.getComponent().getClassName());
        ChartRequestEvent event = BusProvider.instance().getStickyEvent(ChartRequestEvent.class);
        assertEquals("RJ01~Temperature", event.getPlotRequest().getSTATION_ID_SENSORNAME());

        // Tapping the open row a second time collapses its detail.
        row(0).performClick();
        assertEquals(View.GONE, detail.getVisibility());

        // Removes the range panel at position 1, and both the list and the table drop to a single
        // panel.
        deleteRow(1);
        assertEquals(1, list.getAdapter().getItemCount());
        List<PanelDbBean> stored = new DBhelper(context).retrivePanelData();
        assertEquals(1, stored.size());
        assertEquals("Temp day", stored.get(0).getPanelName());
    }

    @Test
    public void panelWithoutReadingsSaysNoGraphAndDeletingTheLastLeadsToCustomPlots() throws Exception {
        // RJ01's Temperature readings reach back 16 days: a 1-day range starting 30 days ago has none.
        save("Old", "RJ01~Temperature", false, LocalDate.now().minusDays(30).toString(), "0");
        open();

        row(0).performClick();
        View noGraph = activity.findViewById(R.id.tvGraphVisibility);
        // A range with no readings shows the no-graph text instead of the webview, and the expand
        // icon is hidden while keeping its space.
        waitFor(() -> noGraph.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivExapnd).getVisibility());

        // Deleting the last panel shows the empty state, whose create button switches to Custom
        // Plots.
        deleteRow(0);
        assertTrue(new DBhelper(context).retrivePanelData().isEmpty());
        View empty = activity.findViewById(R.id.rlNoPlot);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.findViewById(R.id.btnCreatePlot).performClick();
        waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flPlot) instanceof CustomPlotFragment);
    }

    @Test
    public void aSecondPanelTappedBeforeTheFirstAnswersLeavesNoProgressOpen() throws Exception {
        save("Temp day", "RJ01~Temperature", true, "0", "");
        save("Rain day", "RJ02~Rainfall", true, "0", "");
        open();
        // The second row's view is taken before any tap, while both holders are laid out.
        View second = row(1);
        // Both taps happen before any wait, so the second request starts while the first is still
        // waiting for the server.
        row(0).performClick();
        second.performClick();
        waitFor(() -> activity.findViewById(R.id.llStationDetail).getVisibility() == View.VISIBLE);
        waitFor(() -> true);
        // Once both requests have answered, no progress dialog from either may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void opensOnCustomPlotsWithoutSavedPanels() throws Exception {
        // With the table emptied in setUp, PlotActivity opens on Custom Plots.
        assertTrue(open() instanceof CustomPlotFragment);
    }
}
