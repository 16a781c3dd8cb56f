/*
 * onCreate shows the splash layout, initializes IntentKeys and posts a SplashScreenRunnable to run
 * 200 ms later. openNextScreen uses a first-open preference to choose between the walkthrough and
 * the dashboard, forwards any launch data to the dashboard, and then finishes the splash.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.listener.SplashScreenRunnable;
import app.util.IntentKeys;

import com.normerix.gyapu.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashScreen extends AppCompatActivity {
    // Opens the walkthrough on first launch, otherwise the dashboard with any forwarded data
    public static final void openNextScreen(SplashScreen splashScreen) {
        Intent nextPageIntent;
        Intrinsics.checkNotNullParameter(splashScreen, "context");
        Intrinsics.checkNotNullParameter("prefs_first_open", "key");
        // getBoolean defaults to true, so a fresh install with no stored flag goes to the
        // walkthrough.
        if (PreferenceManager.getDefaultSharedPreferences(splashScreen).getBoolean("prefs_first_open", true)) {
            nextPageIntent = new Intent(splashScreen, walkthrought2.class);
            Intrinsics.checkNotNullParameter(splashScreen, "context");
            Intrinsics.checkNotNullParameter("prefs_first_open", "key");
            // The flag is set to false so later launches go to the dashboard. apply writes
            // asynchronously, and the second identical write leaves the same value.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(splashScreen).edit();
            edit.putBoolean("prefs_first_open", false);
            edit.apply();
            Intrinsics.checkNotNullParameter(splashScreen, "context");
            Intrinsics.checkNotNullParameter("prefs_first_open", "key");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(splashScreen).edit();
            editor.putBoolean("prefs_first_open", false);
            editor.apply();
        } else {
            nextPageIntent = new Intent(splashScreen, DashboardActivity.class);
            // A bundle under INTENT_BUNDLE_DATA is forwarded as it is and takes precedence. Only
            // when there is no bundle are a VIEW intent's action and data URI copied, so deep
            // links reach the dashboard.
            Intent intent = splashScreen.getIntent();
            Bundle extras;
            if (intent != null) {
                extras = intent.getBundleExtra(IntentKeys.INTENT_BUNDLE_DATA);
            } else {
                extras = null;
            }
            if (extras != null) {
                Intrinsics.checkNotNullExpressionValue(nextPageIntent.putExtra(IntentKeys.INTENT_BUNDLE_DATA, extras), "nextPageIntent?.putExtra\u2026TENT_BUNDLE_DATA, bundle)");
            } else {
                Intent launchIntent = splashScreen.getIntent();
                if (Intrinsics.areEqual(launchIntent != null ? launchIntent.getAction() : null, "android.intent.action.VIEW")) {
                    Intent actionIntent = splashScreen.getIntent();
                    nextPageIntent.setAction(actionIntent != null ? actionIntent.getAction() : null);
                    Intent dataIntent = splashScreen.getIntent();
                    nextPageIntent.setData(dataIntent != null ? dataIntent.getData() : null);
                }
            }
        }
        // finish removes the splash from the back stack, so pressing Back on the next screen does
        // not return here.
        splashScreen.startActivity(nextPageIntent);
        splashScreen.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        Handler handler = new Handler();
        SplashScreenRunnable runnable = new SplashScreenRunnable(this);
        // IntentKeys is initialized before the delayed step is scheduled, so it is ready when the
        // runnable runs 200 ms later.
        IntentKeys.initialize();
        handler.postDelayed(runnable, 200L);
    }
}
