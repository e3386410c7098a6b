/*
 * Unlike the real GoogleMap, which projects with Web Mercator at a single scale for both axes,
 * this stub stretches longitude and latitude linearly and separately to fill the view, so the
 * bounds fill it exactly and dots land at other pixels than on a real map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (Play services' renderer is not available here). A plain
 * view with no tiles: each marker is a small round dot in its icon's hue, placed by
 * latitude/longitude inside the bounds of the last camera update (or all markers' extent before
 * one). Each dot's content description is its marker's title and its tag is the Marker. Tapping a
 * dot shows its info window over the map; tapping the window calls the info window click
 * listener; tapping the map elsewhere hides it. Main thread only.
 */
public final class GoogleMap implements Marker.Host {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapLayout layout;
    private final List<Marker> markers = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private CameraUpdate camera;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker shownMarker;
    private View infoWindow;

    GoogleMap(Context context) {
        layout = new MapLayout(context);
        layout.setOnClickListener(v -> {
            if (shownMarker != null) shownMarker.hideInfoWindow();
        });
    }

    View getView() {
        return layout;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        int size = dp(14);
        View dot = new View(layout.getContext());
        dot.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        dot.setTag(marker);
        dot.setContentDescription(marker.getTitle());
        // A tap only shows the info window; on the real map a marker tap by default also moves the
        // camera to the marker.
        dot.setOnClickListener(v -> marker.showInfoWindow());
        markers.add(marker);
        dots.add(dot);
        layout.addView(dot, infoWindow == null ? -1 : layout.indexOfChild(infoWindow));
        onIconChanged(marker);
        return marker;
    }

    /**
     * The real map animates the move; here the new bounds take effect at once, on the next layout.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        layout.requestLayout();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void onIconChanged(Marker marker) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.HSVToColor(new float[]{marker.getHue(), 1f, 1f}));
        circle.setStroke(dp(1), Color.WHITE);
        dots.get(markers.indexOf(marker)).setBackground(circle);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (shownMarker != null) hideInfoWindow(shownMarker);
        View content = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (content == null && infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoContents(marker);
        }
        if (content == null) {
            TextView text = new TextView(layout.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(dp(8), dp(8), dp(8), dp(8));
            content = text;
        }
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        // Like the real map, the window is one tappable picture: its own views get no touches.
        FrameLayout window = new FrameLayout(layout.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        window.addView(content);
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        shownMarker = marker;
        infoWindow = window;
        layout.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != shownMarker) return;
        layout.removeView(infoWindow);
        shownMarker = null;
        infoWindow = null;
    }

    private int dp(int value) {
        return Math.round(value * layout.getResources().getDisplayMetrics().density);
    }

    /** Lays the dots out by position and the info window just above (or below) its dot. */
    private final class MapLayout extends FrameLayout {
        MapLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (markers.isEmpty()) return;
            int width = right - left, height = bottom - top;
            LatLngBounds bounds = camera != null ? camera.bounds : extent();
            // The extra 7dp, half a 14dp dot, keeps dots at the edge whole; the real map uses only
            // the padding given.
            int inset = (camera != null ? camera.padding : 0) + dp(7);
            for (int i = 0; i < markers.size(); i++) {
                int[] p = project(markers.get(i).getPosition(), bounds, inset, width, height);
                View dot = dots.get(i);
                int w = dot.getMeasuredWidth(), h = dot.getMeasuredHeight();
                dot.layout(p[0] - w / 2, p[1] - h / 2, p[0] - w / 2 + w, p[1] - h / 2 + h);
            }
            if (infoWindow != null) {
                View dot = dots.get(markers.indexOf(shownMarker));
                int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
                int x = Math.max(0, Math.min(width - w, (dot.getLeft() + dot.getRight() - w) / 2));
                int y = dot.getTop() - h >= 0 ? dot.getTop() - h : dot.getBottom();
                infoWindow.layout(x, y, x + w, y + h);
            }
        }

        private LatLngBounds extent() {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) builder.include(marker.getPosition());
            return builder.build();
        }

        private int[] project(LatLng point, LatLngBounds b, int inset, int width, int height) {
            double latSpan = b.northeast.latitude - b.southwest.latitude;
            double lngSpan = b.northeast.longitude - b.southwest.longitude;
            double fx = lngSpan == 0 ? 0.5 : (point.longitude - b.southwest.longitude) / lngSpan;
            double fy = latSpan == 0 ? 0.5 : (b.northeast.latitude - point.latitude) / latSpan;
            return new int[]{
                    (int) Math.round(inset + fx * Math.max(0, width - 2 * inset)),
                    (int) Math.round(inset + fy * Math.max(0, height - 2 * inset))};
        }
    }
}
