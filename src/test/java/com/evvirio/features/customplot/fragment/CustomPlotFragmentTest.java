/*
 * Drives PlotActivity's Custom Plots screen as a user would under Robolectric. It expands headers
 * and ticks boxes in the sensor tree, picks a predefined period or a dated range, plots into
 * ChartLandscapeActivity and saves panels through DBhelper. The plot request is read back from the
 * sticky ChartRequestEvent on the bus, and saved panels are read from a new DBhelper. Every helper
 * that taps something then calls waitFor, which idles the main looper so server answers and posted
 * work are applied before the next step. setUp clears the panel table and the sticky events before
 * each test, and tearDown closes every controller that start recorded.
 */
package com.evvirio.features.customplot.fragment;

import static com.evvirio.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.StubServer;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.database.DBhelper;
import com.evvirio.events.ChartRequestEvent;
import com.evvirio.features.customplot.ChartLandscapeActivity;
import com.evvirio.features.customplot.PlotActivity;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.features.station.GraphTableLanscapeActivityTest;
import com.evvirio.utils.BusProvider;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: plot chosen sensors into the chart screen; save a plot and edit it. */
@RunWith(RobolectricTestRunner.class)
public class CustomPlotFragmentTest {

    /**
     * Same layout as the request's START_DATE and END_DATE strings, so those strings can be
     * compared and parsed with it directly.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each activity built through start is kept here so tearDown can close it and take it off the
     * shared bus.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private PlotActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.use();
        // Saved panels decide which fragment PlotActivity opens first, so the table is emptied
        // before each test.
        new DBhelper(context).deleteTable();
        // Sticky events stay on the shared bus between tests; a leftover ChartRequestEvent would
        // let request() return the previous test's plot.
        BusProvider.instance().removeAllStickyEvents();
        GraphTableLanscapeActivityTest.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        // Unregisters the screens from the bus, which outlives each test.
        for (ActivityController<?> controller : controllers) controller.close();
    }

    @Test
    public void plotTwoSensorsDrawsTheSeriesAndShares() throws Exception {
        openCustomPlots();
        // tree prints each header followed by its rows in brackets; RJ04 has no bracket because
        // its children's container is empty.
        assertEquals("[RJ01[Temperature, Rainfall, WaterLevel], RJ02[Temperature, Rainfall], "
                + "RJ03[WaterLevel, Temperature], RJ04]", tree(rows()));
        // Arguments are header then row, and tick opens the station header first when its rows are
        // hidden.
        tick("RJ01", "Temperature");
        tick("RJ02", "Rainfall");
        click(R.id.btnPlot);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartLandscapeActivity.class.getName(), next.getComponent().getClassName());
        // The chosen sensors travel as station~sensor pairs joined by commas.
        assertEquals("RJ01~Temperature,RJ02~Rainfall", request().getSTATION_ID_SENSORNAME());
        ChartLandscapeActivity chart = start(ChartLandscapeActivity.class, next);
        // The chart screen may build its WebView only after the request answers, so the wait runs
        // until that view exists.
        waitFor(() -> chart.findViewById(R.id.wvGraph) != null);
        WebView web = chart.findViewById(R.id.wvGraph);
        assertEquals("file:///android_asset/MultiGraph.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric never finishes loading the page, so the test calls onPageFinished itself;
        // the client answers by loading a javascript: URL that carries the series to plot.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/MultiGraph.html");
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:plot([{"));
        assertTrue(call, call.contains("RJ01 - Temperature") && call.contains("RJ02 - Rainfall"));

        // Robolectric's WebView never takes its size from layout: give it one, as a device does.
        web.setRight(320);
        web.setBottom(400);
        // Granted before tapping share, so the share path runs with storage write permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chart.findViewById(R.id.ivShare).performClick();
        waitFor(() -> true);
        // The share comes out as a chooser that wraps an ACTION_SEND, and that intent's stream
        // extra points at the saved picture.
        Intent chooser = shadowOf(chart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveThenPickThePanelAndSaveAsANewOne() throws Exception {
        openCustomPlots();
        // Sorting by sensor turns the tree around, with sensors as headers and stations as their
        // rows, which is why tick takes the sensor first from here on.
        click(R.id.radioSortSensor);
        tick("Temperature", "RJ01");
        tick("WaterLevel", "RJ03");
        click(R.id.radioRange);
        // Range index 2 is checked again after the saved panel is picked back.
        this.<Spinner>view(R.id.sprnRange).setSelection(2);
        // DatePicker counts months from 0, so month 2 shows as 03 in the start label.
        pickDate(2024, 2, 5);
        click(R.id.btnSave);

        Dialog save = ShadowDialog.getLatestDialog();
        // OK stays disabled while the title is empty; the wait lets the typed text reach the
        // button before it is checked.
        assertFalse(save.findViewById(R.id.btnok).isEnabled());
        ((EditText) save.findViewById(R.id.etPanelTitle)).setText("Levels");
        waitFor(() -> true);
        assertTrue(save.findViewById(R.id.btnok).isEnabled());
        save.findViewById(R.id.btnok).performClick();
        waitFor(() -> true);
        // Saving stores the panel and switches the activity to the My Plot fragment, with its tab
        // underline shown.
        assertEquals("[Levels]", names());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MyPlot"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewUnderLineMyPlot).getVisibility());

        click(R.id.lbCustomPlots);
        waitFor(() -> rows() != null);
        // Picking the saved panel restores its range mode, its range index, its start date, its
        // sort mode and its ticked rows.
        this.<Spinner>view(R.id.sprnGraph).setSelection(0);
        waitFor(() -> true);
        assertTrue(this.<RadioButton>view(R.id.radioRange).isChecked());
        assertEquals(2, this.<Spinner>view(R.id.sprnRange).getSelectedItemPosition());
        assertEquals("2024-03-05", startDate());
        assertTrue(this.<RadioButton>view(R.id.radioSortSensor).isChecked());
        assertTrue(box("Temperature", "RJ01").isChecked());
        assertTrue(box("WaterLevel", "RJ03").isChecked());
        // RJ03's Temperature stays unticked: only the saved pairs come back, not every row under a
        // header that has a ticked row.
        assertFalse(box("Temperature", "RJ03").isChecked());

        // Ticking a ticked row clears it, so this edit leaves RJ01 Temperature and RJ02 Rainfall
        // selected.
        tick("WaterLevel", "RJ03");
        tick("Rainfall", "RJ02");
        click(R.id.btnSave);
        Dialog saveAs = ShadowDialog.getLatestDialog();
        // Saving from a picked panel shows that panel's name and offers to overwrite it or to save
        // a copy under a new name.
        assertEquals("Levels", ((TextView) saveAs.findViewById(R.id.tvSaveGraphName)).getText().toString());
        saveAs.findViewById(R.id.rbSaveAs).performClick();
        ((EditText) saveAs.findViewById(R.id.edtSaveAs)).setText("Levels 2");
        waitFor(() -> true);
        saveAs.findViewById(R.id.btnok).performClick();
        waitFor(() -> true);
        assertEquals("[Levels, Levels 2]", names());

        // A second pick in the same screen ticks that plot's rows alone.
        click(R.id.lbCustomPlots);
        waitFor(() -> rows() != null);
        this.<Spinner>view(R.id.sprnGraph).setSelection(0);
        waitFor(() -> true);
        this.<Spinner>view(R.id.sprnGraph).setSelection(1);
        waitFor(() -> true);
        assertTrue(box("Temperature", "RJ01").isChecked());
        assertTrue(box("Rainfall", "RJ02").isChecked());
        assertFalse(box("WaterLevel", "RJ03").isChecked());
    }

    @Test
    public void saveAsCancelledThenPlotAndBackKeepsTheScreen() throws Exception {
        // One predefined panel is written directly, so PlotActivity opens on My Plot and the test
        // has to move to Custom Plots itself.
        MyPlotFragmentTest.save("Levels", "RJ01~Temperature", true, "0", "");
        activity = start(PlotActivity.class, null);
        click(R.id.lbCustomPlots);
        waitFor(() -> rows() != null);
        this.<Spinner>view(R.id.sprnGraph).setSelection(0);
        waitFor(() -> true);
        click(R.id.btnSave);
        Dialog saveAs = ShadowDialog.getLatestDialog();
        saveAs.findViewById(R.id.rbSaveAs).performClick();
        // Cancelling save-as must leave the screen usable, which the plot tap below checks by
        // starting the chart screen.
        saveAs.findViewById(R.id.btnCancel).performClick();
        click(R.id.btnPlot);
        assertEquals(ChartLandscapeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An error nothing handles closes the app on a device; Robolectric only prints it.
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver are collected here instead of only being printed, so the
        // assertion below sees them; the handler is global and is reset to null afterwards.
        RxJavaPlugins.setErrorHandler(errors::add);
        // The first controller holds the PlotActivity; pause, stop, restart, start and resume
        // replay leaving for the chart screen and coming back.
        controllers.get(0).pause().stop().restart().start().resume();
        waitFor(() -> true);
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", errors.toString());
        click(R.id.btnSave);
        saveAs = ShadowDialog.getLatestDialog();
        saveAs.findViewById(R.id.rbSaveAs).performClick();
        // A new save-as dialog after the return must start with OK disabled again and enable it
        // once a name is typed.
        assertFalse(saveAs.findViewById(R.id.btnok).isEnabled());
        ((EditText) saveAs.findViewById(R.id.edtSaveAs)).setText("Levels 2");
        waitFor(() -> true);
        assertTrue(saveAs.findViewById(R.id.btnok).isEnabled());
    }

    @Test
    public void plotNeedsOneToFiveSensors() throws Exception {
        openCustomPlots();
        click(R.id.btnPlot);
        // With nothing ticked, plotting shows the minimum-selection toast.
        assertEquals(context.getString(R.string.plot_minimum_sensor_selection), ShadowToast.getTextOfLatestToast());

        // Ticking a whole header selects all its rows: RJ01 gives three and RJ02 two, so RJ03
        // Temperature makes six, one over the limit of five.
        tick("RJ01", null);
        tick("RJ02", null);
        tick("RJ03", "Temperature");
        click(R.id.btnPlot);
        assertEquals(context.getString(R.string.plot_five_senor_validation), ShadowToast.getTextOfLatestToast());
        // No chart screen is started when the check fails.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestPeriodForPredefinedDaysAndForARangeFromThePickedDate() throws Exception {
        openCustomPlots();
        tick("RJ01", "Temperature");
        // Predefined index 4 asks for the last 7 days, so the start is midnight seven days back.
        this.<Spinner>view(R.id.sprnPredefine).setSelection(4);
        // Truncated to seconds because END_DATE carries no fraction, and taken before the click so
        // the request's end can be checked against it and against now.
        LocalDateTime before = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        click(R.id.btnPlot);
        PlotRequest predefined = request();
        assertEquals(LocalDate.now().minusDays(7).atStartOfDay().format(FORMAT), predefined.getSTART_DATE());
        LocalDateTime end = LocalDateTime.parse(predefined.getEND_DATE(), FORMAT);
        assertFalse(end.isBefore(before) || end.isAfter(LocalDateTime.now()));

        click(R.id.radioRange);
        click(R.id.btnPlot);
        // Range mode with no date picked refuses to plot and asks for a date.
        assertEquals(context.getString(R.string.please_select_date), ShadowToast.getTextOfLatestToast());
        pickDate(2024, 2, 5);
        assertEquals("2024-03-05", startDate());
        // Range index 3 spans five days: the start is midnight of the picked day and the end is
        // midnight five days later, so day 05 runs to day 10.
        this.<Spinner>view(R.id.sprnRange).setSelection(3);
        click(R.id.btnPlot);
        PlotRequest range = request();
        assertEquals("2024-03-05 00:00:00", range.getSTART_DATE());
        assertEquals("2024-03-10 00:00:00", range.getEND_DATE());
    }

    /** With no saved panels PlotActivity opens Custom Plots; waits for the tree from the server. */
    private void openCustomPlots() throws Exception {
        activity = start(PlotActivity.class, null);
        // The wait ends once the tree's first level is built, which needs the station list from
        // the server.
        waitFor(() -> rows() != null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup runs the activity through create, start, resume and visible, so the activity
        // returned is on screen.
        return controller.setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String startDate() {
        return this.<TextView>view(R.id.tvStartDate).getText().toString();
    }

    private void click(int id) throws Exception {
        view(id).performClick();
        // Idles the main looper after the tap so posted work and answered calls are applied before
        // the next step.
        waitFor(() -> true);
    }

    /** Taps the date area and sets the date in the picker (month from 0, as DatePicker counts). */
    private void pickDate(int year, int month, int day) throws Exception {
        click(R.id.clStartDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button applies the date to the screen; updateDate on its own only changes
        // the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static PlotRequest request() {
        // Reads the request that the screen posted as a sticky ChartRequestEvent; if none was
        // posted, getStickyEvent returns null and this throws.
        return BusProvider.instance().getStickyEvent(ChartRequestEvent.class).getPlotRequest();
    }

    private String names() {
        // A new DBhelper reads the table as the screen left it.
        return new DBhelper(context).retrivePanelData().stream().map(PanelDbBean::getPanelName).collect(Collectors.toList()).toString();
    }

    /** The tree's top rows in the current Custom Plots fragment, or null before it is built. */
    private ViewGroup rows() {
        CustomPlotFragment fragment = (CustomPlotFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomPlot");
        if (fragment == null || fragment.getView() == null) return null;
        ViewGroup container = fragment.getView().findViewById(R.id.container);
        // The header nodes sit two levels below container, in the first child of its only child;
        // an empty container means the tree is not built yet.
        return container.getChildCount() == 0 ? null : (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** Each node view holds its own row, then its children's container. */
    private static String tree(ViewGroup level) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < level.getChildCount(); i++) {
            ViewGroup node = (ViewGroup) level.getChildAt(i);
            // Child 1 is the node's children container; a node with no children prints its label
            // alone.
            ViewGroup items = (ViewGroup) node.getChildAt(1);
            out.add(items.getChildCount() == 0 ? label(node) : label(node) + tree(items));
        }
        return out.toString();
    }

    private static String label(ViewGroup node) {
        return ((TextView) node.getChildAt(0).findViewById(R.id.node_value)).getText().toString();
    }

    /** The check box of a header (row null) or of a row under it. */
    private CheckBox box(String header, String row) {
        ViewGroup node = find(rows(), header);
        // A row is searched only under its header, so the same row label may appear under several
        // headers.
        if (row != null) node = find((ViewGroup) node.getChildAt(1), row);
        return node.getChildAt(0).findViewById(R.id.node_selector);
    }

    private static ViewGroup find(ViewGroup level, String label) {
        for (int i = 0; i < level.getChildCount(); i++) {
            ViewGroup node = (ViewGroup) level.getChildAt(i);
            if (label.equals(label(node))) return node;
        }
        throw new AssertionError(label + " not in the tree");
    }

    /** Taps the header open when it is closed, as a user would, then ticks the box. */
    private void tick(String header, String row) throws Exception {
        ViewGroup node = find(rows(), header);
        // The header row is clicked only when its children container is hidden, so the row's box
        // is reached the way a user reaches it.
        if (row != null && node.getChildAt(1).getVisibility() != View.VISIBLE) node.getChildAt(0).performClick();
        box(header, row).performClick();
        waitFor(() -> true);
    }
}
