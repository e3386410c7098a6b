/*
 * Describes a share request: whether the source is a graph, the sensor name, and whether it is a
 * custom graph. ChartLandscapeActivity posts it sticky with isGraph false, the name CustomGraph
 * and isCustomGraph true.
 */
package com.evvirio.events;

public class ShareEvent {

    private final boolean isGraph;
    private final String sensorName;
    private boolean isCustomGraph;

    public ShareEvent(boolean isGraph, String sensorName, boolean isCustomGraph) {
        this.isGraph = isGraph;
        this.sensorName = sensorName;
        this.isCustomGraph = isCustomGraph;
    }

    public boolean isCustomGraph() {
        return isCustomGraph;
    }

    public boolean isGraph() {
        return isGraph;
    }

    public String getSensorName() {
        return sensorName;
    }
}
