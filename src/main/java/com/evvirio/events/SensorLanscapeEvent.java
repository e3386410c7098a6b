/*
 * Bundles the state for a landscape sensor view into one event: a graph flag, a descending flag, a
 * day string, the map response and the selected Sensors. All five values are final, set once in
 * the constructor and exposed through getters. Object references are returned exactly as passed
 * in.
 */
package com.evvirio.events;

import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;

public class SensorLanscapeEvent {

    private final boolean isGraph;
    private final String strDay;
    private final boolean isDesc;
    private final MapResponse mapSensorResponse;
    private final Sensors passSensors;

    public SensorLanscapeEvent(boolean isGraph, String strDay, boolean isDesc, MapResponse mapSensorResponse, Sensors passSensors) {
        this.isGraph = isGraph;
        this.strDay = strDay;
        this.isDesc = isDesc;
        this.mapSensorResponse = mapSensorResponse;
        this.passSensors = passSensors;
    }

    public MapResponse getMapSensorResponse() {
        return mapSensorResponse;
    }

    public Sensors getPassSensors() {
        return passSensors;
    }

    public boolean isGraph() {
        return isGraph;
    }

    public String getStrDay() {
        return strDay;
    }

    public boolean isDesc() {
        return isDesc;
    }
}
