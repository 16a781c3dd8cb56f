/*
 * Robolectric test of two MessageDialog show calls that share one PurchaseAlertActions recorder.
 * Clicking the positive button must close the dialog. A second show with no negative label must
 * hide that button. After cancelling and idling the main looper, the recorded calls must be
 * exactly one positive followed by one dismiss.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.core.ui.dialog.PurchaseAlertActions;

import com.normerix.gyapu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void eachButtonClosesTheDialogAndReportsItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Appends each callback's name in order, so the final string shows both which callbacks
        // ran and how many times.
        StringBuilder calls = new StringBuilder();
        PurchaseAlertActions actions = new PurchaseAlertActions() {
            public void onPositiveClick() { calls.append("positive "); }
            public void onNegativeClick() { calls.append("negative "); }
            public void onDismiss() { calls.append("dismiss "); }
        };
        MessageDialog dialog = new MessageDialog(activity, null, 0f, 6);
        MessageDialog.show(dialog, "Confirm Logout!!", "Sure?", "Logout", "Cancel", null, null, null, null, 0, actions, false, 0L, false, 7664);
        dialog.getDialog().findViewById(R.id.btn_message_positive).performClick();
        assertFalse(dialog.getDialog().isShowing());

        dialog.show("Info", "Saved", "OK", null, null, null, null, null, null, null, "", actions, null, true, 0L);
        // With no negative label supplied, the negative button is hidden.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_message_negative).getVisibility());
        dialog.getDialog().cancel();
        // Dismiss callbacks are posted to the main looper, so it is idled before the recorded
        // calls are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The expected string allows exactly one positive and one dismiss, in that order.
        assertEquals("positive dismiss ", calls.toString());
    }
}
