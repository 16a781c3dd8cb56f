/*
 * Drives NavigationHandler on a bare Robolectric activity and checks what it starts or shows. Each
 * step puts a bundle of action, target, content and link into readArguments, or a link into
 * parseDeepLink, and then calls performAction. One handler is reused for every step, and each read
 * comes right before the performAction that acts on it.
 */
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
    /**
     * Builds the bundle that readArguments reads. Title and message always hold the same text, so
     * only the four routing values differ between cases.
     */
    private static Bundle arguments(String action, String target, String content, String link) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.KEY_ACTION, action);
        bundle.putString(IntentKeys.KEY_TARGET, target);
        bundle.putString(IntentKeys.KEY_CONTENT, content);
        bundle.putString(IntentKeys.KEY_LINK, link);
        bundle.putString(IntentKeys.KEY_TITLE, "Sale");
        bundle.putString(IntentKeys.KEY_MESSAGE, "Ends tonight");
        return bundle;
    }

    @Test
    public void urlActionsOpenTheInAppBrowserOrAnExternalViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHandler handler = new NavigationHandler(activity);
        // A URL action with the API target and content offers must open BrowserActivity, with a
        // page URL made of the shop's API base followed by offers.
        handler.readArguments(arguments(IntentKeys.ACTION_URL, IntentKeys.TARGET_API, "offers", ""));
        handler.performAction();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.shop.example/api/offers", browser.getStringExtra(IntentKeys.PAGE_URL));

        // With an empty target and the link EXTERNAL, the content itself becomes the data of an
        // ACTION_VIEW intent.
        handler.readArguments(arguments(IntentKeys.ACTION_URL, "", "https://example.org/a", "EXTERNAL"));
        handler.performAction();
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://example.org/a", external.getDataString());
    }

    @Test
    public void dialogActionShowsTheMessageAndDashboardTargetsElsewhereFailWithAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHandler handler = new NavigationHandler(activity);
        handler.readArguments(arguments(IntentKeys.ACTION_DIALOG, "", "", ""));
        handler.performAction();
        // Runs queued main-looper work before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A profile deep link must fail in this plain activity and show the generic failure toast.
        handler.parseDeepLink("https://www.shop.example/profile");
        handler.performAction();
        assertEquals(activity.getString(R.string.task_completion_failed_msg), ShadowToast.getTextOfLatestToast());
    }
}
