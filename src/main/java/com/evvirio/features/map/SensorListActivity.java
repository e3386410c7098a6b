/*
 * Shows the sensors of one station, taken from the station JSON that MapsActivity posts as a
 * sticky event. On registration the bus delivers that event on the main thread. The JSON is parsed
 * into a MapResponse on a computation thread, and the result fills the header and a list adapter.
 * A no-data text shows instead when there is nothing to list or parsing fails. Bus registration
 * and the parsing subscriptions follow the activity's start and stop.
 */
package com.evvirio.features.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.events.SensorEvent;
import com.evvirio.features.map.adapter.SensorListAdapter;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.network.AppGSonBuilder;
import com.evvirio.utils.BusProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorListActivity extends BaseActivity {


    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private RecyclerView rvSensorsList;
    private SensorListAdapter sensorListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.activity_sensor_list;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setToolbar();
        rvSensorsList = findViewById(R.id.rvSensorsList);
        linearLayoutManager = new LinearLayoutManager(this);
        rvSensorsList.setLayoutManager(linearLayoutManager);
        sensorListAdapter = new SensorListAdapter(this);
        rvSensorsList.setAdapter(sensorListAdapter);
        // As a sticky subscriber, the activity gets the latest SensorEvent right away when it
        // registers, so the list fills even though the event was posted before the activity
        // existed.
        BusProvider.instance().register(this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SensorEvent event) {
        if (event != null && event.getSensrosList() != null) {
            // Parsing is moved off the main thread, and the parsed station returns on the main
            // thread because it updates views.
            Disposable disposable = Observable.fromCallable(() -> {
                return event.getSensrosList();
            })
                    .map(sensorsList -> {
                        return AppGSonBuilder.getAutoValueGson()
                                .fromJson(sensorsList, MapResponse.class);
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<MapResponse>() {
                        @Override
                        public void onNext(MapResponse mapResponse) {
                            // A station whose sensor list is missing or empty shows the no-data
                            // text instead of an empty list.
                            if (mapResponse != null && mapResponse.SENSORS() != null && mapResponse.SENSORS().size() > 0) {
                                tvHeaderTitle.setText( mapResponse.DISPLAYED_STATION());

                                sensorListAdapter.setListSensor(mapResponse.SENSORS());
                                tvNoData.setVisibility(View.GONE);
                                rvSensorsList.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                rvSensorsList.setVisibility(View.GONE);
                            }

                        }

                        // A JSON parse error arrives here and is shown as no data.
                        @Override
                        public void onError(Throwable e) {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvSensorsList.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Kept so that onStop can cancel parsing that is still in progress.
            compositeDisposable.add(disposable);
        } else {
            // An event without JSON also shows the no-data text.
            tvNoData.setVisibility(View.VISIBLE);
            rvSensorsList.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered again when the screen returns; the first registration is in initViews.
        if (!BusProvider.instance().isRegistered(this)) {
            BusProvider.instance().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Stops events while the activity is stopped; onStart registers again.
        BusProvider.instance().unregister(this);
        // Unlike dispose, clear leaves the composite taking the work of a later event.
        compositeDisposable.clear();
        super.onStop();

    }
}
