package com.evvirio.bean;

/**
 * One saved plot panel, a row of the Panel table. sensorId holds comma-separated
 * "stationId~sensorId" entries. A predefined panel keeps the predefined spinner index in
 * startDate; a range panel keeps the range spinner index in endDate and the start date in
 * startDate. panelId 0 marks a placeholder that is not stored, and selected is screen state only.
 */
public class PanelDbBean {

    private int panelId;
    private String panelName;
    private String sensorId;
    private String siteId;
    private String startDate;
    private String endDate;
    private boolean predefined;
    private boolean fromStationSensor;
    private boolean selected;

    public int getPanelId() {
        return panelId;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isPredefined() {
        return predefined;
    }

    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    public boolean isFromStationSensor() {
        return fromStationSensor;
    }

    public void setFromStationSensor(boolean fromStationSensor) {
        this.fromStationSensor = fromStationSensor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
