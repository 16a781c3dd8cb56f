/*
 * Scrolls the registration screen's scroll view back to its top-left corner when run, and does
 * nothing if the scroll view is null. It adds no delay itself; when it runs depends on where it is
 * posted.
 */
package app.listener;

import androidx.core.widget.NestedScrollView;

import com.normerix.gyapu.activity.RegisterActivity;

public final class RegisterScrollRunnable implements Runnable {
    public final RegisterActivity activity;

    @Override
    public final void run() {
        NestedScrollView scrollView = this.activity.scrollView;
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    public RegisterScrollRunnable(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }
}
