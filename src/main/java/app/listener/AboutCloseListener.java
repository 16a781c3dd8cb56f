/*
 * Closes the about screen when the attached view is clicked, by finishing the activity given to
 * the constructor.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.AboutActivity;

public final class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public AboutCloseListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }
}
