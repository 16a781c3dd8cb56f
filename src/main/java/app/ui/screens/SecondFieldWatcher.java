package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the [passwordField] error indicator on every keystroke.
 *
 * Symmetrical to [FirstFieldWatcher] for the second field.
 */
public final class SecondFieldWatcher implements TextWatcher {

    public final AuthFragment owner;

    public SecondFieldWatcher(AuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Fires on every change, including text set from code. Passing an empty message clears the
        // second field's error, independent of the first field.
        owner.setFieldError(owner.passwordField, "");
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
