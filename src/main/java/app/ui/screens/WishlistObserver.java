/*
 * Renders the wishlist screen from a LiveData that carries three kinds of value. A Long starts the
 * loading indicator. A WishlistModel stops it and shows either an empty message or the list. A
 * Throwable stops it and shows the error message. The adapter is built on the first non-empty
 * model and reused afterwards, with later models swapped in and the list redrawn.
 */
package app.ui.screens;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import app.adapter.WishListAdapter;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import com.normerix.gyapu.model.wishlist.Datum;
import com.normerix.gyapu.model.wishlist.WishlistModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for the wishlist data.
 */
public final class WishlistObserver implements Observer<Object> {
    public final WishListFragment owner;

    public WishlistObserver(WishListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof Long) {
            LoadingIndicator loadingIndicator = owner.shimmerHelper;
            if (loadingIndicator != null) {
                loadingIndicator.showLoading();
            }
        } else if (value instanceof WishlistModel) {
            LoadingIndicator loadingIndicator = owner.shimmerHelper;
            if (loadingIndicator != null) {
                loadingIndicator.hideLoading();
            }

            WishlistModel wishlistModel = (WishlistModel) value;

            // Only a data list that exists and holds zero items counts as empty; a null data list
            // goes down the adapter path.
            boolean isEmpty = false;
            if (wishlistModel != null) {
                List<Datum> data = wishlistModel.getData();
                if (data != null && data.size() == 0) {
                    isEmpty = true;
                }
            }

            if (isEmpty) {
                ErrorViewHelper errorViewHelper = owner.errorViewHelper;
                if (errorViewHelper == null) {
                    // A missing helper throws UninitializedPropertyAccessException, so the helper
                    // must be set up before an empty or failed result arrives.
                    Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
                    throw null;
                } else {
                    errorViewHelper.showError("No Wishlists available", R.drawable.ic_wishlist);
                }
            } else {
                WishListAdapter wishListAdapter = owner.wishListAdapter;
                // On the first non-empty result the adapter is built with the fragment passed in,
                // and the recycler view gets a vertical linear layout manager. The adapter is
                // stored even when the recycler view is missing, so later updates reuse it without
                // attaching it.
                if (wishListAdapter == null) {
                    RecyclerView recyclerView = owner.recyclerView;
                    Context context = owner.getContext();
                    Intrinsics.checkNotNull(context);
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    owner.wishListAdapter = new WishListAdapter(context, wishlistModel, owner);
                    if (recyclerView != null) {
                        Context layoutContext = owner.getContext();
                        Intrinsics.checkNotNull(layoutContext);
                        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(owner.wishListAdapter);
                    }
                } else {
                    Intrinsics.checkNotNullParameter(wishlistModel, "model");
                    // Later results replace the model on the existing adapter, and
                    // notifyDataSetChanged redraws every row.
                    wishListAdapter.wishlistModel = wishlistModel;
                    wishListAdapter.notifyDataSetChanged();
                }
            }
        } else if (value instanceof Throwable) {
            LoadingIndicator loadingIndicator = owner.shimmerHelper;
            if (loadingIndicator != null) {
                loadingIndicator.hideLoading();
            }
            ErrorViewHelper errorViewHelper = owner.errorViewHelper;
            if (errorViewHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
                throw null;
            } else {
                // A null message is shown as the text "null".
                ErrorViewHelper.showError(errorViewHelper, String.valueOf(((Throwable) value).getMessage()), 0, 2);
            }
        }
    }
}
