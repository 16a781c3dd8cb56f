/*
 * Swaps the skip button for the finish card when the ViewPager of walkthrought2 reaches its last
 * page, and swaps them back on any earlier page; the scroll callbacks are ignored.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import com.normerix.gyapu.activity.walkthrought2;

import kotlin.jvm.internal.Intrinsics;

public final class WalkthroughPageChangeListener implements ViewPager.OnPageChangeListener {

    public WalkthroughPageChangeListener(walkthrought2 walkthrough) {
        this.walkthrough = walkthrough;
    }

    @Override
    public void onPageSelected(int position) {

        // The last index is fragments.size() - 1; with four fragments, position 3 hides skip and
        // shows finish, and positions 0 to 2 do the reverse. Null buttons are skipped.
        if (position == (walkthrough.fragments != null ? Integer.valueOf(walkthrough.fragments.size()) : null) - 1) {

            if (walkthrough.skipButton != null)
                walkthrough.skipButton.setVisibility(View.GONE);

            if (walkthrough.finishCard != null)
                walkthrough.finishCard.setVisibility(View.VISIBLE);
        } else {
            if (walkthrough.skipButton != null) {
                walkthrough.skipButton.setVisibility(View.VISIBLE);
            }
            if (walkthrough.finishCard != null) {
                walkthrough.finishCard.setVisibility(View.GONE);
            }
        }
        RelativeLayout container = walkthrough.container;
        // checkNotNull throws a NullPointerException if container is null; the transition starts
        // with null, which selects the default transition.
        Intrinsics.checkNotNull(container);
        TransitionManager.beginDelayedTransition(container, null);

    }
    public final walkthrought2 walkthrough;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
