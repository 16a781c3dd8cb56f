/*
 * Reacts to each value posted for the contact form according to its type: response objects go to
 * ContactUsActivity.handleResponse, and errors go to the DialogUtils error dialog shown over the
 * activity's host activity.
 */
package app.listener;

import android.app.Activity;

import com.normerix.gyapu.activity.ContactUsActivity;

import app.util.DialogUtils;
import com.google.gson.JsonObject;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes contact form results. Response objects go to the activity's handler, and a Throwable
 * opens an error dialog.
 */
public final class ContactUsResponseObserver implements Observer<Object> {
    /**
     * The screen whose handler and host activity each result is routed to.
     */
    public final ContactUsActivity activity;

    @Override
    public void onChanged(Object result) {
        // A Long triggers no action here.
        if (result instanceof Long) {
        } else if (result instanceof JsonObject) {
            // Any other type, null included, matches no branch and does nothing.
            ContactUsActivity.handleResponse(this.activity, (JsonObject) result);
        } else if (result instanceof Throwable) {
            DialogUtils.Companion companion = DialogUtils.Companion;
            Activity hostActivity = this.activity.activity;
            // The host activity must be set by this point; checkNotNull throws a
            // NullPointerException if it is null.
            Intrinsics.checkNotNull(hostActivity);
            DialogUtils.Companion.showErrorDialog(companion, hostActivity, (Throwable) result, null, 0, 0, 0, 60);
        }
    }

    public ContactUsResponseObserver(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }
}
