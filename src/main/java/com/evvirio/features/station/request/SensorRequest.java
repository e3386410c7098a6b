/*
 * Immutable request holding a station id, sensor name, start date, end date and time zone, all as
 * strings. builder() returns the concrete builder, whose build throws IllegalStateException naming
 * any property left unset.
 */
package com.evvirio.features.station.request;

import com.evvirio.autovalue.AutoGson;

@AutoGson
public abstract class SensorRequest {

  public static Builder builder() {
    return new AutoValue_SensorRequest.Builder();
  }

  public abstract String STATION_ID();

  public abstract String SENSORNAME();

  public abstract String START_DATE();

  public abstract String END_DATE();

  public abstract String TIMEZONE();

  public abstract static class Builder {


    public abstract Builder STATION_ID(String station_id);

    public abstract Builder SENSORNAME(String name);

    public abstract Builder START_DATE(String start);

    public abstract Builder END_DATE(String end);

    public abstract Builder TIMEZONE(String timeZone);

    public abstract SensorRequest build();
  }
}
