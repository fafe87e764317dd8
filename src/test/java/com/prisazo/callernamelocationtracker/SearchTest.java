/*
 * Runs one search flow on both the search and the location screen: type a number, pick a spinner
 * position, press search, and check what was started. search() idles before the click so the
 * spinner's selection takes effect, and idles again after it so the posted work that closes the
 * dialog and starts the details screen runs.
 */
package com.prisazo.callernamelocationtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.prisazo.callernamelocationtracker.Location.DetailsActivity;
import com.prisazo.callernamelocationtracker.Location.LocationActivity;
import com.prisazo.callernamelocationtracker.SearchUser.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The search and the location screen: the same flow on each. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Checks that a dialog is showing right after the click; with an empty number it may already
     * be closed.
     */
    private Activity search(Class<? extends Activity> screen, String number, int country) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.edt_enter_number)).setText(number);
        ((Spinner) activity.findViewById(R.id.simple_spinner)).setSelection(country);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.search_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() || number.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void numberAndCountryReachDetails() {
        // Both screens share these view ids, so one helper drives each.
        for (Class<? extends Activity> screen : new Class[]{SearchActivity.class, LocationActivity.class}) {
            // position 133 is United Kingdom, +44
            Activity activity = search(screen, "2079460958", 133);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("2079460958", started.getStringExtra("number_passed"));
            // The country extra is the dial code of the picked entry, not its name.
            assertEquals("+44", started.getStringExtra("selected-country"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void emptyNumberShowsErrorAndClosesDialog() {
        for (Class<? extends Activity> screen : new Class[]{SearchActivity.class, LocationActivity.class}) {
            // Empty number at position 0: the field gets an error, the dialog closes and nothing
            // starts.
            Activity activity = search(screen, "", 0);
            assertEquals("Enter a number", ((EditText) activity.findViewById(R.id.edt_enter_number)).getError().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
