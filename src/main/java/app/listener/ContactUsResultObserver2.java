package app.listener;

import android.app.Activity;

import com.normerix.gyapu.activity.ContactUsActivity;

import app.util.DialogHelper;
import h.l.c.r;
import w.p.q;
import z.s.c.j;

/**
 * Routes contact form results. Response objects go to the activity's handler, and a Throwable
 * opens an error dialog.
 */
public final class ContactUsResultObserver2 implements q<Object> {
    public final ContactUsActivity activity;

    @Override
    public void a(Object obj) {
        // A Long triggers no action here.
        if (obj instanceof Long) {
        } else if (obj instanceof r) {
            ContactUsActivity.handleResponse(this.activity, (r) obj);
        } else if (obj instanceof Throwable) {
            DialogHelper.Companion companion = DialogHelper.Companion;
            Activity hostActivity = this.activity.hostActivity;
            j.c(hostActivity);
            DialogHelper.Companion.showErrorDialog(companion, hostActivity, (Throwable) obj, null, 0, 0, 0, 60);
        }
    }

    public ContactUsResultObserver2(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }
}
