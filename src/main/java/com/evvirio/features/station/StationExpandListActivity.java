/*
 * Shows monitoring stations in an expandable list and a sliding bottom panel with each selected
 * sensor's readings as a graph and a table. Station data is requested from the presenter when the
 * screen loads and comes back through onSuccess, which builds the list adapter. Expanding a
 * station fills the station panel. Choosing a sensor or a time period asks the presenter for
 * readings from a start timestamp, and the result drives the panel's visibility and is posted on
 * the event bus. The chosen station, sensor, period, sort direction and pager page are kept in
 * fields so the landscape screen can be opened with the same state.
 */
package com.evvirio.features.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.events.SensorInfoEvent;
import com.evvirio.events.SensorLanscapeEvent;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;
import com.evvirio.features.station.adapter.GraphPagerAdapter;
import com.evvirio.features.station.adapter.StationExpandedAdapter;
import com.evvirio.features.station.presenter.StationPresenter;
import com.evvirio.features.station.response.SensorInfoResponse;
import com.evvirio.network.NetworkCallback;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import nucleus5.factory.RequiresPresenter;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAdjusters;
import org.threeten.bp.temporal.WeekFields;

/**
 * Nucleus creates the StationPresenter named here, and getPresenter() returns it. Network results
 * come back through the NetworkCallback methods onSuccess and onFail, each keyed by a tag string.
 */
@RequiresPresenter(StationPresenter.class)
public class StationExpandListActivity extends BaseActivity<StationPresenter> implements NetworkCallback {

    @BindView(R.id.rvStationExapnd)
    RecyclerView rvStationExapnd;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.clBottomMain)
    ConstraintLayout clBottomMain;

    @BindView(R.id.clStationInfo)
    ConstraintLayout clStationInfo;
    @BindView(R.id.clSensorInfo)
    ConstraintLayout clSensorInfo;

    @BindView(R.id.btnSlidingGraph)
    Button btnSlidingGraph;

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

    @BindView(R.id.tvTransport)
    TextView tvTransport;
    @BindView(R.id.tvSensorHeader)
    TextView tvSensorHeader;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.ivExapnd)
    ImageView ivExapnd;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.ivSort)
    ImageView ivSort;

    @BindView(R.id.viewSort)
    View viewSort;

    @BindView(R.id.txtDetailTitle)
    TextView txtDetailTitle;

    @BindView(R.id.txtSensorName)
    TextView txtSensorName;



    /**
     * Kept as a field because its orientation also sets the direction of the list dividers.
     */
    private LinearLayoutManagerSub linearLayoutManager;
    private StationExpandedAdapter stationExpandedAdapter;
    private Animation animationSlideup;

    /**
     * Station list from the getmapinfo reply. Parent positions from the adapter index into it, so
     * it must be loaded before any expand or sensor click is handled.
     */
    private List<MapResponse> mapResponses;

    /**
     * isGraph is true while the graph page is shown. isDesc is the current sort direction of the
     * readings. isOpen turns true once a station has been expanded, and only then does the slide
     * button toggle the panel.
     */
    private boolean isGraph, isDesc, isOpen;

    /**
     * The station and sensor whose readings are shown. Period buttons and the landscape screen
     * reuse them.
     */
    private MapResponse mapSensorResponse;
    private Sensors passSensors;
    /**
     * Period code of the active filter: "1", "2", "3", "5", "1W" or "2W". It is passed to the
     * landscape screen with the other view state.
     */
    private String selectedDay;
    /**
     * Latest readings. Set to null when a reply has none, so sort and expand see no stale data.
     */
    private List<SensorInfoResponse> sensorInfoResponse;
    private GraphPagerAdapter graphPagerAdapter;

    /**
     * Starts the screen with no extras; everything it shows is loaded by the screen itself.
     */
    public static void startActivityStations(Context context) {
        Intent startNewActivity = new Intent(context, StationExpandListActivity.class);
        context.startActivity(startNewActivity);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_station_expand;
    }

    /**
     * Sets up the list, then shows a progress dialog and asks the presenter for all stations.
     * onSuccess dismisses the dialog when the tag getmapinfo arrives.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

        linearLayoutManager = new LinearLayoutManagerSub(this);
        rvStationExapnd.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvStationExapnd.getContext(),
                linearLayoutManager.getOrientation());
        rvStationExapnd.addItemDecoration(dividerItemDecoration);

        NetworkUtils.checkInternetConnection(this);

        showProgress(getString(R.string.please_wait));

        getPresenter().getMapInfo();

    }

    @Override
    protected void initViews() {

        // Binding must come before any bound view is touched, including the listeners set below.
        ButterKnife.bind(this);

        setToolbar();

        // Clears sticky events left from an earlier visit so the pages don't show a previous
        // sensor's readings.
        BusProvider.instance().removeAllStickyEvents();

        tvHeaderTitle.setText(R.string.stations);

        // Ignored until a station has been expanded (isOpen), because before that the panel has
        // nothing to show.
        btnSlidingGraph.setOnClickListener(v -> {
            if (isOpen) openBottomBar();
        });
        // Flips the direction and has the presenter re-sort the current readings in place of a new
        // request.
        ivSort.setOnClickListener(v -> {

            isDesc = !isDesc;

            getPresenter().sorting(isDesc, sensorInfoResponse);
        });

        // Start is midnight of yesterday, so the request covers yesterday plus today so far. Each
        // period button sends the same station and sensor with a different "yyyy-MM-dd 00:00:00"
        // start.
        tvOneDay.setOnClickListener(v -> {
            NetworkUtils.checkInternetConnection(this);
            defalutSelection();
            showProgress("Please wait...");
            getPresenter()
                    .getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });

        // Start is midnight two days back. Each period button marks only itself as selected, so
        // exactly one period is highlighted.
        tvTwoDay.setOnClickListener(v -> {

            NetworkUtils.checkInternetConnection(this);
            selectedDay = "2";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(true);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);

            showProgress("Please wait...");
            getPresenter()
                    .getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });

        tvThreeDay.setOnClickListener(v -> {
            NetworkUtils.checkInternetConnection(this);
            selectedDay = "3";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(true);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);
            showProgress("Please wait...");
            getPresenter()
                    .getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });

        tvFiveDay.setOnClickListener(v -> {
            NetworkUtils.checkInternetConnection(this);
            selectedDay = "5";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(true);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(false);

            showProgress("Please wait...");
            getPresenter()
                    .getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now().minusDays(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });

        // Start is the most recent first day of the week for the device locale, or today if today
        // is that day. For example, on a Wednesday with Monday as the first day, the request
        // starts at this Monday 00:00:00.
        tvWeek.setOnClickListener(v -> {
            NetworkUtils.checkInternetConnection(this);
            selectedDay = "1W";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(true);
            tvTwoWeek.setSelected(false);

            showProgress("Please wait...");
            getPresenter()
                    .getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now()
                            .with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()))
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });

        // Same week start moved back seven days. In the Wednesday example above, the request
        // starts at the Monday of the previous week.
        tvTwoWeek.setOnClickListener(v -> {
            NetworkUtils.checkInternetConnection(this);
            selectedDay = "2W";
            tvOneDay.setSelected(false);
            tvTwoDay.setSelected(false);
            tvThreeDay.setSelected(false);
            tvFiveDay.setSelected(false);
            tvWeek.setSelected(false);
            tvTwoWeek.setSelected(true);

            showProgress("Please wait...");
            getPresenter()
                    .getSensorInfo(mapSensorResponse, passSensors, LocalDateTime.now()
                            .with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()))
                            .toLocalDate().atStartOfDay().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
        });

        // Opens the landscape screen, then posts the view state and readings as sticky events.
        // Sticky events stay on the bus, so the new screen still receives them when it subscribes
        // after the post.
        ivExapnd.setOnClickListener(v -> {

            GraphTableLanscapeActivity.startGraphActivity(this);

            BusProvider.instance().postSticky(new SensorLanscapeEvent(isGraph, selectedDay, isDesc, mapSensorResponse, passSensors));

            BusProvider.instance().postSticky(new SensorInfoEvent(sensorInfoResponse));

        });

        graphPagerAdapter = new GraphPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(graphPagerAdapter);

        circleIndicator.setViewPager(viewPager);

        // Page 0 is the graph and page 1 is the table. Sort controls appear only on the table, and
        // isGraph records which page the landscape screen should open on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    txtDetailTitle.setText("Graph");
                    viewSort.setVisibility(View.GONE);
                    ivSort.setVisibility(View.GONE);
                    isGraph = true;
                } else if (position == 1) {
                    txtDetailTitle.setText("Table");
                    viewSort.setVisibility(View.VISIBLE);
                    ivSort.setVisibility(View.VISIBLE);
                    isGraph = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Resets the filter to one day and highlights only that button. Used when a new sensor is
     * chosen and by the one-day button.
     */
    private void defalutSelection() {
        selectedDay = "1";
        tvOneDay.setSelected(true);
        tvTwoDay.setSelected(false);
        tvThreeDay.setSelected(false);
        tvFiveDay.setSelected(false);
        tvWeek.setSelected(false);
        tvTwoWeek.setSelected(false);
    }

    /*updating Bottom bar*/
    private void openBottomBar() {
        if (clBottomMain.getVisibility() == View.GONE) {
            onlyOpenSlider();
        } else {
            btnSlidingGraph.setAnimation(animationSlideup);
            clBottomMain.setAnimation(animationSlideup);
            slideToDown();
        }
    }

    /**
     * Opens the panel only when it is GONE. This lets every success path call it without replaying
     * the slide on a panel that is already up.
     */
    private void onlyOpenSlider() {
        if (clBottomMain.getVisibility() == View.GONE) {
            txtDetailTitle.setText("Graph");
            btnSlidingGraph.setAnimation(animationSlideup);
            clBottomMain.setAnimation(animationSlideup);
            slideToAbove();
        }
    }

    // slide the view from below itself to the current position
    public void slideToAbove() {
        animationSlideup = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        animationSlideup.setDuration(700);
        animationSlideup.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // The panel becomes visible as the slide begins; if it stayed GONE, the slide
                // would not be drawn.
                clBottomMain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                btnSlidingGraph.clearAnimation();
            }
        });

        btnSlidingGraph.startAnimation(animationSlideup);
        clBottomMain.startAnimation(animationSlideup);
    }

    // Slide the view from its current position to below itself
    public void slideToDown() {
        animationSlideup = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        animationSlideup.setDuration(700);
        animationSlideup.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Hidden only after the slide finishes, so the panel stays visible while moving
                // out. openBottomBar later relies on this GONE state.
                clBottomMain.setVisibility(View.GONE);
            }
        });

        btnSlidingGraph.startAnimation(animationSlideup);
        clBottomMain.startAnimation(animationSlideup);
    }


    /*Call when sensor Child click*/
    public void sensorBottomBar(int parentPosition, Sensors passSensors, int childPosition) {
        NetworkUtils.checkInternetConnection(this);

        if (!passSensors.SENSOR_NAME().equalsIgnoreCase(getString(R.string.no_sensor))) {

            showProgress("Please wait...");

            isGraph = true;
            // Back on the graph page, which isGraph and the title below describe.
            viewPager.setCurrentItem(0);

            defalutSelection();

            this.passSensors = passSensors;

            // parentPosition indexes the loaded station list, which the adapter was built from in
            // the same order.
            mapSensorResponse = mapResponses.get(parentPosition);

            getPresenter()
                    .getSensorInfo(mapSensorResponse, this.passSensors, LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");

            // Marks this station and sensor as the selected rows in the list.
            getPresenter().updateSelection(parentPosition, childPosition, stationExpandedAdapter);

            txtDetailTitle.setText("Graph");

        }
    }

    /**
     * The progress dialog is dismissed for every reply before the tag is checked. Tags are
     * compared ignoring case.
     */
    @Override
    public void onSuccess(String tag, Object response, List<?> responses) {
        dismissProgress();

        if (tag.equalsIgnoreCase("getmapinfo")) {
            // An empty or null station list leaves the screen as it was, with no adapter attached.
            if (responses != null && responses.size() > 0) {
                tvNoData.setVisibility(View.GONE);
                mapResponses = (List<MapResponse>) responses;

                rvStationExapnd.clearAnimation();

                stationExpandedAdapter = new StationExpandedAdapter(this, mapResponses);
                rvStationExapnd.setAdapter(stationExpandedAdapter);

                // Expanding a station fills the station panel, opens the slider and enables the
                // slide button. A child index of -1 tells the presenter that no sensor in this
                // station is selected.
                stationExpandedAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                    @Override
                    public void onParentExpanded(int position) {
                        stationInfo(position);
                        onlyOpenSlider();
                        isOpen = true;
                        txtDetailTitle.setText("Stations");

                        getPresenter().updateSelection(position, -1, stationExpandedAdapter);
                    }

                    @Override
                    public void onParentCollapsed(int position) {

                    }
                });


            }
        } else if (tag.equalsIgnoreCase("GetStationInfo")) {
            // Readings replace the station panel with the sensor panel in every branch below.
            clStationInfo.setVisibility(View.GONE);

            if (responses != null && responses.size() > 0) {

                sensorInfoResponse = (List<SensorInfoResponse>) responses;
                if (sensorInfoResponse != null) {

                    txtSensorName.setText(mapSensorResponse.STATION_ID() + " - " + passSensors.SENSOR_NAME());

                    // Only the first reading entry's TIME_TAG list is checked to decide whether
                    // any data exists.
                    if (sensorInfoResponse.get(0).TIME_TAG() != null && sensorInfoResponse.get(0).TIME_TAG().size() > 0) {
                        // New data is always shown newest first. isDesc is set so the next tap on
                        // the sort button flips to ascending.
                        isDesc = true;
                        getPresenter().sorting(true, sensorInfoResponse);

                        onlyOpenSlider();
                        tvNoData.setVisibility(View.GONE);
                        clSensorInfo.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        circleIndicator.setVisibility(View.VISIBLE);
                        // Posts the sorted readings for bus subscribers. This is a sticky event,
                        // so a subscriber that registers later still gets the latest data.
                        BusProvider.instance().postSticky(new SensorInfoEvent(sensorInfoResponse));

                    } else {
                        // Readings came back but have no time tags, so the no-data message is
                        // shown in place of the pager.
                        onlyOpenSlider();
                        tvNoData.setVisibility(View.VISIBLE);
                        clSensorInfo.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        circleIndicator.setVisibility(View.GONE);
                    }
                }
            } else {
                // No readings of the previous sensor go on to expand or sort.
                sensorInfoResponse = null;
                onlyOpenSlider();
                tvNoData.setVisibility(View.VISIBLE);
                clSensorInfo.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                circleIndicator.setVisibility(View.GONE);
            }
        }
    }

    private void selectionParent(int parentPosition, int child) {

        for (int i = 0; i < stationExpandedAdapter.getParentList().size(); i++) {
            MapResponse data = stationExpandedAdapter.getParentList().get(i);

            if (i == parentPosition) {
                MapResponse response = data.toBuilder()
                        .isSelected(true)
                        .build();
                stationExpandedAdapter.getParentList().set(i, response);
            } else {
                MapResponse response = data.toBuilder()
                        .isSelected(false)
                        .build();
                stationExpandedAdapter.getParentList().set(i, response);
            }

        }

        for (int i = 0; i < stationExpandedAdapter.getParentList().size(); i++) {
            MapResponse data = stationExpandedAdapter.getParentList().get(i);
            List<Sensors> sensorsList = new ArrayList<>();
            for (int childCount = 0; childCount < data.SENSORS().size(); childCount++) {
                Sensors child1 = data.SENSORS().get(childCount);
                if (i == parentPosition && childCount == child && child != -1) {
                    Sensors sensors = child1.toBuilder()
                            .isChildSelected(true)
                            .build();
                    sensorsList.add(sensors);
                } else {
                    Sensors sensors = child1.toBuilder()
                            .isChildSelected(false)
                            .build();
                    sensorsList.add(sensors);
                }
            }
            MapResponse response = data.toBuilder()
                    .SENSORS(sensorsList)
                    .build();
            stationExpandedAdapter.getParentList().set(i, response);

        }

        stationExpandedAdapter.notifyParentRangeChanged(0, stationExpandedAdapter.getParentList().size());

    }

    /**
     * Fills the station panel from the expanded station and hides the sensor panel and no-data
     * message. The station id appears both as the transport line and as the sensor header.
     */
    private void stationInfo(int position) {

        MapResponse data = mapResponses.get(position);
        tvDescription.setText(data.DISPLAYED_STATION());
        String location = data.LATITUDE() + ", " + data.LONGITUDE();
        tvLocation.setText(location);
        tvTransport.setText(data.STATION_ID());
        tvSensorHeader.setText(data.STATION_ID());
        clSensorInfo.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        clStationInfo.setVisibility(View.VISIBLE);

    }

    /**
     * Redraws every parent row. It relies on the adapter created by the getmapinfo reply.
     */
    public void notifyAdapter() {

        stationExpandedAdapter.notifyParentRangeChanged(0, stationExpandedAdapter.getParentList().size());
    }

    /**
     * A failed request only hides the progress dialog. The panels keep whatever they last showed.
     */
    @Override
    public void onFail(String tag, Throwable throwable) {
        dismissProgress();
    }


    /**
     * The icon follows isDesc as last set by the sort button or by a new reading load, which
     * forces it to true.
     */
    public void updateSortIcon() {
        if (isDesc) {
            ivSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ascending));
        } else {
            ivSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_descending));
        }
    }


}
