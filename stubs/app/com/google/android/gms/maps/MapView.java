// Stand-in for the map SDK (no map renderer here): plain, only the members the app calls.
// It draws no map: the GoogleMap it hands over shows its markers and camera as text inside it.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * onCreate, onResume and onPause do nothing; the lines layout is its only child.
 */
public class MapView extends FrameLayout {
    final LinearLayout lines;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Releases what the map shows: its marker and camera lines. */
    public void onDestroy() {
        lines.removeAllViews();
    }

    /** onMapReady is posted to the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(new GoogleMap(this)));
    }
}
