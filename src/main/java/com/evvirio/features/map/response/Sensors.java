package com.evvirio.features.map.response;

import android.support.annotation.Nullable;

import com.evvirio.autovalue.AutoGson;
import com.google.auto.value.AutoValue;

/**
 * One sensor of a station in getmapinfo, with its latest value; also a child row of the
 * expandable station list. Property names are the JSON keys. isChildSelected is not sent by the
 * server and is false unless set.
 */
@AutoValue
@AutoGson
public abstract class Sensors {

    /**
     * isChildSelected starts false; SENSOR_NAME must be set before build().
     */
    public static Builder builder() {
        return new AutoValue_Sensors.Builder().isChildSelected(false);
    }

    public abstract String SENSOR_NAME();

    @Nullable
    public abstract String LAST_UPDATE();

    @Nullable
    public abstract String SENSOR_VALUE();

    public abstract boolean isChildSelected();

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder SENSOR_NAME(String sensorName);

        public abstract Builder LAST_UPDATE(@Nullable String lastUpdate);

        public abstract Builder SENSOR_VALUE(@Nullable String sensorValue);

        public abstract Builder isChildSelected(boolean isChildSelected);

        public abstract Sensors build();
    }
}
