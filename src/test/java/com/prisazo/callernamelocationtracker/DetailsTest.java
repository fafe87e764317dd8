package com.prisazo.callernamelocationtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisazo.callernamelocationtracker.Location.DetailsActivity;
import com.prisazo.callernamelocationtracker.Location.MapActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.PlacesGeocoder;
import stubs.ValidationServer;

/** The details screen against the replacement validation server, and its map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class DetailsTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back to build the base
        // URL.
        server = ValidationServer.start(0);
        System.setProperty("numberapi.base", "http://127.0.0.1:" + server.getAddress().getPort());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // Runs each AsyncTask's background work inline on the calling thread; its result is still
        // posted to the main looper, which details() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty("numberapi.base");
    }

    /**
     * setup() takes the activity through create, start and resume, and the idle after it runs what
     * was posted, so the returned screen already shows the server's answer.
     */
    private Activity details(String country, String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("number_passed", number).putExtra("selected-country", country);
        Activity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String mapText(Activity map) {
        StringBuilder lines = new StringBuilder();
        collect(map.findViewById(R.id.map), lines);
        return lines.toString();
    }

    /**
     * Depth-first; a view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static void collect(View view, StringBuilder lines) {
        if (view instanceof TextView) {
            lines.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    @Test
    public void validNumberShowsDetailsAndItsMap() {
        Activity activity = details("+91", "9876543210");
        assertEquals("true", text(activity, R.id.valid_details_tv));
        assertEquals("9876543210", text(activity, R.id.local_format_details_tv));
        assertEquals("India", text(activity, R.id.country_name_details_tv));
        assertEquals("India", text(activity, R.id.location_details_tv));
        assertEquals("Airtel", text(activity, R.id.carrier_details_tv));
        assertEquals("mobile", text(activity, R.id.line_type_details_tv));

        activity.findViewById(R.id.view_map_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9876543210", started.getStringExtra("number"));
        assertEquals("India", started.getStringExtra("location"));
        assertEquals("India", started.getStringExtra("country"));

        PlacesGeocoder.addPlace("India", 20.5, 78.9);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, started).setup();
        MapActivity map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The zoom is a float, so 8 prints as 8.0.
        assertEquals("Marker 9876543210 at 20.5, 78.9\nCamera at 20.5, 78.9, zoom 8.0\n", mapText(map));
        // The expected value is the well-known MD5 of "a": md5 gives the digest as 32 lowercase
        // hex digits.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", map.md5("a"));

        // Empty text after destroy shows that the screen passed destroy on to the map view, which
        // then drops its lines.
        controller.pause().stop().destroy();
        assertEquals("", mapText(map));
    }

    @Test
    public void emptyLocationAndCarrierShowNullAndMapFallsBackToCountry() {
        Activity activity = details("+1", "2025550123");
        assertEquals("United States", text(activity, R.id.country_name_details_tv));
        // The server sends an empty carrier for this valid number, and the screen shows it as the
        // text "null".
        assertEquals("null", text(activity, R.id.carrier_details_tv));

        PlacesGeocoder.addPlace("United States", 39.8, -98.6);
        // Built by hand with location "null" while only "United States" is known to the geocoder,
        // so the marker can come only from the country name.
        Intent intent = new Intent(activity, MapActivity.class).putExtra("number", "2025550123")
                .putExtra("location", "null").putExtra("country", "United States");
        Activity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mapText(map).startsWith("Marker 2025550123 at 39.8, -98.6\n"));
    }

    @Test
    public void invalidNumberHasNoMap() {
        // 12345 is not valid, so the server answers with valid false and empty texts.
        Activity activity = details("+91", "12345");
        assertEquals("false", text(activity, R.id.valid_details_tv));
        assertEquals("null", text(activity, R.id.location_details_tv));

        activity.findViewById(R.id.view_map_btn).performClick();
        assertEquals("Invalid number data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksForRefresh() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen asks for a refresh and valid_details_tv stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = details("+91", "9876543210");
        assertEquals("Please Press Refresh", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.valid_details_tv));
    }
}
