package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptor: here only a marker hue in degrees (0..360). */
public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
