/*
 * Holds a list of SensorInfoResponse objects as one event payload. The list reference is stored
 * and returned as given, so receivers share it with the sender.
 */
package com.evvirio.events;

import com.evvirio.features.station.response.SensorInfoResponse;

import java.util.List;

public class SensorInfoEvent {
    private final List<SensorInfoResponse> sensorInfoResponse;

    public SensorInfoEvent(List<SensorInfoResponse> sensorInfoResponse) {
        this.sensorInfoResponse = sensorInfoResponse;
    }

    public List<SensorInfoResponse> getSensorInfoResponse() {
        return sensorInfoResponse;
    }
}
