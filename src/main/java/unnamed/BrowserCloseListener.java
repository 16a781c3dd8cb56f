/*
 * Closes a BrowserActivity when clicked. Types 0 and 1 both call finish, and any other type throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.normerix.gyapu.activity.BrowserActivity;

public final class BrowserCloseListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            ((BrowserActivity) this.target).finish();
            return;
        }
        ((BrowserActivity) this.target).finish();
    }

    /**
     * target must be a BrowserActivity, and it is cast only when a click arrives.
     */
    public BrowserCloseListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
