/*
 * Launches the app as the launcher would, presses each home button in turn, builds the screen it
 * started, checks the country spinner's defaults, and presses the back image to finish that
 * screen.
 */
package com.prisazo.callernamelocationtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensBothScreensAndBackReturnsHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.prisazo.callernamelocationtracker");
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // getNextStartedActivity consumes each intent, so the second click's intent is read fresh.
        for (int button : new int[]{R.id.search_caller_btn, R.id.locate_number_btn}) {
            home.findViewById(button).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();

            Spinner spinner = screen.findViewById(R.id.simple_spinner);
            // 145 entries, and the row selected before any pick shows +91 and India.
            assertEquals(145, spinner.getAdapter().getCount());
            assertEquals("+91", ((TextView) spinner.getSelectedView().findViewById(R.id.tv_country_code_spinner)).getText().toString());
            assertEquals("India", ((TextView) spinner.getSelectedView().findViewById(R.id.tv_country_name_spinner)).getText().toString());

            screen.findViewById(R.id.img_back).performClick();
            // The back image finishes the screen, which isFinishing reports at once.
            assertTrue(screen.isFinishing());
        }
    }
}
