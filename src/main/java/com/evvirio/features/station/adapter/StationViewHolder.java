/*
 * Shows one station header row of the expandable list: its STATION_ID text, a background and text
 * colour chosen by the station's selected flag, and a drop-down icon that follows the expanded
 * state.
 */
package com.evvirio.features.station.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.evvirio.R;
import com.evvirio.features.map.response.MapResponse;

public class StationViewHolder extends ParentViewHolder {

    @BindView(R.id.tvStationGrp)
    TextView tvStationGrp;

    @BindView(R.id.ivExpandIndicator)
    ImageView ivExpandIndicator;

    @BindView(R.id.clParentRow)
    ConstraintLayout clParentRow;

    /**
     * Used for colour and drawable lookups in bind and setExpanded.
     */
    private Context context;

    public StationViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Calls the library's setExpanded first so its state stays in step, then shows ic_drop_down_b
     * when open and ic_drop_down_a when closed.
     */
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (expanded) {
            ivExpandIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_drop_down_b));
        } else {
            ivExpandIndicator.setImageDrawable(ContextCompat.getDrawable(context ,R.drawable.ic_drop_down_a));
        }
    }

    public void bind(@NonNull final MapResponse station) {
        tvStationGrp.setText(station.STATION_ID());

        // Both branches set background and text colour, since a reused holder may still carry the
        // other state's colours.
        if (station.isSelected()) {
            clParentRow.setBackgroundColor(ContextCompat.getColor(context, R.color.station_selected_background));
            tvStationGrp.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvStationGrp.setTextColor(ContextCompat.getColor(context, R.color.black));
            clParentRow.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_header));
        }
    }

}
