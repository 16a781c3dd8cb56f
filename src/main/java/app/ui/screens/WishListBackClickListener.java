package app.ui.screens;

import android.content.Context;
import android.view.View;

import com.normerix.gyapu.activity.WishListActivity;

import java.util.Objects;

/**
 * Handles the toolbar's back navigation arrow in [WishListFragment] by finishing
 * the hosting [WishListActivity].
 */
public final class WishListBackClickListener implements View.OnClickListener {

    public final WishListFragment fragment;

    public WishListBackClickListener(WishListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requires an attached fragment, or getContext() is null and this throws. The host must be a
     * WishListActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        Context context = fragment.getContext();
        Objects.requireNonNull(context);
        ((WishListActivity) context).finish();
    }
}
