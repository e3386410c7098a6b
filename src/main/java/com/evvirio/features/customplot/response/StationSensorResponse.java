/*
 * Describes one station by its identifier and a separate display name, together with its sensors
 * as SensorList objects, which may hold station lists of their own, forming the data the plot tree
 * rows render.
 */
package com.evvirio.features.customplot.response;

import java.util.List;

public class StationSensorResponse {

    private String STATION_ID;
    /**
     * The tree row holders label stations with STATION_ID, not with this field.
     */
    private String DISPLAYED_STATION;
    private List<SensorList> SENSORS;


    public String getDISPLAYED_STATION() {
        return DISPLAYED_STATION;
    }

    public void setDISPLAYED_STATION(String DISPLAYED_STATION) {
        this.DISPLAYED_STATION = DISPLAYED_STATION;
    }

    public String getSTATION_ID() {
        return STATION_ID;
    }

    public void setSTATION_ID(String STATION_ID) {
        this.STATION_ID = STATION_ID;
    }

    public List<SensorList> getSENSORS() {
        return SENSORS;
    }

    public void setSENSORS(List<SensorList> SENSORS) {
        this.SENSORS = SENSORS;
    }

}
