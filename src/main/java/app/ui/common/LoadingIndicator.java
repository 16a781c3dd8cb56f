/*
 * Toggles a shimmer skeleton against an optional content view. show() hides the content and starts
 * the animation, and hide() stops it and brings the content back.
 */
package app.ui.common;

import android.content.Context;
import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Shows the shimmer skeleton in place of the content while it loads, and the content after.
 */
public final class LoadingIndicator {

    public final ShimmerLayout shimmerLayout;
    // may be null: then only the skeleton is shown and hidden
    public final View content;

    public LoadingIndicator(Context context, ShimmerLayout shimmerLayout, View content) {
        this.shimmerLayout = shimmerLayout;
        this.content = content;
    }

    public void show() {
        if (content != null) content.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmerAnimation();
    }

    public void hide() {
        // The steps run in the reverse order of show(): the animation stops first, then the
        // skeleton hides and the content returns.
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.GONE);
        if (content != null) content.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        hide();
    }
}
