/*
 * Calls the app's Retrofit interface against a stub server and checks the answers: Temperature
 * readings cut to a period and sorted by time, sensors listed once with their stations grouped
 * under them, and one chart series per station~sensor pair in request order. setUp runs
 * StubServer.use() before configRetrofit() builds the interface, and each call blocks for the
 * first item it emits.
 */
package com.evvirio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvirio.StubServer;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.features.customplot.response.ChartResponse;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;
import com.evvirio.features.station.request.SensorRequest;
import com.evvirio.features.station.response.SensorInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in server's answers as the app's network layer reads them: periods and grouping.
 */
public class ApiInterfaceTest {

    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        StubServer.use();
        api = RetrofitSingleton.getInstance().configRetrofit();
    }

    /**
     * Asks for RJ01's Temperature readings between two "yyyy-MM-dd HH:mm:ss" times in UTC and
     * keeps the first element of the answer list.
     */
    private SensorInfoResponse temperature(String start, String end) {
        return api.getSensorInfo(SensorRequest.builder().STATION_ID("RJ01").SENSORNAME("Temperature")
                .START_DATE(start).END_DATE(end).TIMEZONE("UTC").build()).blockingFirst().get(0);
    }

    @Test
    public void stationInfoHoldsTheReadingsInsideThePeriodOldestFirst() {
        List<String> all = temperature("2000-01-01 00:00:00", "2100-01-01 00:00:00").TIME_TAG();
        assertTrue(all.size() > 10);
        // Strictly increasing string order means oldest first with no repeated tag, which holds
        // for timestamps written at a fixed width.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).compareTo(all.get(i)) < 0);
        }

        // Both ends are inside the period.
        SensorInfoResponse part = temperature(all.get(3).replace('T', ' '), all.get(7).replace('T', ' '));
        // The tags come back with a T between date and time, so the request swaps it for a space;
        // asking from the 4th to the 8th tag must return indexes 3 through 7, subList(3, 8), five
        // readings, so both ends are inclusive.
        assertEquals(all.subList(3, 8), part.TIME_TAG());
        assertEquals(5, part.ED_VALUE().size());
    }

    @Test
    public void sensorStationGroupsTheStationsUnderEachSensorOnce() {
        List<String> names = new ArrayList<>();
        for (SensorList sensor : api.getSensorStation().blockingFirst()) {
            names.add(sensor.getSENSORNAME());
            if (sensor.getSENSORNAME().equals("Temperature")) {
                List<String> stations = new ArrayList<>();
                for (StationSensorResponse station : sensor.getSTATIONS()) {
                    stations.add(station.getSTATION_ID());
                }
                assertEquals("[RJ01, RJ02, RJ03]", stations.toString());
            }
        }
        // Comparing the toString forms checks the order and that no sensor appears twice.
        assertEquals("[Temperature, Rainfall, WaterLevel]", names.toString());
    }

    @Test
    public void customPlotAnswersOneSeriesPerPairInTheirOrder() {
        PlotRequest request = new PlotRequest();
        // Pairs are station~sensor, joined by commas; the answer must keep this order rather than
        // sort it.
        request.setSTATION_ID_SENSORNAME("RJ02~Rainfall,RJ01~Temperature");
        request.setSTART_DATE("2000-01-01 00:00:00");
        request.setEND_DATE("2100-01-01 00:00:00");
        List<ChartResponse> series = api.getChart(request).blockingFirst();
        assertEquals(2, series.size());
        assertEquals("RJ02 Rainfall", series.get(0).getSTATION_ID() + " " + series.get(0).getSENSORNAME());
        assertEquals("RJ01 Temperature", series.get(1).getSTATION_ID() + " " + series.get(1).getSENSORNAME());
        // Each series holds one value per time tag, an array measured against a list.
        assertEquals(series.get(1).getTIME_TAG().size(), series.get(1).getED_VALUE().length);
    }
}
