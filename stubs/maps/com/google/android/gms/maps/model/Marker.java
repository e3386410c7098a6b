package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: a marker placed on the stand-in map. Its map (a
 * {@link Host}) draws it and shows or hides its info window. Main thread only.
 */
public final class Marker {

    /** What the map does for its markers; implemented by the stand-in GoogleMap. */
    public interface Host {
        void onIconChanged(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The icon's hue, red when no icon was given. */
    public float getHue() {
        return icon == null ? BitmapDescriptorFactory.HUE_RED : icon.getHue();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onIconChanged(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    @Override
    public String toString() {
        return "Marker[" + title + " at " + position + "]";
    }
}
