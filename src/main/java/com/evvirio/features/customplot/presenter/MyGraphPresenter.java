package com.evvirio.features.customplot.presenter;

import android.os.Bundle;

import com.evvirio.base.BasePresenter;
import com.evvirio.bean.PanelDbBean;
import com.evvirio.features.customplot.fragment.MyPlotFragment;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.network.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a saved panel's chart for the My Plots list, with the same request and series
 * conversion as the custom plot and chart screens.
 */
public class MyGraphPresenter extends BasePresenter<MyPlotFragment> {
    private static final int CHART = 1;
    private PlotRequest plotRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // plotRequest is read when the restartable starts, so loadChart assigns it first. Each
        // start drops the previous run, so the field still holds the request of a delivered chart.
        restartableFirst(CHART, () -> {
                    PlotRequest request = plotRequest;
                    return RetrofitSingleton.getInstance().configRetrofit().getChart(request)
                            .map(charts -> ChartPresenter.chartData(charts, request))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (fragment, chart) -> fragment.onSuccess(chart, plotRequest),
                (fragment, throwable) -> fragment.onFail(throwable));
    }

    public void loadChart(PanelDbBean panel) {
        plotRequest = CustomPlotPresenter.plotRequest(panel.getSensorId(), panel.isPredefined(),
                panel.getStartDate(), panel.getEndDate());
        start(CHART);
    }
}
