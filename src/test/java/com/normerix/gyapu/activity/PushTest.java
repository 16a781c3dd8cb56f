/*
 * Tests the push-notification path and the in-app update prompts under Robolectric. receivePush
 * builds an FCM data bundle, hands it straight to FcmMessagingService.onMessageReceived and reads
 * back the notification posted under the message id. Tests then follow a tap through splash and
 * dashboard to the target screen by reading each started intent from the application shadow. One
 * shop server serves the whole class; each test resets the view model factory and marks the first
 * open as done, so the splash goes to the dashboard. The update tests swap AppUpdateManagerFactory
 * for a shadow that returns a FakeAppUpdateManager.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.util.IntentKeys;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.messaging.RemoteMessage;
import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.activity.notification.NotificationActivity;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.services.FcmMessagingService;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Static because it is started once for the class in startServer and stopped once after the
     * last test.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer(server);
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        ShopTestSupport.freshViewModelFactory();
        // Setting prefs_first_open to false makes the splash route to the dashboard instead of the
        // walkthrough; apply's asynchronous disk write does not matter, because the in-memory
        // value changes at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prefs_first_open", false).apply();
    }

    /** Play Core's update check, answered by the test's FakeAppUpdateManager. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Static so a test can set it before the dashboard asks for it; it is used only in tests
         * that list this shadow in Config.
         */
        static AppUpdateManager manager;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            // Returns the same manager whatever context is passed, or null if no test set one.
            return manager;
        }
    }

    /** A data message as FCM hands it to the app's service; returns the notification it posted. */
    private static Notification receivePush() {
        return receivePush("Everest X2 is back");
    }

    private static Notification receivePush(String title) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("body", "Back in stock today");
        // The id string 7 becomes the notification id, which is why the notification is read back
        // with getNotification(7).
        data.putString("id", "7");
        // Action, target and content tell the app to navigate to the product whose slug is given
        // as the content.
        data.putString(IntentKeys.KEY_ACTION, IntentKeys.ACTION_NAVIGATE);
        data.putString(IntentKeys.KEY_TARGET, IntentKeys.TARGET_PRODUCT);
        data.putString(IntentKeys.KEY_CONTENT, "everest-x2-smartphone");
        // The service is only created, not started; calling onMessageReceived directly skips the
        // FCM transport.
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null if nothing was posted under id 7, so callers fail when they use the result.
        return shadowOf(manager).getNotification(7);
    }

    private static Intent nextStarted() {
        // Read from the application shadow because the notification's PendingIntent starts the
        // splash from the application context, not from an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aProductPushPostsANotificationWhoseTapOpensTheProduct() throws Exception {
        Notification notification = receivePush();
        assertEquals("Everest X2 is back", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Firing the PendingIntent queues the start; idling the main looper lets it run.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = nextStarted();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class, splash).setup();
        // Advancing the clock 250 ms lets the splash's delayed start of the dashboard run, and 500
        // ms later lets the dashboard act on the notification data and start the product screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent dashboard = nextStarted();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        Robolectric.buildActivity(DashboardActivity.class, dashboard).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent product = nextStarted();
        assertEquals(ContentDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("everest-x2-smartphone", product.getStringExtra(IntentKeys.PRODUCT_URL_KEY));
    }

    @Test
    public void aLaterPushWithTheSameIdIsTappedWithItsOwnData() {
        receivePush();
        Notification later = receivePush("Everest X2 on sale");
        // Both pushes use id 7, so the second replaces the first; its PendingIntent must carry the
        // second title in the notificationData bundle, not the first push's extras.
        assertEquals("Everest X2 on sale", shadowOf(later.contentIntent).getSavedIntent().getBundleExtra(IntentKeys.notificationData).getString("title"));
    }

    @Test
    public void theNotificationsScreenListsThePostedNotification() {
        receivePush();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Measuring and laying out give the RecyclerView a size so it binds child views; without
        // this, getChildAt(0) would return null.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 480, 800);
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Everest X2 is back", ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("Back in stock today", ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.tv_notification_body)).getText().toString());
    }

    @Test
    public void updateAppsButtonOpensTheStoreListing() {
        UpdateApp update = Robolectric.buildActivity(UpdateApp.class).setup().get();
        update.updateButton.performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update screen opens an exact market URI with ACTION_VIEW.
        assertEquals("market://details?id=com.example.marketplace", store.getDataString());
    }

    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class)
    public void anAvailableUpdateShowsTheDashboardsDialogWhoseButtonOpensTheStorePage() {
        FakeAppUpdateManager fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Makes the fake report that an update with version code 2 is available.
        fake.setUpdateAvailable(2);
        ShadowAppUpdateManagerFactory.manager = fake;
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // Idling lets the dashboard's update check finish and its dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the web store page for this app's package id, unlike the
        // market URI used by the update screen.
        assertEquals("http://play.google.com/store/apps/details?id=com.normerix.gyapu", store.getDataString());
    }
}
