package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptorFactory: makes default (hue-coloured) marker icons. */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_GREEN = 120f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
