/*
 * Immutable holder for one sensor entry of the station-info response. The constructor rejects any
 * null field and stores each argument as given. The accessors return those stored values, and
 * equals, hashCode and toString are all built from the same four fields. Two entries with equal
 * names, equal station ids and equal lists therefore compare equal and hash alike.
 */
package com.evvirio.features.station.response;

import java.util.List;

final class AutoValue_SensorInfoResponse extends SensorInfoResponse {

  private final String SENSORNAME;
  private final String STATION_ID;
  private final List<Double> ED_VALUE;
  private final List<String> TIME_TAG;

  /**
   * Fields are checked and assigned in declaration order, so the exception message names the first
   * null argument; empty lists are accepted.
   */
  AutoValue_SensorInfoResponse(
      String SENSORNAME,
      String STATION_ID,
      List<Double> ED_VALUE,
      List<String> TIME_TAG) {
    if (SENSORNAME == null) {
      throw new NullPointerException("Null SENSORNAME");
    }
    this.SENSORNAME = SENSORNAME;
    if (STATION_ID == null) {
      throw new NullPointerException("Null STATION_ID");
    }
    this.STATION_ID = STATION_ID;
    if (ED_VALUE == null) {
      throw new NullPointerException("Null ED_VALUE");
    }
    this.ED_VALUE = ED_VALUE;
    if (TIME_TAG == null) {
      throw new NullPointerException("Null TIME_TAG");
    }
    this.TIME_TAG = TIME_TAG;
  }

  @Override
  public String SENSORNAME() {
    return SENSORNAME;
  }

  @Override
  public String STATION_ID() {
    return STATION_ID;
  }

  @Override
  public List<Double> ED_VALUE() {
    return ED_VALUE;
  }

  @Override
  public List<String> TIME_TAG() {
    return TIME_TAG;
  }

  @Override
  public String toString() {
    return "SensorInfoResponse{"
         + "SENSORNAME=" + SENSORNAME + ", "
         + "STATION_ID=" + STATION_ID + ", "
         + "ED_VALUE=" + ED_VALUE + ", "
         + "TIME_TAG=" + TIME_TAG
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SensorInfoResponse qualifies, not only this class, and its fields are read through its
    // accessors; List.equals compares element by element in order.
    if (o instanceof SensorInfoResponse) {
      SensorInfoResponse that = (SensorInfoResponse) o;
      return (this.SENSORNAME.equals(that.SENSORNAME()))
           && (this.STATION_ID.equals(that.STATION_ID()))
           && (this.ED_VALUE.equals(that.ED_VALUE()))
           && (this.TIME_TAG.equals(that.TIME_TAG()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so the
    // first step yields 1000003 ^ SENSORNAME.hashCode(); int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= SENSORNAME.hashCode();
    h *= 1000003;
    h ^= STATION_ID.hashCode();
    h *= 1000003;
    h ^= ED_VALUE.hashCode();
    h *= 1000003;
    h ^= TIME_TAG.hashCode();
    return h;
  }

}
