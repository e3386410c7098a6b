package com.evvirio.features.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvirio.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of a station marker. Only the contents are custom (the marker's title: station id
 * and first sensor's last update on two lines); the map draws the default frame around them.
 */
public class CustomWindoAdapter implements GoogleMap.InfoWindowAdapter {

    private LayoutInflater inflater;

    public CustomWindoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null keeps the default window frame, so the map asks getInfoContents next.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = inflater.inflate(R.layout.info_window, null);
        TextView tvInfoTitle = view.findViewById(R.id.tvInfoTitle);
        tvInfoTitle.setText(marker.getTitle());
        return view;
    }
}
