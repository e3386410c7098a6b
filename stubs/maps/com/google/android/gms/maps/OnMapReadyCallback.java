package com.google.android.gms.maps;

/** Stand-in for Google Maps' OnMapReadyCallback: told, on the main thread, when the map is usable. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
