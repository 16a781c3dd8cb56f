/*
 * Robolectric test that ErrorViewHelper swaps a content view for its error view and back again. It
 * shows a plain Throwable through the static showError entry point, then checks that the content
 * is gone and the error view is visible with the generic message and default icon. Finally it
 * checks that hide restores the content and hides the error view.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.normerix.gyapu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ErrorViewHelperTest {

    @Test
    public void errorTakesThePlaceOfTheContentUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        ErrorViewHelper helper = new ErrorViewHelper(activity, new FrameLayout(activity), content);

        // A Throwable with no message must fall back to the generic something_went_wrong text.
        ErrorViewHelper.showError(helper, new Throwable(), 0, 2);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, helper.errorView.getVisibility());
        assertEquals(activity.getString(R.string.something_went_wrong_message), helper.messageView.getText().toString());
        // getCreatedFromResId compares the resource the drawable came from, not its pixels.
        assertEquals(ErrorViewHelper.DEFAULT_ICON, Shadows.shadowOf(helper.iconView.getDrawable()).getCreatedFromResId());

        helper.hide();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, helper.errorView.getVisibility());
    }
}
