/*
 * Pairs a sensor name with the stations that report it; each StationSensorResponse can in turn
 * list SensorList entries, so the two types nest into a station and sensor tree.
 */
package com.evvirio.features.customplot.response;

import java.util.List;

public class SensorList {

    private String SENSORNAME;
    private List<StationSensorResponse> STATIONS;

    public List<StationSensorResponse> getSTATIONS() {
        return STATIONS;
    }

    public void setSTATIONS(List<StationSensorResponse> STATIONS) {
        this.STATIONS = STATIONS;
    }

    public String getSENSORNAME() {
        return SENSORNAME;
    }

    public void setSENSORNAME(String SENSORNAME) {
        this.SENSORNAME = SENSORNAME;
    }
}
