/*
 * Shows on the profile screen how many items a wishlist update holds. A model with no data list
 * counts as zero, and values that are not wishlists are ignored.
 */
package app.ui.screens;

import android.widget.TextView;

import com.normerix.gyapu.model.wishlist.WishlistModel;

/**
 * Observes wishlist data and shows the number of wishlist items.
 */
public final class WishlistCountObserver implements androidx.lifecycle.Observer<Object> {
    public final ProfileFragment owner;

    public WishlistCountObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof WishlistModel){
            int size = ((WishlistModel) value).getData() != null ? ((WishlistModel) value).getData().size() : 0;
            TextView wishlistsText = owner.wishlistsText;
            if (wishlistsText != null) {
                // The count is set even when it is zero, so an emptied wishlist shows "0" rather
                // than the earlier number.
                wishlistsText.setText(String.valueOf(size));
            }
        }
    }
}
