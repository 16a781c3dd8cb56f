/*
 * Drives the Profile tab and the screens it opens under Robolectric, against a local shop server,
 * and checks that server data reaches the views and that edits and logouts flow back to the
 * dashboard. Each test logs in afresh and then usually goes through openProfileTab or
 * openSettings. Those helpers keep the dashboard and the settings intent in fields, so a test can
 * later hand a child screen's result back to the screen that opened it. The test acts as the
 * system: it reads each started intent from a shadow, builds that activity from it and delivers
 * results with receiveResult. Server replies arrive asynchronously, so checks wait on a condition
 * with ShopTestSupport.runUntil.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.screens.AuthFragment;
import app.ui.screens.ProfileFragment;
import app.util.IntentKeys;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.shop.ShopServer;

/** The Profile tab of a user logged in through the shop server and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Started before and stopped after every test, so no test shares a server with another.
     */
    private ShopServer server;
    /**
     * Set by openProfileTab; later steps use it to deliver the settings result and to find the
     * ProfileFragment again.
     */
    private DashboardActivity dashboard;

    @Before
    public void logIn() throws Exception {
        // The server is started first; the token passed to logIn decides which user the profile
        // tab loads, and openProfileTab checks that by name and referral code.
        server = ShopTestSupport.startServer();
        ShopTestSupport.freshViewModelFactory();
        ShopTestSupport.logIn("fb-token-sita");
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer(server);
    }

    private ProfileFragment openProfileTab() throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Index 3 selects the tab whose fragment is a ProfileFragment, as the lookup below
        // requires; the second argument is passed as true.
        dashboard.showFragment(3, true);
        // The fragment is found by type among the manager's fragments; get() throws if none
        // exists, which fails the test.
        ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
        // Both texts are awaited because the profile loads asynchronously; contentEquals compares
        // against the CharSequence that getText returns, and the assertion fails if runUntil gives
        // up.
        assertTrue(ShopTestSupport.runUntil(() -> "Sita Sharma".contentEquals(profile.nameText.getText())
                && "SITA-MR-01".contentEquals(profile.referrerCodeText.getText())));
        return profile;
    }

    /**
     * Kept so the settings result can be passed to the dashboard with receiveResult against the
     * same intent that started it, which is how Robolectric pairs a result with its request.
     */
    private Intent settingsIntent;

    private ProfileSettingActivity openSettings() throws Exception {
        openProfileTab();
        // The menu click makes the dashboard start settings; the shadow records the intent instead
        // of launching the screen, so it is built by hand on the next line.
        shadowOf(dashboard).clickMenuItem(R.id.menu_profile_settings);
        settingsIntent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(ProfileSettingActivity.class, settingsIntent).setup().get();
    }

    /**
     * Reads the last intent the given activity started, checks its target class, then builds and
     * fully sets up that activity; if nothing was started the intent is null and the call throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message dialog shown last (not a loading dialog). */
    private static Dialog shownDialog() throws Exception {
        // A dialog counts only once it is showing and contains the message text view, which skips
        // any dialog that lacks that view; the latest dialog at return time is the one returned.
        assertTrue(ShopTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_text) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileTabShowsTheUserCountsAndReferralCodeAndTheCopyButtonRuns() throws Exception {
        ProfileFragment profile = openProfileTab();
        // The wishlist count of 1 and reward count of 2 come from what the server holds for the
        // logged-in user.
        assertTrue(ShopTestSupport.runUntil(() -> "1".contentEquals(profile.wishlistsText.getText()) && "2".contentEquals(profile.getRewardText().getText())));
        // The first child of the reward container is its label.
        assertEquals("Rewards", ((TextView) profile.getRewardContainer().getChildAt(0)).getText().toString());
        profile.getCopyReferCodeButton().performClick();
        // Nothing is asserted after the click; idling the main looper runs whatever the click
        // posted, so an exception there fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileEditSavesNameBirthDateAndCroppedPhoto() throws Exception {
        ProfileSettingActivity settings = openSettings();
        settings.profileInfoContainer.performClick();
        Intent editIntent = shadowOf(settings).getNextStartedActivity();
        // The edit screen is built from the intent settings started, so it gets whatever extras
        // settings put on it.
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, editIntent).setup().get();
        // The server's birth date shows as day, short month name and year.
        assertEquals("12 Apr 1995", edit.dobTextView.getText().toString());
        edit.nameEditText.setText("Sita Thapa");
        // The month argument is zero-based, as in DatePickerDialog, so 4 means May; that is why
        // the stored value checked below is 1996-05-20.
        edit.onDateSet(null, 1996, 4, 20);
        edit.changeImageContainer.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(edit.getCacheDir(), "photo.jpg");
        // Writes a small file into the cache dir so the picked image points at a file that exists.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<Image> picked = new ArrayList<>(List.of(new Image(1, "photo.jpg", photo.getPath())));
        // Hands back the picker's result as the image library would; the edit screen reacts by
        // starting the crop screen, whose intent is read next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Image.EXTRA_IMAGES, picked));
        Intent cropIntent = shadowOf(edit).getNextStartedActivity();
        // The crop activity is only created, not resumed; whatever result it holds after create is
        // passed straight back to the edit screen.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).create().get();
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        edit.saveButton.performClick();
        // Saving is asynchronous; the screen finishes only after the server accepts it, and then
        // its result must be RESULT_OK.
        assertTrue(ShopTestSupport.runUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Settings receives the edit result and is expected to refresh the stored user; the wait
        // ends once the stored JSON contains the new name.
        shadowOf(settings).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertTrue(ShopTestSupport.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(settings).getString("user_detail", "").contains("Sita Thapa")));
        // The stored user_detail is a JSON object whose data member holds the user fields.
        JsonObject user = JsonParser.parseString(PreferenceManager.getDefaultSharedPreferences(settings).getString("user_detail", "")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("1996-05-20T00:00:00", user.get("date_of_birth").getAsString());
        // The image path prefix shows that the server stored the uploaded photo.
        assertTrue(user.getAsJsonObject("image").get("path").getAsString().startsWith("uploads/user/"));
        // Back finishes settings with its result code, which is then delivered to the dashboard
        // against settingsIntent; the new name is asserted at once, with no wait.
        settings.onBackPressed();
        shadowOf(dashboard).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
        assertEquals("Sita Thapa", profile.nameText.getText().toString());
    }

    @Test
    public void profileEditSavesTheNameOfAUserWithNoPhoto() throws Exception {
        // This second login replaces the user from logIn, so the edit screen, built here with no
        // intent, loads that user; only the name is changed before saving.
        ShopTestSupport.logIn("fb-token-new-user");
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        edit.nameEditText.setText("Hari Karki");
        edit.saveButton.performClick();
        assertTrue(ShopTestSupport.runUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void settingsLogoutAsksToConfirmAndReturnsToTheLogin() throws Exception {
        ProfileSettingActivity settings = openSettings();
        settings.logoutContainer.performClick();
        // Logout first shows a confirmation dialog; its positive button finishes settings at once,
        // as the next assertion checks without waiting.
        shownDialog().findViewById(R.id.btn_message_positive).performClick();
        assertTrue(settings.isFinishing());
        shadowOf(dashboard).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        // Each idle lets the pending fragment transactions commit before the next step depends on
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.showFragment(3, true);
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the profile tab shows the login fragment, meaning the dashboard no longer
        // has a logged-in user.
        assertTrue(dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AuthFragment && f.isVisible()));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndTakesTheRightOne() throws Exception {
        ProfileSettingActivity settings = openSettings();
        settings.profileInfoContainer.performClick();
        ProfileEditActivity edit = next(settings, ProfileEditActivity.class);
        edit.changePasswordContainer.performClick();
        ChangePasswordActivity change = next(edit, ChangePasswordActivity.class);
        change.etOldPassword.setText("not-her-pass");
        change.etNewPassword.setText("sita-pass-2");
        // New and retyped passwords match, so the server's reply about the old password is the
        // only reason to refuse.
        change.etRetypePassword.setText("sita-pass-2");
        change.btnChangePassword.performClick();
        Dialog error = shownDialog();
        assertTrue(((TextView) error.findViewById(R.id.tv_message_text)).getText().toString().contains("The current password is wrong"));
        // The error dialog is dismissed before the retry; the new-password fields keep their text,
        // so only the old password is changed.
        error.dismiss();
        change.etOldPassword.setText("sita-pass-1");
        change.btnChangePassword.performClick();
        // The right old password makes the screen finish and show a success toast, read by its
        // exact text.
        assertTrue(ShopTestSupport.runUntil(change::isFinishing));
        assertEquals("Change password success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardsListTheServersRewardsAndLoadPageTwo() throws Exception {
        // nine sign-ups with Sita's referral code give her 11 rewards: a page of 10 and a second page
        for (int i = 0; i < 9; i++) {
            // Each POST to the facebook login endpoint, carrying a referral code, signs up a new
            // user referred by the logged-in user.
            HttpRequest signUp = HttpRequest.newBuilder(URI.create(server.url() + "api/user/login/facebook/"))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString("{\"access_token\":\"fb-friend-" + i + "\",\"referred_by_code\":\"SITA-MR-01\"}")).build();
            // Sent synchronously before the tab opens, so the rewards already exist when it loads;
            // the response body is ignored.
            HttpClient.newHttpClient().send(signUp, HttpResponse.BodyHandlers.ofString());
        }
        ProfileFragment profile = openProfileTab();
        profile.getRewardContainer().performClick();
        RewardsActivity rewards = next(dashboard, RewardsActivity.class);
        // Waits on the adapter's item count first, then scrolls to the last position so the list
        // asks for the next page.
        assertTrue(ShopTestSupport.runUntil(() -> rewards.rvRewards.getAdapter() != null && rewards.rvRewards.getAdapter().getItemCount() == 11));
        rewards.rvRewards.scrollToPosition(10);
        // After the scroll the model holds all 11 rewards and reports page 2, which shows the
        // second page was loaded and appended.
        assertTrue(ShopTestSupport.runUntil(() -> rewards.rewardModel.getData().size() == 11));
        assertEquals(2, rewards.rewardModel.getPage().intValue());
        // rvRewardStatus is cast to reach its adapter; it lists 2 items.
        assertEquals(2, ((RecyclerView) rewards.rvRewardStatus).getAdapter().getItemCount());
    }

    @Test
    public void eachPrivacyLinkOpensItsPage() throws Exception {
        ProfileFragment profile = openProfileTab();
        profile.getContainerPrivacyPolicy().performClick();
        PrivacyPolicyVariantActivity privacy = next(dashboard, PrivacyPolicyVariantActivity.class);
        // Index i of links must match index i of types: each link is clicked and must start the
        // about screen with that type extra, so reordering one array alone breaks the test.
        TextView[] links = {privacy.tvDataprivacy, privacy.tvCookiePrivacy, privacy.tvRefundPrivacy, privacy.tvReturnPolicy};
        String[] types = {IntentKeys.DATA_PRIVACY, IntentKeys.COOKIE_POLICY, IntentKeys.REFUND_POLICY, IntentKeys.RETURN_POLICY};
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent page = shadowOf(privacy).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[i], page.getStringExtra(IntentKeys.EXTRA_ABOUT_TYPE));
        }
        // Checks the cookie link's label text as shown.
        assertEquals("Cookie policy", privacy.tvCookiePrivacy.getText().toString());
    }
}
