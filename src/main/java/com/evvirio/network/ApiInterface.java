/*
 * Retrofit service interface describing the server calls: login, map info, station sensor info,
 * two chart queries that take the same PlotRequest, and two sensor listings. Each method returns
 * an RxJava Observable that emits the parsed response once it is subscribed. The POST methods send
 * their argument as the request body.
 */
package com.evvirio.network;

import com.evvirio.features.customplot.bean.IrregularGraphBean;
import com.evvirio.features.customplot.request.PlotRequest;
import com.evvirio.features.customplot.response.ChartResponse;
import com.evvirio.features.customplot.response.SensorList;
import com.evvirio.features.customplot.response.StationSensorResponse;
import com.evvirio.features.login.request.LoginRequest;
import com.evvirio.features.login.response.LoginResponse;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.station.request.SensorRequest;
import com.evvirio.features.station.response.SensorInfoResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The paths are kept as constants because annotation values must be compile-time constants,
     * and each is resolved against the Retrofit base URL.
     */
    String MAP_INFO ="getmapinfo";
    String GET_STATION_INFO = "GetStationInfo";
    String STATION_SENSOR = "stationsensor";
    String SENSOR_STATION = "sensorstation";

    @POST("login")
    Observable<LoginResponse> autorize_login(@Body LoginRequest requestBody);

    @GET(MAP_INFO)
    Observable<List<MapResponse>> getMapInfo();

    /**
     * Posts the SensorRequest and receives a list of SensorInfoResponse entries.
     */
    @POST(GET_STATION_INFO)
    Observable<List<SensorInfoResponse>> getSensorInfo(@Body SensorRequest requestBody);

    @POST("StationCustomPlot")
    Observable<List<ChartResponse>> getChart(@Body PlotRequest requestBody);

    @POST("CustomPlot")
    Observable<List<IrregularGraphBean>> getIrregularChart(@Body PlotRequest requestBody);

    @GET(STATION_SENSOR)
    Observable<List<StationSensorResponse>> getStationSensor();

    @GET(SENSOR_STATION)
    Observable<List<SensorList>> getSensorStation();

}
