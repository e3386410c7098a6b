/*
 * Shows a list of timestamped values as striped rows of a RecyclerView. The list is handed in
 * through setSensorInfo, which redraws all rows. Each bound row reformats the item's date text,
 * prints its value and picks one of two background colours by row position. Until a list is set,
 * the adapter reports zero rows.
 */
package com.evvirio.features.station.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvirio.R;
import com.evvirio.features.station.bean.TableValueBean;

import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateValueListAdapter extends RecyclerView.Adapter<DateValueListAdapter.ViewHolder> {

    private List<TableValueBean> sensorInfo;
    private Activity activity;

    public DateValueListAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * Keeps the caller's list and redraws every row; changing that list later without calling this
     * again leaves the shown rows stale.
     */
    public void setSensorInfo(List<TableValueBean> sensorInfo) {
        this.sensorInfo = sensorInfo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date_value, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // date() must be ISO local date-time text such as yyyy-MM-ddTHH:mm:ss, or parse throws;
        // the output pattern drops the T and the seconds.
        holder.tvDateTime.setText(LocalDateTime.parse(sensorInfo.get(position).date()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        // Concatenating with an empty string turns the value into text whatever its type.
        holder.tvValue.setText(sensorInfo.get(position).value() + "");

        // Row 0 gets the even colour, row 1 the odd one and so on, so the stripe follows the
        // position, not the data.
        if (position % 2 == 0) {
            holder.clRowDateValue.setBackgroundColor(ContextCompat.getColor(activity, R.color.sensor_detail_even));
        } else {
            holder.clRowDateValue.setBackgroundColor(ContextCompat.getColor(activity, R.color.sensor_detail_odd));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads a list that was not
        // set.
        return sensorInfo != null && sensorInfo.size() > 0 ? sensorInfo.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDateTime)
        TextView tvDateTime;

        @BindView(R.id.tvValue)
        TextView tvValue;

        @BindView(R.id.clRowDateValue)
        ConstraintLayout clRowDateValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
