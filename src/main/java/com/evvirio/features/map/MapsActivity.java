/*
 * Map screen that places one marker per station and opens the sensor list of a station when its
 * info window is tapped. onMapReady installs the info-window adapter and the click listener, then
 * asks the presenter for stations. onSuccess turns each station into marker options off the main
 * thread and adds the markers on it, widening a shared bounds and camera update with each one. The
 * reset button replays that last camera update. Tapping an info window posts the station JSON held
 * in the marker snippet as a sticky event and starts SensorListActivity, which reads it.
 */
package com.evvirio.features.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.events.SensorEvent;
import com.evvirio.features.map.adapter.CustomWindoAdapter;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.network.NetworkCallback;
import com.evvirio.utils.BusProvider;
import com.evvirio.utils.Logger;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@RequiresPresenter(MapPresenter.class)
public class MapsActivity extends BaseActivity<MapPresenter>
        implements OnMapReadyCallback, NetworkCallback, GoogleMap.OnInfoWindowClickListener {

    private static final String TAG = "MapsActivity";
    @BindView(R.id.btnReset)
    Button btnReset;
    /**
     * Null until onMapReady; onSuccess and the reset button check it before use.
     */
    private GoogleMap googleMap;
    /**
     * Camera update that fits all markers added so far. It stays null until the first marker, and
     * the reset button replays it.
     */
    private CameraUpdate cu;
    private LatLngBounds bounds;
    /**
     * Holds the marker-building subscriptions so that onDestroy can stop them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.activity_maps;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, on the main thread, once the map is available.
        mapFragment.getMapAsync(this);
        btnReset.setOnClickListener(v -> {
            // Nothing to reset to until the map is ready and markers have been placed
            if (googleMap != null && cu != null) {
                googleMap.animateCamera(cu);
            }
        });

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setInfoWindowAdapter(new CustomWindoAdapter(this));
        this.googleMap.setOnInfoWindowClickListener(this);
        // Requested only once the map exists, so the markers of this answer have a map to go on.
        getPresenter().getMapInfo();
    }

    /**
     * Starts the map screen from the given context; no extras are passed.
     */
    public static void startActivityMap(Context context) {
        Intent mapIntent = new Intent(context, MapsActivity.class);
        context.startActivity(mapIntent);
    }

    @Override
    public void onSuccess(String tag, Object body, List<?> responseBody) {
        // A list cached by the presenter reaches a recreated screen before its map is ready;
        // onMapReady asks for the stations again.
        if (googleMap == null) return;
        // One bounds builder per answer, shared by every marker of that answer, so the bounds grow
        // in turn to cover all of them.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // concatMapMaybe handles the stations one at a time and in list order. The cast expects
        // the presenter's list to hold MapResponse items.
        compositeDisposable.add(Observable.fromIterable((List<MapResponse>) responseBody)
                .concatMapMaybe(response -> Maybe.fromCallable(() -> {
                    // The whole station goes into the snippet after a leading ';', so
                    // onInfoWindowClick takes everything after that first character.
                    String jsonString = new Gson().toJson(response);
                    // The two-hour cutoff is measured from the moment each station is processed,
                    // not from when the list arrived.
                    DateTime currentDate = new DateTime();
                    // Stations not updated within the last two hours get a red marker
                    if (response.LAST_UPDATE_STATION() != null && response.LAST_UPDATE_STATION().trim().length() > 0) {
                        // Uses a 12-hour clock with an AM/PM marker. Text that does not match
                        // makes parseDateTime throw: that station is logged and gets no marker,
                        // the later ones still do.
                        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy hh:mm:ss a");
                        DateTime stationTime = formatter.parseDateTime(response.LAST_UPDATE_STATION());
                        // Example: at 3:00 PM the cutoff is 1:00 PM, so a station last updated at
                        // 12:30 PM is before it and gets red, while one updated at 1:30 PM gets
                        // green. In every branch the title is the station id, a line break, and
                        // the first sensor's last update, or nothing after the line break when
                        // there are no sensors.
                        return stationTime.isBefore(
                                new DateTime(currentDate.minusHours(2)))
                                ? new MarkerOptions().position(new LatLng(response.LATITUDE(), response.LONGITUDE()))
                                .title(response.STATION_ID() + "\n" + (response.SENSORS() != null && response.SENSORS().size() > 0
                                        ? response.SENSORS().get(0).LAST_UPDATE()
                                        : ""))
                                .snippet(";" + jsonString)
                                .icon(BitmapDescriptorFactory
                                        .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                                : new MarkerOptions().position(new LatLng(response.LATITUDE(), response.LONGITUDE()))
                                .title(response.STATION_ID() + "\n" + (response.SENSORS() != null && response.SENSORS().size() > 0
                                        ? response.SENSORS().get(0).LAST_UPDATE()
                                        : ""))
                                .snippet(";" + jsonString)
                                .icon(BitmapDescriptorFactory
                                        .defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                    } else {
                        // A missing or blank update time is not treated as stale, so this marker
                        // is green.
                        return new MarkerOptions().position(new LatLng(response.LATITUDE(), response.LONGITUDE()))
                                .title(response.STATION_ID() + "\n" + (response.SENSORS() != null && response.SENSORS().size() > 0
                                        ? response.SENSORS().get(0).LAST_UPDATE()
                                        : ""))
                                .snippet(";" + jsonString)
                                .icon(BitmapDescriptorFactory
                                        .defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                    }
                }).doOnError(e -> Logger.e(TAG, response.STATION_ID() + ": " + e)).onErrorComplete())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MarkerOptions>() {

                    @Override
                    public void onNext(MarkerOptions markerOptions) {
                        // Runs on the main thread, where addMarker and animateCamera must be
                        // called.
                        Marker marker = googleMap.addMarker(markerOptions);
                        marker.setIcon(markerOptions.getIcon());
                        // Each marker widens the bounds and moves the camera again, so with many
                        // stations the view zooms out step by step until it covers all of them.
                        // Padding 0 lets markers at the edge sit at the screen border.
                        builder.include(marker.getPosition());
                        bounds = builder.build();
                        cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                        googleMap.animateCamera(cu);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onFail(String tag, Throwable t) {

    }

    @Override
    protected void onDestroy() {
        // Clearing stops pending marker work, so no marker is added to the map of a destroyed
        // screen.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
        // substring(1) drops the ';' that onSuccess put in front of the JSON. The event is sticky
        // so that SensorListActivity, which registers only after it is created, still receives it.
        BusProvider
                .instance()
                .postSticky(new SensorEvent(marker.getSnippet().substring(1)));
        startActivity(new Intent(this, SensorListActivity.class));
    }
}
