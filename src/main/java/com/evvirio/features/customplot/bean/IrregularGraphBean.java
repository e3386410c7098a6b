package com.evvirio.features.customplot.bean;

import com.evvirio.features.customplot.response.ChartResponse;

/**
 * One series of the CustomPlot endpoint. Its fields are those of a StationCustomPlot series, so it
 * only gives that shape its own type.
 */
public class IrregularGraphBean extends ChartResponse {
}
