// Stand-in for the map SDK (no map renderer here): plain, only the members the app calls.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Each call appends one TextView to the MapView, so lines read in call order.
 */
public class GoogleMap {
    private final MapView mapView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Shows the marker as a line of text: its title and position. */
    public void addMarker(MarkerOptions options) {
        show("Marker " + options.getTitle() + " at " + text(options.getPosition()));
    }

    public void moveCamera(CameraUpdate update) {
        show("Camera at " + text(update.target) + ", zoom " + update.zoom);
    }

    private static String text(LatLng latLng) {
        return latLng.latitude + ", " + latLng.longitude;
    }

    private void show(String line) {
        TextView textView = new TextView(mapView.getContext());
        textView.setText(line);
        mapView.lines.addView(textView);
    }
}
