package app.ui.screens;

import android.widget.Toast;

import app.util.DialogUtils;
import app.util.IntentKeys;
import com.normerix.gyapu.model.usermodel.UserModel;

import java.util.Objects;
import androidx.lifecycle.Observer;

/**
 * Observes the login/registration result of [AuthFragment].
 *
 * - [UserModel]: dismisses the loading dialog, shows the welcome message and opens the
 *   next screen.
 * - Long: resets [IntentKeys] and, for the loading marker value, shows the loading dialog.
 * - [Throwable]: dismisses the loading dialog and shows an error dialog.
 */
public final class UserObserver implements Observer<Object> {

    public final AuthFragment owner;

    public UserObserver(AuthFragment authFragment) {
        this.owner = authFragment;
    }

    /**
     * Every Long resets IntentKeys, but only IntentKeys.LOADING also shows the loading dialog. Other
     * Long values only reset.
     */
    @Override
    public void onChanged(Object t) {
        if (t instanceof UserModel) {
            if (owner.loadingDialog != null) owner.loadingDialog.dismiss();
            Toast.makeText(Objects.requireNonNull(owner.getContext()), ((UserModel) t).getWelcomMessage(), Toast.LENGTH_LONG).show();
            // The toast needs an attached fragment, or getContext() throws before the next screen
            // opens.
            owner.openNextScreen();
        } else if (t instanceof Long) {
            IntentKeys.reset();
            if (Objects.equals(t, IntentKeys.LOADING)) {
                if (owner.loadingDialog != null) owner.loadingDialog.show("");
            }
        } else if (t instanceof Throwable) {
            if (owner.loadingDialog != null) owner.loadingDialog.dismiss();

            // Mask 56 is 8 + 16 + 32, so bits 3 to 5 are set. The three trailing int arguments
            // therefore take their defaults, and the zeros passed here are not used.
            DialogUtils.Companion.showErrorDialog(DialogUtils.Companion, Objects.requireNonNull(owner.getActivity()), (Throwable) t, "Error", 0, 0, 0, 56);

        }

    }
}
