/*
 * Tests app start: the splash routes by the first-open flag, the walkthrough's skip goes to the
 * dashboard, and a deep link passes from the dashboard to search. It also covers back handling on
 * the dashboard, recreation, the stored address lists and the profile tab for a stored user.
 * nextScreenAfterSplash runs the splash, advances the clock past its delay, checks that it
 * finished and returns the intent it started. One shop server runs for the whole class, and the
 * view model factory is reset before each test.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import app.ui.screens.AuthFragment;
import app.ui.screens.ProfileFragment;
import app.util.AddressLookup;
import app.util.IntentKeys;

import com.normerix.gyapu.ShopTestSupport;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    }

    /**
     * Returns the intent the splash started, or null if it started nothing; the finishing
     * assertion fails first if the splash is still waiting.
     */
    private static Intent nextScreenAfterSplash(Intent launch) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // 250 ms is enough to pass the splash's delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheWalkthroughAndSkipOpensTheDashboard() {
        // No first-open preference is set in this test, so the splash treats the launch as the
        // first and goes to the walkthrough.
        Intent next = nextScreenAfterSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals(walkthrought2.class.getName(), next.getComponent().getClassName());
        walkthrought2 walkthrough = Robolectric.buildActivity(walkthrought2.class, next).setup().get();
        assertEquals(2, walkthrough.pagerAdapter.getCount());
        walkthrough.skipButton.performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(walkthrough).getNextStartedActivity().getComponent().getClassName());
        // The read defaults to true, so false here proves that skipping wrote the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(walkthrough).getBoolean("prefs_first_open", true));
    }

    @Test
    public void laterLaunchOpensTheDashboardAndHandsOnTheDeepLink() throws Exception {
        // Marks the first open as done so the splash goes to the dashboard and passes the deep
        // link on in the intent it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prefs_first_open", false).apply();
        Intent next = nextScreenAfterSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/search/phone")));
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // The dashboard handles the link after a delay; the 500 ms advance lets it start search
        // with the path's last segment, phone, as the query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent search = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("phone", search.getStringExtra(IntentKeys.DATA));
    }

    @Test
    public void dashboardSwitchesTabsShowsLoginAndConfirmsExit() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With no stored user, tab 3 shows the login fragment.
        dashboard.showFragment(3, true);
        shadowOf(Looper.getMainLooper()).idle();
        AuthFragment login = (AuthFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthFragment).findFirst().get();
        assertTrue(login.isVisible());
        // The first back press leaves the login tab and shows no dialog.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isVisible());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The second back press shows the exit confirmation dialog and the dashboard stays open
        // until it is answered.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void aRecreatedDashboardOrWalkthroughShowsOneCopyOfItsScreen() {
        // recreate destroys the activity and rebuilds it from saved state; exactly one visible
        // fragment shows that restored fragments and newly added ones are not shown together.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dashboard.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class).setup().recreate().get();
        assertEquals(1, walkthrough.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void dashboardStartKeepsTheAddressListsForLookups() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The address lists load asynchronously when the dashboard starts; each check builds a new
        // AddressLookup, so the lists must be kept beyond a single lookup object.
        assertTrue(ShopTestSupport.runUntil(() -> new AddressLookup(dashboard).districtByInternalId("dist-ktm") != null));
        assertEquals("Kathmandu", new AddressLookup(dashboard).districtByInternalId("dist-ktm").getName());
        // An unknown id yields null, not an exception.
        assertEquals(null, new AddressLookup(dashboard).areaByInternalId("no-such-area"));
    }

    @Test
    public void profileTabShowsTheProfileOnceAUserIsStored() {
        // A minimal stored user with only a name is enough for the tab to show the profile instead
        // of the login fragment.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_detail", "{\"data\":{\"name\":\"Sita Sharma\"}}").apply();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.showFragment(3, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ProfileFragment && f.isVisible()));
        assertFalse(dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AuthFragment && f.isVisible()));
    }
}
