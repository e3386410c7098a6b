package com.evvirio.features.customplot.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.evvirio.base.BasePresenter;
import com.evvirio.features.customplot.ChartLandscapeActivity;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.features.customplot.response.ChartResponse;
import com.evvirio.network.RetrofitSingleton;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the custom plot's series for the chart screen and turns them into the chart page's data.
 */
public class ChartPresenter extends BasePresenter<ChartLandscapeActivity> {
    private static final int CHART = 1;
    private PlotRequest plotRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // plotRequest is read when the restartable starts, so loadChart assigns it first.
        restartableFirst(CHART, () -> {
                    PlotRequest request = plotRequest;
                    return RetrofitSingleton.getInstance().configRetrofit().getIrregularChart(request)
                            .map(charts -> chartData(charts, request))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (activity, chart) -> activity.onSuccess(chart),
                (activity, throwable) -> activity.onFail(throwable));
    }

    public void loadChart(PlotRequest plotRequest) {
        this.plotRequest = plotRequest;
        start(CHART);
    }

    /**
     * first: the series as the chart page's plot function takes them, a JSON array of
     * {"name": "STATION_ID - SENSORNAME", "x": [times], "y": [values]} holding only series with
     * readings, or "" when none has any. second: the request's period, "START_DATE - END_DATE".
     */
    public static Pair<String, String> chartData(List<? extends ChartResponse> charts, PlotRequest request) {
        List<Map<String, Object>> series = new ArrayList<>();
        if (charts != null) {
            for (ChartResponse chart : charts) {
                if (chart == null || chart.getTIME_TAG() == null || chart.getTIME_TAG().isEmpty()
                        || chart.getED_VALUE() == null || chart.getED_VALUE().length == 0) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", chart.getSTATION_ID() + " - " + chart.getSENSORNAME());
                item.put("x", chart.getTIME_TAG());
                item.put("y", chart.getED_VALUE());
                series.add(item);
            }
        }
        return new Pair<>(series.isEmpty() ? "" : new Gson().toJson(series),
                request.getSTART_DATE() + " - " + request.getEND_DATE());
    }
}
