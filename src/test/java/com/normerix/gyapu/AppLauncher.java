/*
 * Walks the app screen by screen. Each started intent is built into its activity, the main looper
 * runs until that activity starts another, and the visible text is printed before the next intent
 * is followed. main runs this class through JUnitCore, prints the trace of each failure and turns
 * the outcome into the exit status.
 */
package com.normerix.gyapu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shop.ShopServer;

/**
 * The start command's host: starts the stub shop server, launches the app's launcher activity
 * under Robolectric as Android does, and prints each activity that gets started with the text its
 * screen shows. Its name does not end in Test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * The exit status is 0 only when every test passed, and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ShopServer server = ShopTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The walk stops when a screen starts nothing, because getNextStartedActivity then returns
        // null.
        while (intent != null) {
            // The class named in the intent is loaded by reflection, and asSubclass throws if it
            // is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Waits up to about five seconds for this screen to start another. The result is
            // ignored, so a screen that starts nothing is still printed.
            ShopTestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            System.out.println("== " + screen.getSimpleName());
            printText(activity.getWindow().getDecorView());
            // Takes the started intent off the queue, so the next round looks for a new one.
            intent = shadowOf(app).getNextStartedActivity();
        }
        ShopTestSupport.stopServer(server);
    }

    /**
     * Walks the view tree depth first and skips hidden views together with everything under them.
     * Only TextView text that is not empty gets printed, and that includes buttons and edit fields
     * because they extend TextView.
     */
    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
