/*
 * Carries the parameters of one plot query as four mutable strings: a combined station-and-sensor
 * identifier, a start date, an end date and a time zone, each read and written through a plain
 * getter and setter pair.
 */
package com.evvirio.features.customplot.request;

public class PlotRequest {

    /**
     * Values are stored exactly as given; nothing here parses or checks them.
     */
    private String STATION_ID_SENSORNAME;
    private String START_DATE;
    private String END_DATE;
    private String TIMEZONE;


    public String getSTATION_ID_SENSORNAME() {
        return STATION_ID_SENSORNAME;
    }

    public void setSTATION_ID_SENSORNAME(String STATION_ID_SENSORNAME) {
        this.STATION_ID_SENSORNAME = STATION_ID_SENSORNAME;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public String getTIMEZONE() {
        return TIMEZONE;
    }

    public void setTIMEZONE(String TIMEZONE) {
        this.TIMEZONE = TIMEZONE;
    }
}
