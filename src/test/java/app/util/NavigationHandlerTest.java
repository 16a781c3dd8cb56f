package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationHandlerTest {
    private static Bundle arguments(String action, String target, String content, String link) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.Z, action);
        bundle.putString(IntentKeys.e0, target);
        bundle.putString(IntentKeys.m0, content);
        bundle.putString(IntentKeys.n0, link);
        bundle.putString(IntentKeys.p0, "Sale");
        bundle.putString(IntentKeys.q0, "Ends tonight");
        return bundle;
    }

    @Test
    public void urlActionsOpenTheInAppBrowserOrAnExternalViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHandler handler = new NavigationHandler(activity);
        handler.readArguments(arguments(IntentKeys.a0, IntentKeys.f0, "offers", ""));
        handler.performAction();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.shop.example/api/offers", browser.getStringExtra(IntentKeys.H));

        handler.readArguments(arguments(IntentKeys.a0, "", "https://example.org/a", "EXTERNAL"));
        handler.performAction();
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://example.org/a", external.getDataString());
    }

    @Test
    public void dialogActionShowsTheMessageAndDashboardTargetsElsewhereFailWithAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHandler handler = new NavigationHandler(activity);
        handler.readArguments(arguments(IntentKeys.d0, "", "", ""));
        handler.performAction();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        handler.parseDeepLink("https://www.shop.example/profile");
        handler.performAction();
        assertEquals(activity.getString(R.string.task_completion_failed_msg), ShadowToast.getTextOfLatestToast());
    }
}
