/*
 * Receives a broadcast and relaunches the app at SplashScreen. The bundle found under
 * IntentKeys.EXTRA_DATA in the incoming intent is forwarded under the same key.
 */
package com.normerix.gyapu.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normerix.gyapu.activity.SplashScreen;
import app.util.IntentKeys;

public final class NotificationIntentHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent splashIntent = new Intent(context, SplashScreen.class);
        Bundle bundle = null;
        if (intent != null) {
            // A null intent or a missing extra leaves the bundle null, and that null is still put
            // as the extra.
            bundle = intent.getBundleExtra(IntentKeys.EXTRA_DATA);
        }
        splashIntent.putExtra(IntentKeys.EXTRA_DATA, bundle);
        // setFlags replaces any flags already on the intent with this single combined value.
        splashIntent.setFlags(872415232);
        // With a null context nothing is started, and the broadcast is dropped without a launch.
        if (context != null) {
            context.startActivity(splashIntent);
        }
    }
}
