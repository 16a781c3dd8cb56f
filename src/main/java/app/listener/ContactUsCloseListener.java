/*
 * Closes the contact screen when the attached view is clicked, by finishing the activity given to
 * the constructor.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.ContactUsActivity;

public final class ContactUsCloseListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public ContactUsCloseListener(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }
}
