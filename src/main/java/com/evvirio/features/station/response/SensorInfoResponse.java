/*
 * Abstract view of one sensor entry, holding its name, its station id and lists of values and time
 * tags, and marked @AutoGson.
 */
package com.evvirio.features.station.response;

import com.evvirio.autovalue.AutoGson;

import java.util.List;

@AutoGson
public abstract class SensorInfoResponse {
    public abstract String SENSORNAME();
    public abstract String STATION_ID();
    public abstract List<Double> ED_VALUE();
    public abstract List<String> TIME_TAG();
}
