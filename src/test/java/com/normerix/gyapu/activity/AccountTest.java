/*
 * Each test opens DashboardActivity on its Profile tab, which shows AuthFragment when no one is
 * logged in. It then drives the login, registration, reset and verification screens against a new
 * stub server. A screen opened by another is found from the started intent and built by hand, and
 * results are handed back to the dashboard by hand. Codes that the flows need are read from what
 * the server prints. setUp copies stdout into a buffer while still passing it through, and
 * tearDown restores the stream.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.screens.AuthFragment;
import app.ui.screens.ProfileFragment;

import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.custom.EmailVerificationActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.shop.ShopServer;

/** Login, Facebook login, registration, password reset and the verifications, from the dashboard's Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ShopServer server;
    private PrintStream stdout;
    /** What the server prints (its codes), kept while it still goes to stdout. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private DashboardActivity dashboard;
    private AuthFragment auth;

    @Before
    public void setUp() throws Exception {
        stdout = System.out;
        // Copies every byte to both the real stream and the buffer. The method is synchronized so
        // writes from different threads don't interleave.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                stdout.write(b);
                printed.write(b);
            }
        }, true));
        server = ShopTestSupport.startServer();
        // Must run before the dashboard is built, so its view models get this test's Application.
        ShopTestSupport.freshViewModelFactory();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Index 3 opens the Profile tab, which holds AuthFragment while no one is logged in.
        dashboard.showFragment(3, true);
        auth = (AuthFragment) dashboard.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AuthFragment).findFirst().get();
        // The result is not asserted. Later steps fail anyway if the fragment never became
        // visible.
        ShopTestSupport.runUntil(auth::isVisible);
    }

    @After
    public void tearDown() {
        ShopTestSupport.stopServer(server);
        // stdout is restored after the server has stopped, so anything printed while it stops is
        // still captured.
        System.setOut(stdout);
    }

    /** The last code the server printed after the given text. */
    private String code(String after) throws Exception {
        // Matches the given text followed by a space and six digits, and captures the digits.
        // quote keeps the text literal.
        Pattern pattern = Pattern.compile(Pattern.quote(after) + " (\\d{6})");
        // Waits until at least one code is printed before scanning.
        assertTrue(ShopTestSupport.runUntil(() -> pattern.matcher(printed.toString()).find()));
        Matcher m = pattern.matcher(printed.toString());
        String code = null;
        // Keeps the last match, so a code printed by an earlier request in the same test is passed
        // over.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private boolean profileShown() {
        return dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileFragment && f.isVisible());
    }

    private boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of the latest dialog. Any missing piece makes the check false and
        // it never throws.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message_text);
        return dialog != null && dialog.isShowing() && message != null && message.getText().toString().contains(text);
    }

    /**
     * Fills both fields and taps login. The answer arrives later, so callers wait with runUntil.
     */
    private void logIn(String email, String password) {
        auth.emailField.getEditText().setText(email);
        auth.passwordField.getEditText().setText(password);
        auth.getView().findViewById(R.id.btn_login).performClick();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The one-element array lets the lambda store the intent it found.
        Intent[] intent = new Intent[1];
        // Each poll takes one started intent off the queue, so intents for other screens that came
        // before the wanted one are dropped.
        assertTrue(ShopTestSupport.runUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null
                && intent[0].getComponent().getClassName().equals(type.getName())));
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    @Test
    public void emailLoginShowsTheProfileTabAndRefusesAWrongPasswordOrAnEmptyField() throws Exception {
        // An empty email fails local validation and only sets the field error.
        logIn("", "sita-pass-1");
        assertEquals(dashboard.getString(R.string.email_validation_error), auth.emailField.getError().toString());
        logIn("sita@example.com", "wrong-pass");
        assertTrue(ShopTestSupport.runUntil(() -> dialogSays("The e-mail address or the password is wrong")));
        assertFalse(profileShown());
        logIn("sita@example.com", "sita-pass-1");
        assertTrue(ShopTestSupport.runUntil(this::profileShown));
        // A successful login leaves a non-empty auth token in default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(dashboard).getString("auth", "").isEmpty());
    }

    @Test
    public void facebookLoginThroughTheStandInShowsTheProfileTab() throws Exception {
        auth.getView().findViewById(R.id.btn_login_facebook).performClick();
        assertTrue(ShopTestSupport.runUntil(this::profileShown));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).getString("user_detail", "").contains("facebook.example"));
    }

    /**
     * Opens registration from the auth screen, fills email, phone and password, ticks the captcha
     * and terms, and submits by tapping the card view. The captcha box is awaited because it only
     * reports checked after a delay.
     */
    private RegisterActivity register(String email) throws Exception {
        auth.getView().findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = next(dashboard, RegisterActivity.class);
        register.emailLayout.getEditText().setText(email);
        register.phoneLayout.getEditText().setText("9800000123");
        register.passwordLayout.getEditText().setText("new-pass-1");
        register.captchaCheckBox.performClick();
        assertTrue(ShopTestSupport.runUntil(() -> register.captchaCheckBox.isChecked()));
        register.termsCheckBox.setChecked(true);
        register.cardView.performClick();
        return register;
    }

    @Test
    public void registeringCreatesAnAccountThatLogsInAndAUsedEmailIsRefused() throws Exception {
        RegisterActivity register = register("new@example.com");
        // Success finishes the form with RESULT_OK.
        assertTrue(ShopTestSupport.runUntil(register::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Robolectric does not deliver the result, so it is handed to the dashboard with the
        // form's own intent as the request.
        shadowOf(dashboard).receiveResult(register.getIntent(), Activity.RESULT_OK, null);
        assertTrue(ShopTestSupport.runUntil(this::profileShown));

        // Registering with an email the seed already holds must show the server's duplicate
        // message and leave the form open.
        RegisterActivity again = register("sita@example.com");
        assertTrue(ShopTestSupport.runUntil(() -> dialogSays("An account already uses sita@example.com")));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aResetCodeFromTheServerChangesThePassword() throws Exception {
        // The reset flow has two screens. The email screen starts the code screen once its request
        // has gone out.
        auth.getView().findViewById(R.id.tv_login_forgot_password).performClick();
        PasswordResetActivity reset = next(dashboard, PasswordResetActivity.class);
        reset.emailInput.setText("sita@example.com");
        reset.resetButton.performClick();
        ChangeForgotPasswordActivity change = next(reset, ChangeForgotPasswordActivity.class);
        // Uses the last reset code the server printed, so codes printed earlier don't matter.
        change.etCode.setText(code("your password reset code is"));
        change.etNewPassword.setText("sita-pass-2");
        change.etRetypePassword.setText("sita-pass-2");
        change.btnChangePassword.performClick();
        assertTrue(ShopTestSupport.runUntil(change::isFinishing));

        // The old password must now fail and the new one succeed, which shows the server stored
        // the change.
        logIn("sita@example.com", "sita-pass-1");
        assertTrue(ShopTestSupport.runUntil(() -> dialogSays("The e-mail address or the password is wrong")));
        logIn("sita@example.com", "sita-pass-2");
        assertTrue(ShopTestSupport.runUntil(this::profileShown));
    }

    @Test
    public void anUnverifiedAccountVerifiesItsEmailThenItsNumber() throws Exception {
        // This seeded account is unverified, so logging in opens email verification and not the
        // Profile tab.
        logIn("ram@example.com", "ram-pass-1");
        EmailVerificationActivity email = next(dashboard, EmailVerificationActivity.class);
        ((EditText) email.findViewById(R.id.et_verification_code)).setText(code("your e-mail verification code is"));
        email.findViewById(R.id.btn_verify).performClick();
        assertTrue(ShopTestSupport.runUntil(email::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
        // Handing the OK result back makes the dashboard go on to number verification.
        shadowOf(dashboard).receiveResult(email.getIntent(), Activity.RESULT_OK, null);

        NumberVerificationActivity number = next(dashboard, NumberVerificationActivity.class);
        number.numberInput.setText("9851000002");
        // The code must be sent first, because the server prints the code that is read on the next
        // line.
        number.findViewById(R.id.btn_send_code).performClick();
        number.codeInput.setText(code("your verification code is"));
        number.findViewById(R.id.btn_verify).performClick();
        assertTrue(ShopTestSupport.runUntil(number::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(number).getResultCode());
        // The verified number must be stored under pref_user_mobile_number in default preferences.
        assertEquals("9851000002", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("pref_user_mobile_number", ""));
    }
}
