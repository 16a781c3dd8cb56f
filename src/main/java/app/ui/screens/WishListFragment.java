/*
 * Shows the user's wishlist. onCreate reads the back-button flag before onCreateView uses it.
 * onCreateView inflates the layout, gets fragment-scoped ProfileViewModel and
 * ContentDetailViewModel instances, builds the shimmer, loading-dialog and error helpers, and
 * registers WishlistObserver and ResultObserver on the view lifecycle. onResume then asks the
 * profile view model to load the wishlist, so data is requested after the observers exist.
 * Removing an item goes through onRemoveFromWishlist, which posts the loading marker to
 * favouriteLiveData, which ResultObserver watches, and sends a set-favourite request handled by
 * FavouriteResponseObserver.
 */
package app.ui.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WishListAdapter;
import app.adapter.WishListItemListener;
import app.ui.common.ErrorViewHelper;
import app.ui.dialog.LoadingDialog;
import app.ui.common.LoadingIndicator;
import app.util.IntentKeys;
import app.viewmodel.FavouriteResponseObserver;
import app.viewmodel.ContentDetailViewModel;
import app.viewmodel.ProfileViewModel;

import com.normerix.gyapu.model.wishlist.Datum;
import com.normerix.gyapu.repository.RepositoryInterface;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.Objects;

/**
 * Displays the wishlist -- the collection of products the user has bookmarked as favourites.
 *
 * The [showBackButton] flag (read from the [IntentKeys.SHOW_BACK_BUTTON] argument) controls
 * whether a back arrow appears in the toolbar; tapping it finishes the hosting activity.
 */
public final class WishListFragment extends Fragment implements WishListItemListener {
    public View mView;
    public ProfileViewModel userDataViewModel;
    public ContentDetailViewModel productDetailViewModel;
    public WishListAdapter wishListAdapter;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ShimmerLayout shimmerLayout;
    public LoadingIndicator shimmerHelper;
    public LoadingDialog loadingDialog;
    public LinearLayout containerWishList;
    public RelativeLayout errorContainer;
    public ErrorViewHelper errorViewHelper;
    // Controlled by the [IntentKeys.SHOW_BACK_BUTTON] Fragment argument. When true
    // the toolbar shows a back arrow.
    public boolean showBackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments and a missing key both give false, since getBoolean defaults to false.
        showBackButton = arguments != null && arguments.getBoolean(IntentKeys.SHOW_BACK_BUTTON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        mView = inflater.inflate(com.normerix.gyapu.R.layout.fragment_wishlist, container, false);

        userDataViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        productDetailViewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);
        toolbar = (mView.findViewById(com.normerix.gyapu.R.id.toolbar_wishlist));
        recyclerView = mView.findViewById(com.normerix.gyapu.R.id.rv_wishlists);
        shimmerLayout = mView.findViewById(com.normerix.gyapu.R.id.shimmercontainer_search);
        containerWishList = mView.findViewById(com.normerix.gyapu.R.id.container_wishlists);
        errorContainer = mView.findViewById(com.normerix.gyapu.R.id.container_error_layout);
        // Each requireNonNull here throws if the fragment is not attached to a context.
        shimmerHelper = new LoadingIndicator(Objects.requireNonNull(getContext()), shimmerLayout, containerWishList);
        loadingDialog = new LoadingDialog(Objects.requireNonNull(getContext()), "");
        // The error helper receives showBackButton, which is why onCreate must set the flag first.
        errorViewHelper = new ErrorViewHelper(Objects.requireNonNull(getContext()), errorContainer, containerWishList, showBackButton);
        if (toolbar != null)
            toolbar.setTitle("My Wishlist");
        if (showBackButton) {
            if (toolbar != null)
                toolbar.setNavigationIcon(com.normerix.gyapu.R.drawable.ic_arrow_back_black_24dp);
            if (toolbar != null)
                toolbar.setNavigationOnClickListener(new WishListBackClickListener(this));
        }

        // getViewLifecycleOwner ties each observer to the current view, so a recreated view
        // registers fresh observers and the old ones stop with the destroyed view.
        userDataViewModel.wishlist.observe(getViewLifecycleOwner(), new WishlistObserver(this));


        if (productDetailViewModel != null)
            productDetailViewModel.favouriteLiveData.observe(getViewLifecycleOwner(), new ResultObserver(this));
        return mView;
    }

    @Override
    public void onRemoveFromWishlist(Datum wishListItem) {
        // A null product reference gives a null id, which requireNonNull rejects below, after the
        // loading marker has already been emitted.
        String productId = wishListItem.getProductId() != null ? wishListItem.getProductId().getId() : null;
        // The request asks for the opposite of the current flag; an item with isFavourite true
        // sends false, which removes it.
        boolean isFavourite = !wishListItem.getIsFavourite();
        ContentDetailViewModel viewModel = productDetailViewModel;
        if (viewModel != null) {
            MutableLiveData<Object> favouriteLiveData = viewModel.favouriteLiveData;
            if (favouriteLiveData != null) {
                // Emits the loading marker before the request starts
                favouriteLiveData.setValue(IntentKeys.LOADING);
            }
            JsonObject body = new JsonObject();
            Objects.requireNonNull(productId);
            body.addProperty("product_id", productId);
            body.addProperty("is_favourite", isFavourite);
            // The request stays null when there is no service, and then no call is made.
            Single<JsonObject> request = null;
            RepositoryInterface.ProductDetailWebService service = viewModel.service;
            if (service != null) {
                String authToken = viewModel.authToken;
                // A null token is sent as an empty string.
                request = service.setProductfavourite(authToken == null ? "" : authToken, body);
            }
            if (request != null) {
                // The result is delivered on the main thread to a FavouriteResponseObserver bound
                // to the same view model.
                request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new FavouriteResponseObserver(viewModel));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreateView, so returning to
        // the screen reloads the list.
        if (userDataViewModel != null)
            userDataViewModel.loadWishlist(true);
    }
}
