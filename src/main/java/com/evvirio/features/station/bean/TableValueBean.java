package com.evvirio.features.station.bean;

import com.google.auto.value.AutoValue;

/**
 * One row of a sensor's reading table: the time tag as the server sent it and its value.
 */
@AutoValue
public abstract class TableValueBean {

    public static Builder builder() {
        return new AutoValue_TableValueBean.Builder();
    }

    public abstract String date();

    public abstract Double value();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder date(String date);

        public abstract Builder value(Double value);

        public abstract TableValueBean build();
    }
}
