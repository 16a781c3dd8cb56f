/*
 * Tracks whether the activity's app bar is fully collapsed as the page scrolls and copies that
 * state into the activity's isAppBarExpanded flag. It asks for the options menu to be rebuilt only
 * when that flag actually flips.
 */
package app.productdetail.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ContentDetailActivity activity;

    /**
     * -1 means the total scroll range has not been read yet. It is read once on the first offset
     * callback and cached, and it stays 0 if the app bar was missing at that moment.
     */
    public int scrollRange = -1;

    public boolean isCollapsed;

    public AppBarOffsetListener(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean menuChanged = false;
        int range = 0;
        if (this.scrollRange == -1) {
            AppBarLayout activityAppBarLayout = this.activity.appBarLayout;
            if (activityAppBarLayout != null) {
                range = activityAppBarLayout.getTotalScrollRange();
            }
            this.scrollRange = range;
        }
        // The offset runs from 0 when fully expanded down to minus the range. With a range of 300,
        // an offset of -300 gives 0 and counts as collapsed.
        boolean collapsed = this.scrollRange + verticalOffset == 0;
        if (collapsed) {
            this.isCollapsed = true;
            ContentDetailActivity contentDetailActivity = this.activity;
            if (contentDetailActivity.isAppBarExpanded) {
                contentDetailActivity.isAppBarExpanded = false;
                menuChanged = true;
            }
        } else if (this.isCollapsed) {
            this.isCollapsed = false;
            ContentDetailActivity contentDetailActivity = this.activity;
            if (!contentDetailActivity.isAppBarExpanded) {
                contentDetailActivity.isAppBarExpanded = true;
                menuChanged = true;
            }
        }
        if (menuChanged) {
            this.activity.invalidateOptionsMenu();
        }
    }
}
