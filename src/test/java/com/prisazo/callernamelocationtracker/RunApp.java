/*
 * Turns the app into a terminal session: each input line is one command applied to the top of a
 * stack of screens that tracks the activities started and finished. After every command settle()
 * runs queued main-thread work, opens a newly started screen or drops finished ones, prints any
 * new toast, then prints the top screen's views.
 */
package com.prisazo.callernamelocationtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import stubs.PlacesGeocoder;
import stubs.ValidationServer;

/**
 * Starts the app under Robolectric from its launcher, with the validation server replacement on a
 * free loopback port, and lets a person use it from the terminal. Each screen is printed as its
 * views: [id] Type "text". Commands, one a line:
 * click ID | type ID TEXT | pick ID POSITION | back | place NAME LAT LNG (a place the geocoding
 * stand-in finds) | quit
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class RunApp {
    /**
     * The top is the screen commands act on; open pushes, settle pops screens that are finishing.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Text of the toast last printed, so each toast is printed once rather than after every
     * command.
     */
    private CharSequence lastToast;

    /**
     * Runs through JUnit so Robolectric's runner sets up Android; the exit code is 0 only on
     * success.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(RunApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        HttpServer server = ValidationServer.start(0);
        System.setProperty("numberapi.base", "http://127.0.0.1:" + server.getAddress().getPort());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Starts from the launcher activity the manifest declares.
        open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Ends when no screen is left, at end of input, or on quit.
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null && !line.equals("quit"); ) {
            // At most three parts, so typed text keeps its spaces: "type edt_enter_number 98 76"
            // sets "98 76".
            String[] words = line.trim().split(" ", 3);
            try {
                Activity screen = screens.peek();
                switch (words[0]) {
                    case "click": view(screen, words[1]).performClick(); break;
                    case "type": ((TextView) view(screen, words[1])).setText(words.length > 2 ? words[2] : ""); break;
                    case "pick": ((AdapterView<?>) view(screen, words[1])).setSelection(Integer.parseInt(words[2])); break;
                    case "back": screen.onBackPressed(); break;
                    case "place":
                        // Split again on every space: the last two words are latitude and
                        // longitude and the rest is the name, so "place United States 39.8 -98.6"
                        // adds "United States".
                        String[] place = line.trim().split(" ");
                        PlacesGeocoder.addPlace(String.join(" ", Arrays.copyOfRange(place, 1, place.length - 2)),
                                Double.parseDouble(place[place.length - 2]), Double.parseDouble(place[place.length - 1]));
                        break;
                    default: System.out.println("? click ID | type ID TEXT | pick ID POSITION | back | place NAME LAT LNG | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
        }
        server.stop(0);
    }

    private View view(Activity screen, String id) {
        // getIdentifier turns the typed id name into the app's resource id; a name with no view
        // here ends in IllegalArgumentException.
        View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + id);
        }
        return view;
    }

    /**
     * getComponent() is used directly, so the intent must name its activity class.
     */
    private void open(Intent intent) throws Exception {
        screens.push(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
        // settle may open a further screen, so a chain of started screens is followed before the
        // next command.
        settle();
    }

    /** Runs what the main thread has queued, follows started and finished screens, and prints the screen. */
    private void settle() throws Exception {
        // Idling first lets posted work, such as async results, ad callbacks and map readiness,
        // run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each screen opens once; open settles and
        // prints itself, hence the return.
        Intent started = shadowOf(screens.peek()).getNextStartedActivity();
        if (started != null) {
            open(started);
            return;
        }
        // A finished screen, for example after back, is dropped to reveal the one beneath it.
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            screens.pop();
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast() != lastToast) {
            lastToast = ShadowToast.getTextOfLatestToast();
            System.out.println("Toast: " + lastToast);
        }
        if (screens.isEmpty()) {
            System.out.println("(app closed)");
            return;
        }
        System.out.println("== " + screens.peek().getClass().getSimpleName());
        // Only the dialog's presence is noted; the views printed come from the activity's content.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("(a dialog is showing)");
        }
        print(screens.peek().getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private void print(View view, String indent) {
        // A hidden or gone view is skipped along with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with a positive id get a bracket, holding the entry name that click and type
        // accept.
        String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        // For a spinner only the selected entry's row is printed, indented under the count line.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println(indent + id + "Spinner, " + list.getCount() + " entries, selected "
                    + list.getSelectedItemPosition() + ":");
            print(list.getSelectedView(), indent + "  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (!id.isEmpty() || view instanceof TextView) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String error = view instanceof TextView && ((TextView) view).getError() != null
                    ? " error: " + ((TextView) view).getError() : "";
            System.out.println(indent + id + view.getClass().getSimpleName() + text + error);
        }
    }
}
