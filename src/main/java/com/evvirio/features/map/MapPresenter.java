/*
 * Fetches the station list for the map screen and hands either the list or the error to the
 * attached MapsActivity. The request is registered once in onCreate under an id and runs only when
 * getMapInfo starts it.
 */
package com.evvirio.features.map;

import android.os.Bundle;

import com.evvirio.base.BasePresenter;
import com.evvirio.network.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MapPresenter extends BasePresenter<MapsActivity> {


    /**
     * Id that links the start call in getMapInfo to the factory registered in onCreate.
     */
    private static final int map_info = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // With the Nucleus latest-cache restartable, the most recent result is kept and delivered
        // again to a view that attaches later, such as a recreated activity.
        restartableLatestCache(map_info, () -> {

                    // The network call runs on the io scheduler, and results come back on the main
                    // thread because the activity callbacks touch views.
                    return RetrofitSingleton.getInstance()
                            .configRetrofit()
                            .getMapInfo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                },

                (activity, mapResponses) -> {

                    // The tag is empty and the body is null; the station list arrives as the third
                    // argument.
                    activity.onSuccess("", null, mapResponses);
                }, (activity, throwable) -> {
                    activity.onFail("", throwable);
                });

    }

    public void getMapInfo() {
        start(map_info);
    }


}
