/*
 * Fills one child row of the expandable station list with a sensor's name, last update and value,
 * and sends row clicks to StationExpandListActivity.sensorBottomBar. bind runs on each display of
 * the row, so every call resets visibility, background and text colours that an earlier sensor may
 * have left on a reused holder. The Context given at construction also serves as that activity
 * when the row is clicked.
 */
package com.evvirio.features.station.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.evvirio.R;
import com.evvirio.features.map.response.Sensors;
import com.evvirio.features.station.StationExpandListActivity;

public class SensorViewHolder extends ChildViewHolder {
    @BindView(R.id.tvSensorChild)
    TextView tvSensorChild;

    @BindView(R.id.tvLastUpdateDate)
    TextView tvLastUpdateDate;

    @BindView(R.id.tvSensorValue)
    TextView tvSensorValue;

    @BindView(R.id.clChild)
    ConstraintLayout clChild;

    private Context context;

    public SensorViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull final Sensors sensor, final int sensorPosition, final int sensorsSize) {

        tvSensorChild.setText(sensor.SENSOR_NAME());
        tvLastUpdateDate.setText(sensor.LAST_UPDATE());
        tvSensorValue.setText(sensor.SENSOR_VALUE());

        // StationExpandedAdapter passes the child index as sensorsSize, so children alternate
        // colours: index 0 gets the even colour, index 1 the odd one.
        if (sensorsSize % 2 == 0) {
            clChild.setBackgroundColor(ContextCompat.getColor(context, R.color.sensor_detail_even));
        } else {
            clChild.setBackgroundColor(ContextCompat.getColor(context, R.color.sensor_detail_odd));
        }

        // A sensor with this name, compared ignoring case, stands for an empty station, so only
        // the name is shown and the date and value are hidden.
        if (sensor.SENSOR_NAME().equalsIgnoreCase("No Sensors Found.")) {
            tvSensorChild.setVisibility(View.VISIBLE);
            tvLastUpdateDate.setVisibility(View.GONE);
            tvSensorValue.setVisibility(View.GONE);
        } else {
            tvSensorChild.setVisibility(View.VISIBLE);
            tvLastUpdateDate.setVisibility(View.VISIBLE);
            tvSensorValue.setVisibility(View.VISIBLE);
        }

        // The cast assumes the holder was built with a StationExpandListActivity as its context;
        // any other context throws ClassCastException on click.
        clChild.setOnClickListener(view -> {
            ((StationExpandListActivity) context).sensorBottomBar(sensorPosition, sensor, sensorsSize);
        });

        // Runs after the striping, so a selected child's colour replaces the stripe; unselected
        // children keep the stripe but get black text back.
        if (sensor.isChildSelected()) {
            clChild.setBackgroundColor(ContextCompat.getColor(context, R.color.station_selected_child));
            tvSensorChild.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvSensorValue.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvLastUpdateDate.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvSensorChild.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvSensorValue.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvLastUpdateDate.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }
}
