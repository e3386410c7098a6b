/*
 * Pairs the sensor lists and station sensor responses of a custom plot in one event, so both
 * travel together. Both lists are stored by reference without checks, so either may be null if
 * passed as null.
 */
package com.evvirio.events;

import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;

import java.util.List;

public class ZipEventCustomGraph {

    private List<SensorList> sensorLists;
    private List<StationSensorResponse> stationResponse;

    public ZipEventCustomGraph(List<SensorList> sensorLists, List<StationSensorResponse> stationResponse) {
        this.sensorLists = sensorLists;
        this.stationResponse = stationResponse;
    }

    public List<SensorList> getSensorLists() {
        return sensorLists;
    }

    public List<StationSensorResponse> getStationResponse() {
        return stationResponse;
    }

}
