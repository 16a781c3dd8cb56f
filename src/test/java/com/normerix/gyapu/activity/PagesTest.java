package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ui.screens.ProfileFragment;
import app.util.IntentKeys;

import com.normerix.gyapu.ShopTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static ShopServer server;
    private DashboardActivity dashboard;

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

    /** The dashboard's Profile tab for a user logged in through the server. */
    private ProfileFragment profileTab() throws Exception {
        ShopTestSupport.logIn("fb-token-sita");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.showFragment(3, true);
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
    }

    private Intent nextStarted() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Opens the page and waits until it shows the server's HTML or its error view. */
    private static AboutActivity openPage(Intent intent) throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ShopTestSupport.runUntil(() -> about.progressBar.getVisibility() != View.VISIBLE);
        return about;
    }

    private static String pageHtml(AboutActivity about) {
        return shadowOf(about.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void termsRowAndCookiePolicyLinkShowTheServersText() throws Exception {
        ProfileFragment profile = profileTab();
        profile.containerToc.performClick();
        AboutActivity terms = openPage(nextStarted());
        assertTrue(pageHtml(terms).contains("By ordering you agree"));

        profile.containerPrivacyPolicy.performClick();
        PrivacyPolicyVariantActivity policies = Robolectric.buildActivity(PrivacyPolicyVariantActivity.class, nextStarted()).setup().get();
        policies.tvCookiePrivacy.performClick();
        AboutActivity cookies = openPage(shadowOf(policies).getNextStartedActivity());
        assertEquals("cookie-policy", cookies.getIntent().getStringExtra(IntentKeys.EXTRA_ABOUT_TYPE));
        assertTrue(pageHtml(cookies).contains("We use cookies"));
        assertEquals(View.GONE, cookies.errorViewHelper.errorView.getVisibility());
    }

    @Test
    public void anUnknownPageShowsTheErrorView() throws Exception {
        AboutActivity about = openPage(new Intent().putExtra(IntentKeys.EXTRA_ABOUT_TYPE, "no-such-page"));
        assertEquals(View.VISIBLE, about.errorViewHelper.errorView.getVisibility());
        assertEquals(View.GONE, about.webView.getVisibility());
        assertNull(shadowOf(about.webView).getLastLoadDataWithBaseURL());
    }
}
