/*
 * Carries two strings, a station name value and a date. ChartLandscapeActivity posts this as a
 * sticky event after a chart result whose first value is non-empty.
 */
package com.evvirio.events;

public class MultipleStaionEvent {

    private String stationNameValue;
    private String date;

    public MultipleStaionEvent(String stationNameValue, String date) {
        this.stationNameValue = stationNameValue;
        this.date = date;
    }

    public String getStationNameValue() {
        return stationNameValue;
    }


    public String getDate() {
        return date;
    }


}
