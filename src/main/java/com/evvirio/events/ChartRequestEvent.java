/*
 * Wraps a PlotRequest as an event payload; ChartLandscapeActivity receives it as a sticky event
 * and loads that chart.
 */
package com.evvirio.events;

import com.evvirio.features.customplot.request.PlotRequest;

public class ChartRequestEvent {

    private PlotRequest plotRequest;

    public ChartRequestEvent(PlotRequest plotRequest) {
        this.plotRequest = plotRequest;
    }

    public PlotRequest getPlotRequest() {
        return plotRequest;
    }

}
