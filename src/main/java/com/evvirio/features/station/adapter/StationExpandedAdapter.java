/*
 * Drives an expandable RecyclerView whose parents are MapResponse stations and whose children are
 * their Sensors. It inflates row_parent_stations for parents and row_child_sensors for children
 * and gives each holder the adapter's Context. Binding is forwarded to each holder's own bind
 * method.
 */
package com.evvirio.features.station.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.evvirio.R;
import com.evvirio.features.map.response.MapResponse;
import com.evvirio.features.map.response.Sensors;

import java.util.List;

public class StationExpandedAdapter extends ExpandableRecyclerAdapter<MapResponse, Sensors, StationViewHolder, SensorViewHolder> {

    private LayoutInflater mInflater;
    private Context context;

    public StationExpandedAdapter(Context context, @NonNull List<MapResponse> parentItemList) {
        super(parentItemList);
        this.context = context;
        // Built once from the given Context and reused for every row inflation.
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public StationViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View stationView = mInflater.inflate(R.layout.row_parent_stations, parentViewGroup, false);
        return new StationViewHolder(context, stationView);
    }

    @Override
    public @NonNull SensorViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View sensorView = mInflater.inflate(R.layout.row_child_sensors, childViewGroup, false);
        return new SensorViewHolder(context, sensorView);

    }

    @Override
    public void onBindParentViewHolder(@NonNull StationViewHolder parentViewHolder, int parentPosition, @NonNull MapResponse parent) {
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull SensorViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull Sensors child) {
        // The parent and child positions arrive in SensorViewHolder.bind as sensorPosition and
        // sensorsSize, so the child index picks that row's stripe colour, and both values reach
        // sensorBottomBar on click.
        childViewHolder.bind(child, parentPosition, childPosition);
    }


}
