/*
 * Holds one plotted series: the station and sensor it belongs to, its values as a boxed Double
 * array and the matching time tags as strings.
 */
package com.evvirio.features.customplot.response;

import java.util.List;

public class ChartResponse {
    private String STATION_ID;
    private String SENSORNAME;
    /**
     * Boxed Double lets single entries be null; the class does not check that this array and
     * TIME_TAG have equal length.
     */
    private Double ED_VALUE[];
    private List<String> TIME_TAG;

    public String getSENSORNAME() {
        return SENSORNAME;
    }

    public void setSENSORNAME(String SENSORNAME) {
        this.SENSORNAME = SENSORNAME;
    }

    public String getSTATION_ID() {
        return STATION_ID;
    }

    public void setSTATION_ID(String STATION_ID) {
        this.STATION_ID = STATION_ID;
    }

    public Double[] getED_VALUE() {
        return ED_VALUE;
    }

    public void setED_VALUE(Double[] ED_VALUE) {
        this.ED_VALUE = ED_VALUE;
    }

    public List<String> getTIME_TAG() {
        return TIME_TAG;
    }

    public void setTIME_TAG(List<String> TIME_TAG) {
        this.TIME_TAG = TIME_TAG;
    }
}
