/*
 * Handles RegisterActivity clicks. Types 0 and 1 finish the activity, type 2 hands it to
 * RegisterActivity.submitRegistration, and any other type throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.normerix.gyapu.activity.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type == 1) {
                ((RegisterActivity) this.target).finish();
            } else if (type == 2) {
                // submitRegistration is static, so the activity it works on is passed in as its
                // argument.
                RegisterActivity.submitRegistration((RegisterActivity) this.target);
            } else {
                throw null;
            }
        } else {
            ((RegisterActivity) this.target).finish();
        }
    }

    public RegisterClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
