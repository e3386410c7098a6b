/*
 * Shows a station sensor's history in one container that switches between a graph fragment in
 * landscape and a sortable table fragment in portrait. The starting state arrives through a sticky
 * SensorLanscapeEvent: graph or table, sort order, selected range, map response and sensor.
 * changeView turns that state into a fragment swap, and updateView turns it into toolbar icons.
 * The range buttons ask the presenter for sensor data from a start timestamp. The presenter
 * answers through onSuccess, which stores the list, sorts it descending and rebroadcasts it as a
 * sticky SensorInfoEvent. Sharing and sorting both work on the last stored list.
 */
package com.evvirio.features.station;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.events.SensorInfoEvent;
import com.evvirio.events.SensorLanscapeEvent;
import com.evvirio.events.ShareEvent;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;
import com.evvirio.features.station.fragment.GraphFragment;
import com.evvirio.features.station.fragment.GraphTableFragment;
import com.evvirio.features.station.presenter.LandscapePresenter;
import com.evvirio.features.station.response.SensorInfoResponse;
import com.evvirio.network.NetworkCallback;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.FragmentPushPopUtils;
import com.evvirio.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAdjusters;
import org.threeten.bp.temporal.WeekFields;

@RequiresPresenter(LandscapePresenter.class)
public class GraphTableLanscapeActivity extends BaseActivity<LandscapePresenter> implements NetworkCallback {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage request made by
     * isStoragePermissionGranted.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * After each changeView this holds the opposite of the view now shown, because updateView
     * inverts it, so true means the next toggle shows the graph.
     */
    private boolean isGraph;
    /**
     * True means descending. Each sort click flips it, and onSuccess resets it to true for fresh
     * data.
     */
    private boolean isDesc;
    /**
     * Range key is one of "1", "2", "3", "5", "1W" or "2W". updateView compares it
     * case-insensitively to pick the button to highlight.
     */
    private String selectedDay;
    /**
     * Bound as optional, so this field is null when the layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.tvSensorName)
    TextView tvSensorName;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.viewSort)
    View viewSort;
    @BindView(R.id.ivSort)
    ImageView ivSort;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvOneDay)
    TextView tvOneDay;
    @BindView(R.id.tvTwoDay)
    TextView tvTwoDay;
    @BindView(R.id.tvThreeDay)
    TextView tvThreeDay;
    @BindView(R.id.tvFiveDay)
    TextView tvFiveDay;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvTwoWeek)
    TextView tvTwoWeek;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivChangeGraph)
    ImageView ivChangeGraph;
    @BindView(R.id.flFragment1)
    FrameLayout flFragment;
    /**
     * Set only by sensorLanscpeEvent and passed unchanged to every getSensorInfo call, together
     * with passSensors.
     */
    private MapResponse mapSensorResponse;
    private Sensors passSensors;
    /**
     * Last loaded data. It stays null until onSuccess, or a SensorInfoEvent whose first entry has
     * time tags, stores a list.
     */
    private List<SensorInfoResponse> sensorInfoResponse;

    /**
     * Passes no extras. The screen gets its state from the sticky SensorLanscapeEvent, which
     * EventBus delivers when initViews registers this activity.
     */
    public static void startGraphActivity(Context context) {
        context.startActivity(new Intent(context, GraphTableLanscapeActivity.class));
    }

    /**
     * Returns true at once when the permission is granted or the device is below API 23. Otherwise
     * it opens the permission dialog and returns false, and the share resumes in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Only the first result is checked because only one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //resume tasks needing this permission
                if (isStoragePermissionGranted()) {
                    shareGraph();
                }
            } else {
                Toast.makeText(GraphTableLanscapeActivity.this, "External storage permission is necessary to share graph.Please turn on the permission in Application Settings for additional functionality.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initViews() {
        // Views must be bound before the listeners below are attached. Registering after binding
        // matters too, because pending sticky events are delivered during register and touch the
        // bound views.
        ButterKnife.bind(this);
        BusProvider.instance().register(this);
        ivShare.setVisibility(View.VISIBLE);
        ivChangeGraph.setVisibility(View.VISIBLE);
        setToolbar();
        ivShare.setOnClickListener(view -> {
            if (isStoragePermissionGranted()) {
                shareGraph();
            }
        });
        // Re-sorts whatever list is currently stored, using the new direction.
        ivSort.setOnClickListener(view -> {
            isDesc = !isDesc;
            getPresenter().sorting(isDesc, sensorInfoResponse);
        });
        ivChangeGraph.setOnClickListener(view -> {
            changeView();
        });
        // Each range button repeats the same steps: check the connection, record the range key,
        // highlight only itself, show progress, and request data from midnight of the computed
        // day. For one day, the start is yesterday's date followed by " 00:00:00".
        tvOneDay.setOnClickListener(view -> {
            NetworkUtils.checkInternetConnection(GraphTableLanscapeActivity.this);
            selectedDay = "1";
            tvOneDay.setSelected(true);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);
            showProgress(getString(R.string.please_wait));
            getPresenter().getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });
        tvTwoDay.setOnClickListener(view -> {
            NetworkUtils.checkInternetConnection(GraphTableLanscapeActivity.this);
            selectedDay = "2";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(true);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);
            showProgress(getString(R.string.please_wait));
            getPresenter().getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });
        tvThreeDay.setOnClickListener(view -> {
            NetworkUtils.checkInternetConnection(GraphTableLanscapeActivity.this);
            selectedDay = "3";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(true);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);
            showProgress(getString(R.string.please_wait));
            getPresenter().getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });
        tvFiveDay.setOnClickListener(view -> {
            NetworkUtils.checkInternetConnection(GraphTableLanscapeActivity.this);
            selectedDay = "5";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(true);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);
            showProgress(getString(R.string.please_wait));
            getPresenter().getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });
        tvWeek.setOnClickListener(view -> {
            NetworkUtils.checkInternetConnection(GraphTableLanscapeActivity.this);
            selectedDay = "1W";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(true);
            tvTwoWeek.setSelected(false);
            showProgress(getString(R.string.please_wait));
            // previousOrSame moves back to the locale's first day of the week, or keeps today if
            // it already is that day. For example, in a Monday-first locale a Thursday goes back
            // three days to Monday.
            LocalDateTime date = LocalDateTime.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()));
            getPresenter().getSensorInfo(mapSensorResponse, passSensors, date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });
        tvTwoWeek.setOnClickListener(view -> {
            NetworkUtils.checkInternetConnection(GraphTableLanscapeActivity.this);
            selectedDay = "2W";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(true);
            showProgress(getString(R.string.please_wait));
            // Takes the same week start to midnight and moves it back seven more days. For
            // example, from a Thursday in a Monday-first locale the request starts ten days
            // earlier, at the previous week's Monday.
            LocalDateTime date = LocalDateTime.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek())).toLocalDate().atStartOfDay().minusDays(7);
            getPresenter().getSensorInfo(mapSensorResponse, passSensors, date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });
    }

    /**
     * Shares nothing without a loaded, non-empty sensorInfoResponse, since the first entry's
     * sensor name is used. isGraph here holds the value after the last updateView inversion.
     */
    private void shareGraph() {
        if (sensorInfoResponse == null || sensorInfoResponse.isEmpty()) return;
        BusProvider.instance().post(new ShareEvent(isGraph, sensorInfoResponse.get(0).SENSORNAME(), false));
    }

    /**
     * Picks the fragment from isGraph before updateView flips it. The graph forces landscape and
     * the table forces portrait, and both are pushed into flFragment1 under the same "Graph" tag.
     */
    private void changeView() {
        if (isGraph) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FragmentPushPopUtils.pushFragments(this, new GraphFragment(), null, true, false, false, false,
                    "", "Graph", R.id.flFragment1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FragmentPushPopUtils.pushFragments(this, new GraphTableFragment(), null, true, false, false, false,
                    "", "Graph", R.id.flFragment1);
            // Only the table path re-sorts, applying the kept direction to the stored list.
            getPresenter().sorting(isDesc, sensorInfoResponse);
        }
        // Must run last, since updateView inverts isGraph, which the branch above has just read.
        updateView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initViews, so the bus stops holding this activity.
        BusProvider.instance().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so the latest posted list arrives at registration as well as on later posts, and the
     * UI work runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SensorInfoEvent event) {
        if (event != null && event.getSensorInfoResponse() != null) {
            // Data counts as present only when the first entry has at least one time tag.
            // Otherwise the no-data text replaces the fragment container, and the stored list is
            // left unchanged.
            if (event.getSensorInfoResponse().get(0).TIME_TAG() != null && event.getSensorInfoResponse().get(0).TIME_TAG().size() > 0) {
                tvHeaderTitle.setText(event.getSensorInfoResponse().get(0).STATION_ID() + " - " + event.getSensorInfoResponse().get(0).SENSORNAME());
                this.sensorInfoResponse = event.getSensorInfoResponse();
                tvNoData.setVisibility(View.GONE);
                flFragment.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                flFragment.setVisibility(View.GONE);
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            flFragment.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the starting state. Because the subscription is sticky, a post made before this
     * activity existed still arrives when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sensorLanscpeEvent(SensorLanscapeEvent event) {
        if (event != null) {
            isGraph = event.isGraph();
            isDesc = event.isDesc();
            selectedDay = event.getStrDay();
            mapSensorResponse = event.getMapSensorResponse();
            passSensors = event.getPassSensors();
            // Shows the view named by the event's isGraph; updateView then flips the flag ready
            // for the next toggle.
            changeView();
        }
    }

    /**
     * Reads isGraph as the view just shown: false means the table, so the toggle icon offers the
     * graph and the sort controls appear. ic_ascending is shown while isDesc is true.
     */
    private void updateView() {
        if (!isGraph) {
            ivChangeGraph.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.landscape_graph));
            ivSort.setVisibility(View.VISIBLE);
            viewSort.setVisibility(View.VISIBLE);
            if (isDesc)
                ivSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ascending));
            else
                ivSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_descending));
        } else {
            ivSort.setVisibility(View.GONE);
            viewSort.setVisibility(View.GONE);
            ivChangeGraph.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.landscape_table));
        }
        // Only the matching button is set selected, and the others keep their state. selectedDay
        // must be non-null when this runs.
        if (selectedDay.equalsIgnoreCase("1"))
            tvOneDay.setSelected(true);
        else if (selectedDay.equalsIgnoreCase("2"))
            tvTwoDay.setSelected(true);
        else if (selectedDay.equalsIgnoreCase("3"))
            tvThreeDay.setSelected(true);
        else if (selectedDay.equalsIgnoreCase("5"))
            tvFiveDay.setSelected(true);
        else if (selectedDay.equalsIgnoreCase("1W"))
            tvWeek.setSelected(true);
        else if (selectedDay.equalsIgnoreCase("2W"))
            tvTwoWeek.setSelected(true);
        // Inverting last leaves isGraph naming the view that the next toggle will show.
        isGraph = !isGraph;
    }

    /**
     * Applies the same icon rule as updateView, without touching visibility or the toggle state.
     */
    public void updateSortIcon() {
        if (isDesc)
            ivSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ascending));
        else
            ivSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_descending));
    }

    @Override
    public void onSuccess(String tag, Object data, List<?> sensorInfoResponse) {
        // Progress is dismissed for every tag, although only "GetStationInfo" is handled.
        dismissProgress();
        if (tag.equalsIgnoreCase("GetStationInfo")) {
            // The list is stored before it is checked, so an empty or tagless result still
            // replaces the previous data.
            this.sensorInfoResponse = (List<SensorInfoResponse>) sensorInfoResponse;
            if (this.sensorInfoResponse != null && !this.sensorInfoResponse.isEmpty() && this.sensorInfoResponse.get(0).TIME_TAG() != null && this.sensorInfoResponse.get(0).TIME_TAG().size() > 0) {
                // Fresh data always starts descending, overriding any earlier sort toggle.
                isDesc = true;
                getPresenter().sorting(true, this.sensorInfoResponse);
                // Sticky, so subscribers that register later still get this list. This activity's
                // own onMessageEvent also receives it and sets the header title.
                BusProvider.instance().postSticky(new SensorInfoEvent(this.sensorInfoResponse));
                tvNoData.setVisibility(View.GONE);
                flFragment.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                flFragment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFail(String tag, Throwable t) {
        // Only the progress indicator is cleared; the previous data and view stay as they were.
        dismissProgress();
    }
}
