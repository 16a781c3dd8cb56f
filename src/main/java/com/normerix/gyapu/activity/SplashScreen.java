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
        // A missing flag reads as true, so a fresh install goes to walkthrought2. The flag is then
        // stored as false for later launches.
        if (PreferenceManager.getDefaultSharedPreferences(splashScreen).getBoolean("prefs_first_open", true)) {
            nextPageIntent = new Intent(splashScreen, walkthrought2.class);
            Intrinsics.checkNotNullParameter(splashScreen, "context");
            Intrinsics.checkNotNullParameter("prefs_first_open", "key");
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(splashScreen).edit();
            edit.putBoolean("prefs_first_open", false);
            edit.apply();
            Intrinsics.checkNotNullParameter(splashScreen, "context");
            Intrinsics.checkNotNullParameter("prefs_first_open", "key");
            SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(splashScreen).edit();
            edit2.putBoolean("prefs_first_open", false);
            edit2.apply();
        } else {
            nextPageIntent = new Intent(splashScreen, DashboardActivity.class);
            Intent intent = splashScreen.getIntent();
            Bundle extras;
            if (intent != null) {
                extras = intent.getBundleExtra(IntentKeys.INTENT_BUNDLE_DATA);
            } else {
                extras = null;
            }
            // A forwarded bundle wins. Only without one is a VIEW action copied, along with its
            // data, to the dashboard intent.
            if (extras != null) {
                Intrinsics.checkNotNullExpressionValue(nextPageIntent.putExtra(IntentKeys.INTENT_BUNDLE_DATA, extras), "nextPageIntent?.putExtra\u2026TENT_BUNDLE_DATA, bundle)");
            } else {
                Intent intent3 = splashScreen.getIntent();
                if (Intrinsics.areEqual(intent3 != null ? intent3.getAction() : null, "android.intent.action.VIEW")) {
                    Intent intent4 = splashScreen.getIntent();
                    nextPageIntent.setAction(intent4 != null ? intent4.getAction() : null);
                    Intent intent5 = splashScreen.getIntent();
                    nextPageIntent.setData(intent5 != null ? intent5.getData() : null);
                }
            }
        }
        splashScreen.startActivity(nextPageIntent);
        // Finishing removes this screen, so going back from the next screen does not return here.
        splashScreen.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        Handler handler = new Handler();
        SplashScreenRunnable runnable = new SplashScreenRunnable(this);
        // Runs synchronously, before the delayed runnable can fire 200 ms later.
        IntentKeys.initialize();
        handler.postDelayed(runnable, 200L);
    }
}
