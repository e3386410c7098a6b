/*
 * Holds one final sensor-list string, passed between components as an event object.
 */
package com.evvirio.events;

public class SensorEvent {

    private final String sensrosList;

    public SensorEvent(String sensrosList) {
        this.sensrosList = sensrosList;
    }

    public String getSensrosList() {
        return sensrosList;
    }
}
