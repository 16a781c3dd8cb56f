/*
 * Closes a PrivacyPolicyVariantActivity when clicked. Types 0 and 1 both finish it, and any other
 * type throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.normerix.gyapu.activity.PrivacyPolicyVariantActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            ((PrivacyPolicyVariantActivity) this.target).finish();
            return;
        }
        ((PrivacyPolicyVariantActivity) this.target).finish();
    }

    /**
     * target must be a PrivacyPolicyVariantActivity. The cast happens on click, so a wrong object
     * fails only then, with ClassCastException.
     */
    public PrivacyPolicyClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
