package com.evvirio.features.map.response;

import android.support.annotation.Nullable;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.evvirio.autovalue.AutoGson;
import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * One station of getmapinfo with its sensors; also a parent row of the expandable station list.
 * Property names are the JSON keys. isSelected is not sent by the server and is false unless set.
 */
@AutoValue
@AutoGson
public abstract class MapResponse implements Parent<Sensors> {

    /**
     * isSelected starts false; every other non-null property must be set before build().
     */
    public static Builder builder() {
        return new AutoValue_MapResponse.Builder().isSelected(false);
    }

    public abstract String STATION_ID();

    public abstract String DISPLAYED_STATION();

    public abstract double LATITUDE();

    public abstract double LONGITUDE();

    /**
     * Missing for a station that has no readings.
     */
    @Nullable
    public abstract String LAST_UPDATE_STATION();

    @Nullable
    public abstract List<Sensors> SENSORS();

    public abstract boolean isSelected();

    public abstract Builder toBuilder();

    /**
     * Concrete, so AutoValue does not take it for a property. The station's sensors are its
     * children.
     */
    @Override
    public List<Sensors> getChildList() {
        return SENSORS();
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder STATION_ID(String stationId);

        public abstract Builder DISPLAYED_STATION(String displayedStation);

        public abstract Builder LATITUDE(double latitude);

        public abstract Builder LONGITUDE(double longitude);

        public abstract Builder LAST_UPDATE_STATION(@Nullable String lastUpdateStation);

        public abstract Builder SENSORS(@Nullable List<Sensors> sensors);

        public abstract Builder isSelected(boolean isSelected);

        public abstract MapResponse build();
    }
}
