/*
 * Shows a map with one marker for a place named in the launching intent. onCreate wires the
 * MapView, reads the number, location and country extras, and geocodes the location into latt and
 * lon. When the location text is "null", it geocodes the country instead. onMapReady, which runs
 * later, drops a marker titled with the number at those coordinates and zooms to level 8. If no
 * lookup succeeds, latt and lon keep their default 0.0, so the marker sits at latitude 0,
 * longitude 0. The activity lifecycle calls are forwarded to the MapView.
 */
package com.prisazo.callernamelocationtracker.Location;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.prisazo.callernamelocationtracker.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * MD5 hex of the device's ANDROID_ID, set in initCompnent.
     */
    private String mDeviceId;
    GoogleMap mGoogleMap;
    MapView mMapView;
    /**
     * latt and lon start at 0.0 and are overwritten only when a geocoder lookup returns a result.
     */
    double latt;
    double lon;

    String getNumber;
    String getLocation;
    String getCountry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map);
        initCompnent();

        if (mMapView != null) {
            // The MapView is created and first resumed by hand here; onResume, onPause and
            // onDestroy below pass on the rest of its lifecycle. onMapReady runs after this method
            // returns, so it sees the coordinates computed below.
            mMapView.onCreate(null);
            mMapView.onResume();
            mMapView.getMapAsync(this);

        }

        Intent intent = getIntent();
        getNumber = intent.getStringExtra("number");
        getLocation = intent.getStringExtra("location");

        Log.e("location data", getLocation);

        getCountry = intent.getStringExtra("country");

        Geocoder coder = new Geocoder(this);
        List<Address> address;
        try {
            // Asks for at most one match. A lookup failure throws IOException, which is caught
            // below and leaves the coordinates as they were.
            address = coder.getFromLocationName(getLocation, 1);
            if (address != null && !address.isEmpty()) {
                Address location = address.get(0);
                latt = location.getLatitude();
                lon = location.getLongitude();
            }
            // Fall back to the country when no location is known
            if (getLocation.equals("null")) {
                address = coder.getFromLocationName(getCountry, 1);
                if (address != null && !address.isEmpty()) {
                    Address location = address.get(0);
                    latt = location.getLatitude();
                    lon = location.getLongitude();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    public void initCompnent() {
        mMapView = (MapView) findViewById(R.id.map);

        String ANDROID_ID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Hashes the ANDROID_ID through md5 below.
        mDeviceId = md5(ANDROID_ID);

    }

    /**
     * Returns 32 lowercase hex digits of the MD5 of s's bytes, or an empty string if MD5 is
     * unavailable. s must not be null.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // Uses whatever onCreate left in latt and lon, which is 0.0, 0.0 when geocoding found
        // nothing.
        LatLng location = new LatLng(latt, lon);

        mGoogleMap.addMarker(new MarkerOptions().position(location).title(getNumber));
        // Moves the camera at once, without animation, and centres it on the marker.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 8));

    }


}
