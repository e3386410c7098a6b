/*
 * Feeds a RecyclerView from a list of Sensors that setListSensor replaces as a whole. Each bind
 * reads the name, value and last update of the sensor at that position and picks the row shade
 * from the position's parity. ViewHolder looks up its four views once, when the row is inflated,
 * so binding does no searching.
 */
package com.evvirio.features.map.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.R;
import com.evvirio.features.map.response.Sensors;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one station's sensors with their latest value and update time, in alternating shades.
 * Rows reuse the station list's sensor row and do nothing when tapped.
 */
public class SensorListAdapter extends RecyclerView.Adapter<SensorListAdapter.ViewHolder> {

    private List<Sensors> listSensor = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SensorListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListSensor(List<Sensors> listSensor) {
        // The caller's list is kept by reference, so changing it later without calling this again
        // leaves the rows out of step.
        this.listSensor = listSensor;
        // Every row is redrawn, since no difference between the old and new lists is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the row layout's size parameters apply while
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.row_child_sensors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Sensors sensor = listSensor.get(position);
        holder.tvSensorChild.setText(sensor.SENSOR_NAME());
        holder.tvSensorValue.setText(sensor.SENSOR_VALUE());
        holder.tvLastUpdateDate.setText(sensor.LAST_UPDATE());

        // Both branches set a color because recycled rows keep their last one.
        if (position % 2 == 0) {
            // Parity follows the adapter position: rows 0, 2 and 4 take the even shade and rows 1
            // and 3 the odd one.
            holder.clChild.setBackgroundColor(ContextCompat.getColor(context, R.color.sensor_detail_even));
        } else {
            holder.clChild.setBackgroundColor(ContextCompat.getColor(context, R.color.sensor_detail_odd));
        }
    }

    @Override
    public int getItemCount() {
        // The list starts empty, but setListSensor can store null; that counts as zero rows, so
        // onBindViewHolder is never asked for one.
        return listSensor != null ? listSensor.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clChild;
        TextView tvSensorChild;
        TextView tvLastUpdateDate;
        TextView tvSensorValue;

        public ViewHolder(View itemView) {
            super(itemView);
            clChild = itemView.findViewById(R.id.clChild);
            tvSensorChild = itemView.findViewById(R.id.tvSensorChild);
            tvLastUpdateDate = itemView.findViewById(R.id.tvLastUpdateDate);
            tvSensorValue = itemView.findViewById(R.id.tvSensorValue);
        }
    }
}
