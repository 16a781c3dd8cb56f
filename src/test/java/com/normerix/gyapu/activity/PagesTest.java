/*
 * Checks the app's information and contact screens against one local shop server, started once for
 * the whole class, with the view model factory reset before each test. Most tests start from the
 * dashboard's Profile tab through profileTab, click a row, and take the intent that click recorded
 * through nextStarted. They then build the started activity from that intent by hand. Static pages
 * are AboutActivity instances that load HTML from the server. The contact form's outcome is read
 * partly from the server's console output, which send captures.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.screens.HomeFragment;
import app.ui.screens.ProfileFragment;
import app.util.IntentKeys;

import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Static because JUnit creates a new test instance per test, while the server spans the whole
     * class.
     */
    private static ShopServer server;
    /**
     * Set by profileTab or by a test and read by nextStarted. Calling nextStarted before it is set
     * throws a NullPointerException.
     */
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
        // Logs in before the dashboard is built.
        ShopTestSupport.logIn("fb-token-sita");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.showFragment(3, true);
        // Commits the tab switch so ProfileFragment is in the fragment list.
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
    }

    private Intent nextStarted() {
        // Each call takes the next recorded intent off the queue, so it must follow the click that
        // started that activity.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Opens the page and waits until it shows the server's HTML or its error view. */
    private static AboutActivity openPage(Intent intent) throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The result of runUntil is ignored here; each test checks the HTML or the error view
        // itself.
        ShopTestSupport.runUntil(() -> about.progressBar.getVisibility() != View.VISIBLE);
        return about;
    }

    private static String pageHtml(AboutActivity about) {
        // Throws when no HTML was loaded, because getLastLoadDataWithBaseURL is then null. Call it
        // only for pages expected to load.
        return shadowOf(about.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void termsRowAndCookiePolicyLinkShowTheServersText() throws Exception {
        ProfileFragment profile = profileTab();
        profile.containerToc.performClick();
        AboutActivity terms = openPage(nextStarted());
        // The terms row loads the server's terms text into the web view.
        assertTrue(pageHtml(terms).contains("By ordering you agree"));

        profile.containerPrivacyPolicy.performClick();
        PrivacyPolicyVariantActivity policies = Robolectric.buildActivity(PrivacyPolicyVariantActivity.class, nextStarted()).setup().get();
        policies.tvCookiePrivacy.performClick();
        AboutActivity cookies = openPage(shadowOf(policies).getNextStartedActivity());
        // The cookie link passes cookie-policy as the page type.
        assertEquals("cookie-policy", cookies.getIntent().getStringExtra(IntentKeys.EXTRA_ABOUT_TYPE));
        assertTrue(pageHtml(cookies).contains("We use cookies"));
        assertEquals(View.GONE, cookies.errorViewHelper.errorView.getVisibility());
    }

    @Test
    public void anUnknownPageShowsTheErrorView() throws Exception {
        // A bare intent with an unknown page type: the server has no such page, so nothing is
        // loaded and the web view stays hidden.
        AboutActivity about = openPage(new Intent().putExtra(IntentKeys.EXTRA_ABOUT_TYPE, "no-such-page"));
        assertEquals(View.VISIBLE, about.errorViewHelper.errorView.getVisibility());
        assertEquals(View.GONE, about.webView.getVisibility());
        assertNull(shadowOf(about.webView).getLastLoadDataWithBaseURL());
    }

    /** Fills the contact form, passes the reCAPTCHA and sends; returns what the server printed meanwhile. */
    private static String send(ContactUsActivity contact, String message) throws Exception {
        contact.nameInput.setText("Sita Sharma");
        contact.emailInput.setText("sita@example.com");
        contact.messageInput.setText(message);
        // The check starts the reCAPTCHA flow asynchronously; captchaVerified turns true once it
        // passes.
        contact.captchaCheckBox.performClick();
        assertTrue(ShopTestSupport.runUntil(() -> contact.captchaVerified));
        assertTrue(contact.captchaCheckBox.isChecked());
        // System.out is swapped for a buffer during the send so the server's printed line can be
        // checked. It is restored in finally even if the click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            contact.findViewById(R.id.btn_contact_send).performClick();
            // Stops waiting once the activity is finishing on success, or once the captcha is
            // reset on failure.
            ShopTestSupport.runUntil(() -> contact.isFinishing() || !contact.captchaVerified);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void contactUsSendsTheMessageAndRefusesAnEmptyOne() throws Exception {
        profileTab().getContactUsContainer().performClick();
        Intent start = nextStarted();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, start).setup().get();
        // With an empty message, the activity stays open, the captcha is unchecked again, an error
        // dialog shows and nothing is printed by the server.
        String printed = send(contact, "");
        assertFalse(contact.isFinishing());
        assertFalse(contact.captchaCheckBox.isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(printed.contains("contact message"));

        // A new activity built from the same intent starts with a fresh captcha for the second
        // attempt.
        contact = Robolectric.buildActivity(ContactUsActivity.class, start).setup().get();
        printed = send(contact, "Where is my order?");
        assertTrue(contact.isFinishing());
        // The server prints the name, email and message on one line, and the toast thanks the
        // sender by name.
        assertTrue(printed.contains("contact message from Sita Sharma <sita@example.com>: Where is my order?"));
        assertEquals("Thank you, Sita Sharma. We will get back to you soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyContactMessageShowsTheServersWords() throws Exception {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        send(contact, "");
        // The dialog shows the wording taken from the server's reply.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_text);
        assertTrue(message.getText().toString().contains("Please write your message"));
    }

    @Test
    public void faqRowAndMenuLinkOpenTheBrowserOnTheirUrls() throws Exception {
        profileTab().containerFaq.performClick();
        BrowserActivity faq = Robolectric.buildActivity(BrowserActivity.class, nextStarted()).setup().get();
        // The FAQ row opens BrowserActivity on the FAQ address, and its close button finishes it.
        assertEquals("https://www.shop.example/faq", shadowOf(faq.webView).getLastLoadedUrl());
        faq.findViewById(R.id.btn_close).performClick();
        assertTrue(faq.isFinishing());

        dashboard.showFragment(0, true);
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView headers = home.headerRecyclerView;
        // The menu list is nested inside the home header list, so it exists only once that header
        // row is bound.
        assertTrue(ShopTestSupport.runUntil(() -> headers.findViewById(R.id.rv_home_menu) != null));
        RecyclerView menu = headers.findViewById(R.id.rv_home_menu);
        // Waits for all four menu items; the fourth one opens the help page in the browser.
        assertTrue(ShopTestSupport.runUntil(() -> menu.getChildCount() == 4));
        menu.getChildAt(3).findViewById(R.id.container_menu_item).performClick();
        BrowserActivity help = Robolectric.buildActivity(BrowserActivity.class, nextStarted()).setup().get();
        assertEquals("https://www.shop.example/help", shadowOf(help.webView).getLastLoadedUrl());
    }

    @Test
    public void toolTargetOpensComingSoonWhoseBackArrowClosesIt() {
        // A view intent for the tool address is given to the dashboard as its launch intent.
        dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/tool"))).setup().get();
        // Advances the main looper by 500 ms so the work the dashboard posts, including starting
        // ToolActivity, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class, nextStarted()).setup().get();
        assertEquals("Coming Soon.", tool.toolbar.getTitle());
        // The toolbar's navigation button is its ImageButton child, and clicking it must finish
        // the activity.
        for (int i = 0; i < tool.toolbar.getChildCount(); i++) {
            if (tool.toolbar.getChildAt(i) instanceof ImageButton) tool.toolbar.getChildAt(i).performClick();
        }
        assertTrue(tool.isFinishing());
    }
}
