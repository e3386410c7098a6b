package com.evvirio.features.customplot.presenter;

import android.os.Bundle;

import com.evvirio.base.BasePresenter;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.events.ZipEventCustomGraph;
import com.evvirio.features.customplot.fragment.CustomPlotFragment;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;
import com.evvirio.features.customplot.treeview.CheckHeaderItemHolder;
import com.evvirio.features.customplot.treeview.SensorItemHolder;
import com.evvirio.network.ApiInterface;
import com.evvirio.network.RetrofitSingleton;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Drives the custom plot screen: loads the station and sensor trees, follows the save dialog's
 * title, checks how many sensors are ticked, and builds the plot request and the panel to save.
 */
public class CustomPlotPresenter extends BasePresenter<CustomPlotFragment> {
    /**
     * The ids CustomPlotFragment starts and stops directly.
     */
    public static final int STATION_SENSOR = 1, SAVE_BUTTON = 5, SENSOR_AND_STATION = 6;
    /**
     * Days for each entry of the plot_day_selection and plot_range arrays, in their order.
     */
    private static final int[] DAYS = {1, 2, 3, 5, 7, 15};
    /**
     * Tree level of the sensor rows: the root is 0 and the headers are 1.
     */
    private static final int ROW_LEVEL = 2;
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private Observable<Boolean> saveButtonObservable;
    private AndroidTreeView treeView;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(SENSOR_AND_STATION,
                () -> Observable.zip(RetrofitSingleton.getInstance().configRetrofit().getSensorStation(),
                        RetrofitSingleton.getInstance().configRetrofit().getStationSensor(),
                        (sensors, stations) -> new ZipEventCustomGraph(sensors, stations))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, zipEvent) -> fragment.zipEvent(zipEvent),
                (fragment, throwable) -> fragment.onFail("", throwable));

        restartableFirst(STATION_SENSOR,
                () -> RetrofitSingleton.getInstance().configRetrofit().getStationSensor()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, stations) -> fragment.onSuccess(ApiInterface.STATION_SENSOR, null, stations),
                (fragment, throwable) -> fragment.onFail(ApiInterface.STATION_SENSOR, throwable));

        // Stays on the thread the text watcher emits on (main), as RxTextView requires. Each value
        // reaches the view as the title changes, never again on resume, when the dialog is gone.
        restartable(SAVE_BUTTON, () -> saveButtonObservable.subscribe(isEnable -> {
            if (getView() != null) getView().enableSaveDialogButton(isEnable);
        }));
    }

    /**
     * Follows the given title watcher until the fragment stops SAVE_BUTTON.
     */
    public void saveButtonObservable(Observable<Boolean> saveButtonObservable) {
        this.saveButtonObservable = saveButtonObservable;
        start(SAVE_BUTTON);
    }

    /**
     * Keeps the tree for commaSeparedStationSensor and reports the number of ticked sensor rows.
     */
    public void checkMoreThanFive(AndroidTreeView treeView, boolean isSave, String name) {
        this.treeView = treeView;
        long count = 0;
        for (TreeNode node : treeView.getSelected()) {
            if (node.getLevel() == ROW_LEVEL) {
                count++;
            }
        }
        if (getView() != null) {
            getView().isMoreThanFive(count, isSave);
        }
    }

    /**
     * Lists the ticked rows as "stationId~sensorName" entries and hands the request and the panel
     * to save (saved only when a name is given). The panel keeps the spinner indexes the way
     * CustomPlotFragment.onItemClick reads them back.
     */
    public void commaSeparedStationSensor(boolean isPredefined, int predefinedIndex, int rangeIndex,
                                          String startDate, boolean isStationSort, String name) {
        StringBuilder sensors = new StringBuilder();
        StringBuilder stations = new StringBuilder();
        for (TreeNode node : treeView.getSelected()) {
            if (node.getLevel() != ROW_LEVEL) {
                continue;
            }
            Object row = ((SensorItemHolder.IconTreeItem) node.getValue()).subHeaderItemBean;
            Object header = ((CheckHeaderItemHolder.IconTreeItem) node.getParent().getValue()).mainHeaderBean;
            // Sorted by station the header is the station and the row its sensor; sorted by
            // sensor it is the other way round.
            StationSensorResponse station = (StationSensorResponse) (row instanceof StationSensorResponse ? row : header);
            SensorList sensor = (SensorList) (row instanceof SensorList ? row : header);
            if (sensors.length() > 0) {
                sensors.append(',');
                stations.append(',');
            }
            sensors.append(station.getSTATION_ID()).append('~').append(sensor.getSENSORNAME());
            stations.append(station.getSTATION_ID());
        }
        PanelDbBean panel = new PanelDbBean();
        panel.setPanelName(name);
        panel.setSensorId(sensors.toString());
        panel.setSiteId(stations.toString());
        panel.setPredefined(isPredefined);
        panel.setFromStationSensor(isStationSort);
        panel.setStartDate(isPredefined ? String.valueOf(predefinedIndex) : startDate);
        panel.setEndDate(String.valueOf(rangeIndex));
        PlotRequest request = plotRequest(panel.getSensorId(), isPredefined, panel.getStartDate(), panel.getEndDate());
        if (getView() != null) {
            getView().generateRequestPlot(request, panel, name != null && name.length() > 0);
        }
    }

    /**
     * Builds the request from a panel's stored strings. Predefined: startDate is the day choice's
     * index, and the period runs from that many days ago at 00:00:00 until now. Range: startDate
     * is the chosen yyyy-MM-dd date and endDate the range index, and the period runs from that
     * date at 00:00:00 for that many days.
     */
    public static PlotRequest plotRequest(String sensorList, boolean isPredefined, String startDate, String endDate) {
        LocalDateTime start;
        LocalDateTime end;
        if (isPredefined) {
            start = LocalDate.now().minusDays(DAYS[Integer.parseInt(startDate)]).atStartOfDay();
            end = LocalDateTime.now();
        } else {
            start = LocalDate.parse(startDate).atStartOfDay();
            end = start.plusDays(DAYS[Integer.parseInt(endDate)]);
        }
        PlotRequest request = new PlotRequest();
        request.setSTATION_ID_SENSORNAME(sensorList);
        request.setSTART_DATE(start.format(FORMAT));
        request.setEND_DATE(end.format(FORMAT));
        request.setTIMEZONE(TimeZone.getDefault().getDisplayName());
        return request;
    }
}
