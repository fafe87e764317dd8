// Stand-in for the device's geocoding service under Robolectric, which does not answer the
// blocking Geocoder.getFromLocationName(String, int): it finds the places that a test or run gives
// by name, and nothing for an unknown name.
package stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Places sit in one static map keyed by exact name, which the reset hook clears between tests; a
 * hit yields one Address.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final Map<String, double[]> places = new HashMap<>();

    public static void addPlace(String name, double latitude, double longitude) {
        places.put(name, new double[]{latitude, longitude});
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        double[] place = places.get(locationName);
        if (place != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setFeatureName(locationName);
            address.setLatitude(place[0]);
            address.setLongitude(place[1]);
            found.add(address);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
