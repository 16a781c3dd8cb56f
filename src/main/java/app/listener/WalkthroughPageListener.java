/*
 * Shows the finish card of WalkthroughActivity only while the PaperOnboarding pager is on its last
 * slide, and hides it on every other page.
 */
package app.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.normerix.gyapu.activity.WalkthroughActivity;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnChangeListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WalkthroughPageListener implements PaperOnboardingOnChangeListener {
    public WalkthroughPageListener(WalkthroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int oldPage, int newPage) {
        ArrayList<PaperOnboardingPage> slides = activity.slides;
        // The last index is slides.size() - 1; with three slides, newPage 2 gives VISIBLE and 0 or
        // 1 give GONE. oldPage is not read.
        int lastIndex = (slides != null ? Integer.valueOf(slides.size()) : null) - 1;

        int visibility = ((newPage == lastIndex) ? View.VISIBLE : View.GONE);

        FrameLayout frameLayout = activity.finishCard;
        if (frameLayout != null) {
            frameLayout.setVisibility(visibility);
        } else {
            // Thrown, under the name cardWalkThroughFinish, when finishCard is unassigned.
            Intrinsics.throwUninitializedPropertyAccessException("cardWalkThroughFinish");
            throw null;
        }
    }


    public final WalkthroughActivity activity;
}
