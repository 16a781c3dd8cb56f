/*
 * Collects a contact message and posts it to the web service once a reCAPTCHA check has passed. A
 * tap on the captcha box starts the SafetyNet check, whose listeners are handed this activity.
 * send refuses to post while captchaVerified is false. Each stage of the request is written to
 * sendState, which ContactUsResultObserver watches from onCreate on, so showing loading, answers
 * and errors is left to that observer.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.gson.JsonObject;
import com.normerix.gyapu.R;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.listener.ContactUsCloseListener;
import app.listener.ContactUsFailureListener;
import app.listener.ContactUsRecaptchaListener;
import app.listener.ContactUsResultObserver;
import app.ui.dialog.LoadingDialog;
import app.util.RetrofitClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Contact form: name, e-mail and message, sent once the reCAPTCHA box is ticked. sendState carries
 * a Long while the message is sent, then the answer or the Throwable.
 */
public final class ContactUsActivity extends AppCompatActivity {
    public Activity activity;
    public LoadingDialog loadingDialog;
    /**
     * Starts empty and is posted as-is in the captcha field of the request.
     */
    public String captchaToken = "";
    /**
     * Gates both the checkbox and send: while it is false, a tap on the box starts a new check and
     * send shows recaptcha_required instead of posting.
     */
    public boolean captchaVerified;
    public CheckBox captchaCheckBox;
    public EditText nameInput;
    public EditText emailInput;
    public EditText messageInput;
    /**
     * Typed Object because it carries three kinds of value: a Long timestamp when sending starts,
     * the JsonObject answer, or a Throwable holding the readable error text.
     */
    public final MutableLiveData<Object> sendState = new MutableLiveData<>();

    /** An answer to the form, handled as ContactUsResultObserver handles it. */
    public static void handleResponse(ContactUsActivity contactUsActivity, JsonObject response) {
        // Runs the same handling as the LiveData path, but directly through a new observer
        // instance, without going through sendState.
        new ContactUsResultObserver(contactUsActivity).onChanged(response);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_us);
        activity = this;
        loadingDialog = new LoadingDialog(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationOnClickListener(new ContactUsCloseListener(this));
        nameInput = findViewById(R.id.et_contact_name);
        emailInput = findViewById(R.id.et_contact_email);
        messageInput = findViewById(R.id.et_contact_message);
        captchaCheckBox = findViewById(R.id.cb_contact_captcha);
        captchaCheckBox.setOnClickListener(view -> {
            // The box is ticked by ContactUsRecaptchaListener once the check has passed.
            captchaCheckBox.setChecked(captchaVerified);
            if (!captchaVerified) {
                // The dialog shows before the asynchronous check starts. Both listeners are
                // registered with this activity as scope, so the Tasks API drops them when the
                // activity stops.
                loadingDialog.show("");
                SafetyNet.getClient(this).verifyWithRecaptcha(getString(R.string.recaptcha_site_key))
                        .addOnSuccessListener(this, new ContactUsRecaptchaListener(this))
                        .addOnFailureListener(this, new ContactUsFailureListener(this));
            }
        });
        findViewById(R.id.btn_contact_send).setOnClickListener(this::send);
        // With this activity as owner, values set in send are delivered only while the screen is
        // at least started.
        sendState.observe(this, new ContactUsResultObserver(this));
    }

    private void send(View view) {
        if (!captchaVerified) {
            Toast.makeText(this, getString(R.string.recaptcha_required), Toast.LENGTH_LONG).show();
            return;
        }
        // The three text fields are sent exactly as typed, with no trimming or empty check here.
        JsonObject body = new JsonObject();
        body.addProperty("name", nameInput.getText().toString());
        body.addProperty("email", emailInput.getText().toString());
        body.addProperty("message", messageInput.getText().toString());
        body.addProperty("captcha", captchaToken);
        // The Long goes out first so the observer can show loading before the request is
        // subscribed. setValue needs the main thread, which the click handler runs on.
        sendState.setValue(System.currentTimeMillis());
        RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.StaticItemWebService.class)
                .sendContactMessage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        sendState.setValue(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The caught exception is wrapped in a new Throwable carrying only the
                        // text getErrorMessage builds, so the observer sees that message and not
                        // the original error type.
                        sendState.setValue(new Throwable(RetrofitClient.factory.getErrorMessage(throwable, ContactUsActivity.this)));
                    }
                });
    }
}
