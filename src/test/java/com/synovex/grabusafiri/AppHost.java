/*
 * A runnable test that never asserts. It sets an optional fake GPS fix, launches the launcher
 * through Screens and prints the screen once any ProgressDialog is gone. It then optionally taps
 * the view whose whole text equals the tap property and prints the screen that tap started.
 */
package com.synovex.grabusafiri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host here, Robolectric: launches the launcher activity that the manifest
 * names and prints what its screen shows. With -Dlocation=lat,lon the phone knows that location;
 * with -Dtap=text the button showing that text is tapped and the screen it opens is printed too.
 * Run: mvn -B test -Dtest=AppHost (Maven starts the API replacement of stubs/example/api with it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        String location = System.getProperty("location");
        if (location != null) {
            // Runs before launch so the main screen's connect() finds it as the last GPS fix; the
            // value must contain a comma, as in -6.8,39.27, or the indexing throws.
            Screens.locate(Double.parseDouble(location.split(",")[0]), Double.parseDouble(location.split(",")[1]));
        }
        Activity screen = Screens.launch();
        print(screen);
        String tap = System.getProperty("tap");
        if (tap != null) {
            // find returns null when no view's text matches exactly, which makes this call throw.
            find(screen.getWindow().getDecorView(), tap).performClick();
            print(Screens.start(shadowOf(screen).getNextStartedActivity()));
        }
    }

    /** Prints the screen's title and every text it shows, once its search, if any, has finished. */
    private static void print(Activity screen) {
        // Passes at once when there is no dialog; otherwise waits at most 10 s for the latest
        // ProgressDialog to close.
        Screens.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        System.out.println("=== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static View find(View view, String text) {
        // Depth-first in child order; the first exact, case-sensitive match wins, buttons
        // included, since they are TextViews.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
