/*
 * Loads readings for one sensor and sorts them for the landscape graph and table screen. Each
 * public method stores its inputs in fields, then calls start with an id. The job registered for
 * that id in onCreate reads those fields when it runs, so they must be assigned before start.
 * Results and errors from the network job reach the activity tagged "GetStationInfo". Sorted
 * readings are posted as a SensorSortEvent before the activity updates its sort icon.
 */
package com.evvirio.features.station.presenter;

import android.os.Bundle;

import com.evvirio.base.BasePresenter;
import com.evvirio.events.SensorSortEvent;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;
import com.evvirio.features.station.GraphTableLanscapeActivity;
import com.evvirio.features.station.bean.TableValueBean;
import com.evvirio.features.station.request.SensorRequest;
import com.evvirio.features.station.response.SensorInfoResponse;
import com.evvirio.network.RetrofitSingleton;
import com.evvirio.utils.BusProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TimeZone;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class LandscapePresenter extends BasePresenter<GraphTableLanscapeActivity> {
    /**
     * Ids under which onCreate registers the two jobs and by which start picks one to run.
     */
    private static final int SENSOR_INFO = 2, SORTING = 3;
    private boolean isDesc;
    private List<SensorInfoResponse> sensorInfoResponse;
    private SensorRequest sensorRequest;
    private Observable<String> stringObservable;
    private Observable<Double> doubleObservable;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(SENSOR_INFO,
                () -> RetrofitSingleton.getInstance().configRetrofit().getSensorInfo(sensorRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, stationDetails) -> activity.onSuccess("GetStationInfo", null, stationDetails),
                (activity, throwable) -> activity.onFail("GetStationInfo", throwable));
        // The comparator swaps its arguments when isDesc is true. For dates a and b with a before
        // b, ascending yields a, b and descending yields b, a. Sorting runs on the computation
        // scheduler, and the result arrives on the main thread.
        restartableFirst(SORTING, () -> sortObserable()
                        .toSortedList((tableValueBean1, tableValueBean2) -> isDesc ? tableValueBean2.date().compareTo(tableValueBean1.date()) : tableValueBean1.date().compareTo(tableValueBean2.date()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).toObservable(),
                (activity, tableValueBeans) -> {
                    BusProvider.instance().postSticky(new SensorSortEvent(tableValueBeans));
                    activity.updateSortIcon();
                });
    }

    public void getSensorInfo(MapResponse res, Sensors sensor, String date) {
        // START_DATE is the caller's string and END_DATE is the current local time as yyyy-MM-dd
        // HH:mm:ss. build throws IllegalStateException if the sensor name, station id or date is
        // null.
        this.sensorRequest = SensorRequest.builder()
                .SENSORNAME(sensor.SENSOR_NAME())
                .STATION_ID(res.STATION_ID()).TIMEZONE(TimeZone.getDefault().getDisplayName())
                .END_DATE(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))).START_DATE(date).build();
        start(SENSOR_INFO);
    }

    public void sorting(boolean isDesc, List<SensorInfoResponse> sensorInfoResponse) {
        // A null or empty list starts nothing, so no event is posted and the sort icon is left as
        // it was.
        if (sensorInfoResponse != null && sensorInfoResponse.size() > 0) {
            this.isDesc = isDesc;
            this.sensorInfoResponse = sensorInfoResponse;
            // Only the first response is used, and each list is flattened so every time tag and
            // every value is emitted on its own.
            stringObservable = Observable.fromArray(this.sensorInfoResponse.get(0).TIME_TAG()).flatMap(Observable::fromIterable);
            doubleObservable = Observable.fromArray(this.sensorInfoResponse.get(0).ED_VALUE()).flatMap(Observable::fromIterable);
            start(SORTING);
        }
    }

    private Observable<TableValueBean> sortObserable() {
        // Items are paired by position. If the two lists differ in length, the surplus items of
        // the longer one are dropped.
        return Observable.zip(stringObservable, doubleObservable, (date, value) -> TableValueBean.builder().date(date).value(value).build());
    }
}
