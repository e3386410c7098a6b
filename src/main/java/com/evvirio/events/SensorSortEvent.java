/*
 * Carries a list of TableValueBean rows as an event payload. The list is kept by reference, so
 * later changes to it stay visible to receivers.
 */
package com.evvirio.events;

import com.evvirio.features.station.bean.TableValueBean;

import java.util.List;

public class SensorSortEvent {
    private final List<TableValueBean> sensrosList;

    public SensorSortEvent(List<TableValueBean> sensrosList) {
        this.sensrosList = sensrosList;
    }

    public List<TableValueBean> getSensrosList() {
        return sensrosList;
    }
}
