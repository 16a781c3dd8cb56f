/*
 * Clears the owning AuthFragment's emailField error whenever that field's text changes, so a stale
 * message disappears as soon as the user edits; the before- and after-change callbacks do nothing.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the [emailField] error indicator on every keystroke.
 */
public final class FirstFieldWatcher implements TextWatcher {

    public final AuthFragment owner;

    public FirstFieldWatcher(AuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        owner.setFieldError(owner.emailField, "");
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
