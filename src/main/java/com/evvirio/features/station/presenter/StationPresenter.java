/*
 * Drives the station list screen: it loads all stations with their sensors, loads readings for one
 * sensor, sorts readings, and marks which station and sensor are selected. Each public method
 * stores its inputs in fields and then calls start with one of four ids, and the job registered
 * for that id in onCreate reads those fields when it runs. Network jobs run on the io scheduler
 * and sorting on the computation scheduler, with results delivered on the main thread. The
 * selection job rewrites the adapter's parent list in place, setting isSelected on one station and
 * isChildSelected on one sensor of it and clearing both flags everywhere else.
 */
package com.evvirio.features.station.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.evvirio.base.BasePresenter;
import com.evvirio.events.SensorSortEvent;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;
import com.evvirio.features.station.StationExpandListActivity;
import com.evvirio.features.station.adapter.StationExpandedAdapter;
import com.evvirio.features.station.bean.TableValueBean;
import com.evvirio.features.station.request.SensorRequest;
import com.evvirio.features.station.response.SensorInfoResponse;
import com.evvirio.network.RetrofitSingleton;
import com.evvirio.utils.BusProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class StationPresenter extends BasePresenter<StationExpandListActivity> {
    /**
     * Job ids passed to restartableFirst in onCreate and to start in the public methods. Each must
     * be distinct so that start runs the intended job.
     */
    private static final int map_info = 1, sensor_info = 2, SORTING = 3,
            UPDATE_SELECTION = 4;
    private int parentPosition, childPosition;
    private SensorRequest sensorRequest;
    private boolean isDesc;
    private List<SensorInfoResponse> sensorInfoResponse;
    private Observable<String> stringObservable;
    private Observable<Double> doubleObservable;
    private StationExpandedAdapter stationExpandedAdapter;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Fetches the station list and handles each station on its own. It then collects them back
        // into one list, so the activity gets a single onSuccess call tagged "getmapinfo".
        restartableFirst(map_info,
                () -> RetrofitSingleton.getInstance().configRetrofit().
                        getMapInfo().flatMap(Observable::fromIterable).

                        map(mapResponse -> {
                            // A station with an empty sensor list is given a one-item list holding
                            // a placeholder sensor named "No Sensors Found." and marked not
                            // selected. As a result, every station passed on carries at least one
                            // sensor entry.
                            if (mapResponse == null || (mapResponse.SENSORS().size() == 0)) {
                                Sensors sensors = Sensors.builder().SENSOR_NAME("No Sensors Found.").isChildSelected(false).build();
                                List<Sensors> sensorsList = new ArrayList<>();
                                sensorsList.add(sensors);
                                return mapResponse.toBuilder().SENSORS(sensorsList).build();
                            }
                            return mapResponse;
                        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (activity, stationDetails) -> activity.onSuccess("getmapinfo", null, stationDetails),
                (activity, throwable) -> activity.onFail("", throwable));

        // Reads sensorRequest when the job runs, so getSensorInfo must set it first.
        restartableFirst(sensor_info,
                () -> RetrofitSingleton.getInstance().configRetrofit().getSensorInfo(sensorRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, stationDetails) -> activity.onSuccess("GetStationInfo", null, stationDetails),
                (activity, throwable) -> activity.onFail("GetStationInfo", throwable));

        // Sorts by date with compareTo, swapping the arguments when isDesc is true to give
        // descending order. The sorted list is sent with postSticky, and then the activity updates
        // its sort icon.
        restartableFirst(SORTING, () -> sortObserable()
                        .toSortedList((tableValueBean1, tableValueBean2) -> isDesc ? tableValueBean2.date().compareTo(tableValueBean1.date()) : tableValueBean1.date().compareTo(tableValueBean2.date()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).toObservable(),
                (activity, tableValueBeans) -> {
                    BusProvider.instance().postSticky(new SensorSortEvent(tableValueBeans));
                    activity.updateSortIcon();
                });

        // The emitted list is ignored. The work is the in-place rewrite of the adapter's parent
        // list, after which the adapter is told to refresh.
        // On the main thread, where the list also binds its rows from the adapter's parent list.
        restartableFirst(UPDATE_SELECTION, () -> updateObserableParent_Child().
                        subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()),
                (activity, stations) -> activity.notifyAdapter(),
                (activity, throwable) -> activity.onFail("", throwable));
    }

    public void getMapInfo() {
        start(map_info);
    }

    public void getSensorInfo(MapResponse res, Sensors sensor, String date) {
        // END_DATE is the current local time as yyyy-MM-dd HH:mm:ss and START_DATE is the caller's
        // string. If any of the five values is null, build throws IllegalStateException before the
        // job starts.
        this.sensorRequest = SensorRequest.builder()
                .SENSORNAME(sensor.SENSOR_NAME())
                .STATION_ID(res.STATION_ID()).TIMEZONE(TimeZone.getDefault().getDisplayName())
                .END_DATE(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))).START_DATE(date).build();

        start(sensor_info);
    }

    public void sorting(boolean isDesc, List<SensorInfoResponse> sensorInfoResponse) {
        // A null or empty list keeps the previous sort state and starts nothing.
        if (sensorInfoResponse != null && sensorInfoResponse.size() > 0) {
            this.isDesc = isDesc;
            this.sensorInfoResponse = sensorInfoResponse;
            // Only the first response is read. Its time tags and values are each flattened into
            // single items for sortObserable to zip.
            stringObservable = Observable.fromArray(this.sensorInfoResponse.get(0).TIME_TAG()).flatMap(Observable::fromIterable);
            doubleObservable = Observable.fromArray(this.sensorInfoResponse.get(0).ED_VALUE()).flatMap(Observable::fromIterable);
            start(SORTING);
        }
    }

    private Observable<TableValueBean> sortObserable() {
        // Pairs the nth time tag with the nth value. With lists of unequal length, the surplus
        // items of the longer list are dropped.
        return Observable.zip(stringObservable, doubleObservable, (date, value) -> TableValueBean.builder().date(date).value(value).build());
    }

    /**
     * These fields are read later, on the main thread, when UPDATE_SELECTION runs.
     */
    public void updateSelection(int parentPosition, int childPosition,
                                StationExpandedAdapter stationExpandedAdapter) {
        // The adapter reference is kept as well, because the job both reads and writes the
        // adapter's parent list.
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
        this.stationExpandedAdapter = stationExpandedAdapter;
        start(UPDATE_SELECTION);
    }


    private Observable<Boolean> updateObserable() {
        return Observable.fromIterable(stationExpandedAdapter.getParentList())
                .map(new Function<MapResponse, Pair<MapResponse, Integer>>() {
                    private int counter;

                    @Override
                    public Pair<MapResponse, Integer> apply(MapResponse mapResponse) throws Exception {
                        return new Pair<>(mapResponse, counter++);
                    }
                })
                .map(pair -> {
                    MapResponse mapResponse = pair.first;
                    if (parentPosition == pair.second) {
                        MapResponse res = mapResponse.toBuilder().isSelected(true).build();
                        stationExpandedAdapter.getParentList().set(pair.second, res);
                    } else {
                        MapResponse res = mapResponse.toBuilder().isSelected(false).build();
                        stationExpandedAdapter.getParentList().set(pair.second, res);
                    }
                    return true;
                });
    }

    /**
     * Makes two passes per station. First the station is rebuilt with isSelected true only at
     * index parentPosition and stored at its index. Then childObservable rebuilds its sensors and
     * stores the station again. Example with parentPosition 1 and childPosition 0 over three
     * stations: only station 1 ends up selected, and only sensor 0 of station 1 ends up with
     * isChildSelected true.
     */
    private Observable<List<MapResponse>> updateObserableParent_Child() {
        return Observable.fromIterable(stationExpandedAdapter.getParentList())
                .map(new Function<MapResponse, Pair<MapResponse, Integer>>() {
                    // The counter belongs to a Function created on each call of this method, so
                    // indices start at 0 every time the job builds a new chain.
                    private int counter;

                    @Override
                    public Pair<MapResponse, Integer> apply(MapResponse mapResponse) throws Exception {
                        return new Pair<>(mapResponse, counter++);
                    }
                })
                .map(pair -> {
                    MapResponse mapResponse = pair.first;
                    if (parentPosition == pair.second) {
                        MapResponse res = mapResponse.toBuilder().isSelected(true).build();
                        stationExpandedAdapter.getParentList().set(pair.second, res);
                        // The rebuilt station, not the original, is passed on, so the sensor pass
                        // keeps its new isSelected value.
                        return new Pair<>(res, pair.second);
                    } else {
                        MapResponse res = mapResponse.toBuilder().isSelected(false).build();
                        stationExpandedAdapter.getParentList().set(pair.second, res);
                        return new Pair<>(res, pair.second);
                    }
                })
                .flatMap(mapResponseIntegerPair -> childObservable(mapResponseIntegerPair.first, mapResponseIntegerPair.second))
                .toList()
                .toObservable();
    }

    /**
     * Rebuilds every sensor of one station with its selection flag. It then writes the station
     * back at parentIndex, replacing the version stored by the parent pass.
     */
    private Observable<MapResponse> childObservable(MapResponse mapResponse, int parentIndex) {
        // A station with an empty sensor list gives an empty list here, and the station is stored
        // with no sensors.
        return Observable.fromIterable(mapResponse.SENSORS())
                .map(new Function<Sensors, Pair<Sensors, Integer>>() {
                    private int counterChild;

                    @Override
                    public Pair<Sensors, Integer> apply(Sensors sensors) throws Exception {
                        return new Pair<>(sensors, counterChild++);
                    }
                }).map(pair -> {
                    // Both indices must match; checking childPosition alone would mark the
                    // same-numbered sensor in every station.
                    if (childPosition == pair.second && parentIndex == parentPosition) {
                        return pair.first.toBuilder().isChildSelected(true).build();
                    } else {
                        return pair.first.toBuilder().isChildSelected(false).build();
                    }
                }).toList().map(list -> {
                    // toList keeps the order of the sensors, so the new station holds each sensor
                    // at the same index as before.
                    MapResponse mapResponse1 = mapResponse.toBuilder().SENSORS(list).build();
                    stationExpandedAdapter.getParentList().set(parentIndex, mapResponse1);
                    return mapResponse1;
                }).toObservable();
    }
}
