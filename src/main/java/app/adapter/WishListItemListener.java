/*
 * Callback that receives a single non-null wishlist Datum entry.
 */
package app.adapter;

import com.normerix.gyapu.model.wishlist.Datum;

import org.jetbrains.annotations.NotNull;

public interface WishListItemListener {
    void onRemoveFromWishlist(@NotNull Datum datum);
}
