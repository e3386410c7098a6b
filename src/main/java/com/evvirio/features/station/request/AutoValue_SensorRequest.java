/*
 * Immutable implementation of SensorRequest holding five strings, which only its nested Builder
 * can construct through the private constructor. The builder collects values through chained
 * setters, and build checks that none is null before creating the instance. Because of that check,
 * equals, hashCode and toString use the fields directly without null handling. equals accepts any
 * SensorRequest and compares all five values, and hashCode mixes the same five fields, so equal
 * requests hash alike.
 */
package com.evvirio.features.station.request;

final class AutoValue_SensorRequest extends SensorRequest {

  private final String STATION_ID;
  private final String SENSORNAME;
  private final String START_DATE;
  private final String END_DATE;
  private final String TIMEZONE;

  private AutoValue_SensorRequest(
      String STATION_ID,
      String SENSORNAME,
      String START_DATE,
      String END_DATE,
      String TIMEZONE) {
    this.STATION_ID = STATION_ID;
    this.SENSORNAME = SENSORNAME;
    this.START_DATE = START_DATE;
    this.END_DATE = END_DATE;
    this.TIMEZONE = TIMEZONE;
  }

  @Override
  public String STATION_ID() {
    return STATION_ID;
  }

  @Override
  public String SENSORNAME() {
    return SENSORNAME;
  }

  @Override
  public String START_DATE() {
    return START_DATE;
  }

  @Override
  public String END_DATE() {
    return END_DATE;
  }

  @Override
  public String TIMEZONE() {
    return TIMEZONE;
  }

  @Override
  public String toString() {
    return "SensorRequest{"
        + "STATION_ID=" + STATION_ID + ", "
        + "SENSORNAME=" + SENSORNAME + ", "
        + "START_DATE=" + START_DATE + ", "
        + "END_DATE=" + END_DATE + ", "
        + "TIMEZONE=" + TIMEZONE
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors rather than its fields, so any SensorRequest
    // with the same five values counts as equal.
    if (o instanceof SensorRequest) {
      SensorRequest that = (SensorRequest) o;
      return (this.STATION_ID.equals(that.STATION_ID()))
           && (this.SENSORNAME.equals(that.SENSORNAME()))
           && (this.START_DATE.equals(that.START_DATE()))
           && (this.END_DATE.equals(that.END_DATE()))
           && (this.TIMEZONE.equals(that.TIMEZONE()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003, letting int overflow wrap, then XORs in the next field's
    // hash. Because of this, field order affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= STATION_ID.hashCode();
    h$ *= 1000003;
    h$ ^= SENSORNAME.hashCode();
    h$ *= 1000003;
    h$ ^= START_DATE.hashCode();
    h$ *= 1000003;
    h$ ^= END_DATE.hashCode();
    h$ *= 1000003;
    h$ ^= TIMEZONE.hashCode();
    return h$;
  }

  static final class Builder extends SensorRequest.Builder {
    private String STATION_ID;
    private String SENSORNAME;
    private String START_DATE;
    private String END_DATE;
    private String TIMEZONE;
    /**
     * Starts with every property null, so each setter must be called before build succeeds.
     */
    Builder() {
    }
    /**
     * Copies all five values from an existing request, so a builder can change some of them and
     * rebuild.
     */
    Builder(SensorRequest source) {
      this.STATION_ID = source.STATION_ID();
      this.SENSORNAME = source.SENSORNAME();
      this.START_DATE = source.START_DATE();
      this.END_DATE = source.END_DATE();
      this.TIMEZONE = source.TIMEZONE();
    }
    @Override
    public SensorRequest.Builder STATION_ID(String STATION_ID) {
      this.STATION_ID = STATION_ID;
      return this;
    }
    @Override
    public SensorRequest.Builder SENSORNAME(String SENSORNAME) {
      this.SENSORNAME = SENSORNAME;
      return this;
    }
    @Override
    public SensorRequest.Builder START_DATE(String START_DATE) {
      this.START_DATE = START_DATE;
      return this;
    }
    @Override
    public SensorRequest.Builder END_DATE(String END_DATE) {
      this.END_DATE = END_DATE;
      return this;
    }
    @Override
    public SensorRequest.Builder TIMEZONE(String TIMEZONE) {
      this.TIMEZONE = TIMEZONE;
      return this;
    }
    @Override
    public SensorRequest build() {
      // Collects the name of every null property so that one exception reports all of them. With
      // SENSORNAME and TIMEZONE unset, the message is "Missing required properties: SENSORNAME
      // TIMEZONE".
      String missing = "";
      if (this.STATION_ID == null) {
        missing += " STATION_ID";
      }
      if (this.SENSORNAME == null) {
        missing += " SENSORNAME";
      }
      if (this.START_DATE == null) {
        missing += " START_DATE";
      }
      if (this.END_DATE == null) {
        missing += " END_DATE";
      }
      if (this.TIMEZONE == null) {
        missing += " TIMEZONE";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SensorRequest(
          this.STATION_ID,
          this.SENSORNAME,
          this.START_DATE,
          this.END_DATE,
          this.TIMEZONE);
    }
  }

}
