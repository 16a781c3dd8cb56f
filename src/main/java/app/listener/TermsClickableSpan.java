/*
 * Makes the terms text on the register screen clickable: a tap opens the in-app browser on the
 * terms address from IntentKeys, and the link is drawn without an underline.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.normerix.gyapu.activity.BrowserActivity;
import com.normerix.gyapu.activity.RegisterActivity;

import app.util.IntentKeys;

public final class TermsClickableSpan extends ClickableSpan {

    public final RegisterActivity activity;

    public TermsClickableSpan(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        Intent intent = new Intent(activity.getApplicationContext(), BrowserActivity.class);
        intent.putExtra(IntentKeys.EXTRA_URL_KEY, IntentKeys.TERMS_URL);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default styling, so only the underline is dropped and the link colour
        // stays.
        ds.setUnderlineText(false);
    }
}
