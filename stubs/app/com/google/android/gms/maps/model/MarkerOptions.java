// Stand-in for the map SDK (no map renderer here): plain, only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * Holds only a position and a title.
 */
public class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
