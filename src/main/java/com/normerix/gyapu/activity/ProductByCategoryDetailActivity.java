/*
 * Runs one category's product screen around ProductDetailViewModel. onCreate reads the category
 * link from the launching intent and reduces it to an id. It then starts the product load with
 * loadProducts(id, -1) and separately requests "product/category/<id>" through
 * productDetailWebService, posting LOADING to contentItem first. onResume then attaches
 * ProductByCategoryDataObserver to contentItem. The static showProducts takes the activity as an
 * argument, hides the skeleton and error views, stores the response model and either shows an
 * empty message or creates or refreshes the adapter. The menu toggle and showProducts share
 * viewMode, layoutManager and adapter, so the first adapter is attached with whichever layout the
 * user last chose.
 */
package com.normerix.gyapu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import app.adapter.ProductByCategoryAdapter;
import app.listener.ProductByCategoryDataObserver;
import app.listener.ItemListener;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.util.FilterDialog;
import app.util.IntentKeys;
import app.util.MessageListener;
import app.util.ViewMode;
import com.shop.core.viewmodel.ProductDetailResponseListener;
import app.viewmodel.ProductDetailViewModel;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.homeheader.Product_;
import com.normerix.gyapu.model.productbycategorymodel.ProductDetailByCategoryModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ProductCategoryClickListener;

/**
 * Lists the products of one category as a grid or a list. loadPage loads further pages,
 * filter changes come back through onMessage, and the launching intent decides whether the home
 * button is shown.
 */
public final class ProductByCategoryDetailActivity extends AppCompatActivity implements MessageListener, ItemListener {

    /**
     * Cached in onCreateOptionsMenu so onPrepareOptionsMenu can swap its icon. It is null until
     * the menu is first created.
     */
    public MenuItem changeViewMenuItem;
    public LoadingIndicator skeletonLoader;
    public ErrorViewHelper errorViewHelper;
    public ProductDetailViewModel contentDetailViewModel;
    public Toolbar toolbar;
    public FilterDialog filterDialog;
    /**
     * Starts as a two-column GridLayoutManager in onCreate and is replaced on every view toggle.
     * showProducts reads it only when it first attaches the adapter.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the last model passed to showProducts. It is null until then, and getProductModel
     * throws while it is null.
     */
    public ProductDetailByCategoryModel productbyCategoryModel;
    public LinearLayout mainContainer;
    public ShimmerLayout shimmerContainer;
    public RecyclerView recyclerView;
    /**
     * Null until the first response that has at least one product. After that the same adapter is
     * reused and only its model is swapped.
     */
    public ProductByCategoryAdapter adapter;
    public RelativeLayout errorContainer;
    public FloatingActionButton homeButton;
    /**
     * Boxed Boolean set from the intent in onCreate, which checks it for null before unboxing.
     */
    public Boolean showHomeButton = false;
    /**
     * Category id sent with every load; "" when the intent carried no link. Each reader falls back
     * to "" if it is null.
     */
    public String categoryId = "";
    /**
     * Starts as grid to match the initial GridLayoutManager. The change-view menu item flips it
     * between grid and list.
     */
    public ViewMode viewMode = ViewMode.grid;

    /**
     * Needs skeletonLoader and errorViewHelper from onCreate; if either is missing it throws
     * UninitializedPropertyAccessException before the model is touched. A null model is stored
     * first and then also throws, naming productbyCategoryModel.
     */
    public static final void showProducts(ProductByCategoryDetailActivity productByCategoryDetailActivity, ProductDetailByCategoryModel productDetailByCategoryModel) {
        LoadingIndicator loadingIndicator = productByCategoryDetailActivity.skeletonLoader;
        if (loadingIndicator != null) {
            loadingIndicator.hide();
            ErrorViewHelper errorViewHelper = productByCategoryDetailActivity.errorViewHelper;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
                // The model is stored before the empty check, so getProductModel returns
                // the latest response even when it holds no products.
                productByCategoryDetailActivity.productbyCategoryModel = productDetailByCategoryModel;
                if (productDetailByCategoryModel != null) {
                    ArrayList<Product_> data = productDetailByCategoryModel.getData();
                    // A null data list counts as empty, the same as a list of size 0. Both show
                    // the "No Products Found!" message instead of the list.
                    if ((data != null ? data.size() : 0) == 0) {
                        ErrorViewHelper errorHelper = productByCategoryDetailActivity.errorViewHelper;
                        if (errorHelper != null) {
                            ErrorViewHelper.showError(errorHelper, "No Products Found!", 0, 2);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
                            throw null;
                        }
                    } else {
                        ProductByCategoryAdapter productByCategoryAdapter = productByCategoryDetailActivity.adapter;
                        // The adapter is built only on the first non-empty result. The layout
                        // manager of the view mode is attached at the same time, together with the
                        // adapter.
                        if (productByCategoryAdapter == null) {
                            Context applicationContext = productByCategoryDetailActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                            ProductDetailByCategoryModel categoryModel = productByCategoryDetailActivity.productbyCategoryModel;
                            if (categoryModel != null) {
                                productByCategoryDetailActivity.adapter = new ProductByCategoryAdapter(applicationContext, categoryModel, productByCategoryDetailActivity);
                                // Copies the current mode before the layout manager is attached.
                                // If the user switched to list before the first results arrived,
                                // the rows then match the list layout.
                                productByCategoryDetailActivity.adapter.viewMode = productByCategoryDetailActivity.viewMode;
                                RecyclerView recyclerView = productByCategoryDetailActivity.recyclerView;
                                if (recyclerView != null) {
                                    // Uses the field, not a new manager, so a grid/list choice
                                    // made before the first results is kept.
                                    recyclerView.setLayoutManager(productByCategoryDetailActivity.layoutManager);
                                    RecyclerView productList = productByCategoryDetailActivity.recyclerView;
                                    if (productList != null) {
                                        productList.setAdapter(productByCategoryDetailActivity.adapter);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("productbyCategoryModel");
                            throw null;
                        }
                        // Later responses replace the adapter's model as a whole, and
                        // notifyDataSetChanged rebinds every row. Nothing is appended here, so the
                        // list shows exactly what the new model holds.
                        ProductDetailByCategoryModel categoryModel = productByCategoryDetailActivity.productbyCategoryModel;
                        if (categoryModel != null) {
                            Intrinsics.checkNotNullParameter(categoryModel, "model");
                            productByCategoryAdapter.productModel = categoryModel;
                            productByCategoryAdapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("productbyCategoryModel");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("productbyCategoryModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("skeletonLoader");
            throw null;
        }
    }

    /**
     * Reloads the category with the same -1 page argument as the first load in onCreate.
     * filterValue is only null-checked and not passed on; the view model holds the FilterDialog as
     * filterHelper, which onCreate sets.
     */
    @Override
    public void onMessage(String filterValue) {
        Intrinsics.checkNotNullParameter(filterValue, "filterValue");
        ProductDetailViewModel productDetailViewModel = this.contentDetailViewModel;
        if (productDetailViewModel != null) {
            String id = this.categoryId;
            if (id == null) {
                id = "";
            }
            productDetailViewModel.loadProducts(id, -1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentDetailViewModel");
            throw null;
        }
    }

    /**
     * Setup runs as a chain of null checks on lateinit-style fields, and each missing one throws
     * with its name. The view model and FilterDialog come first, so filterHelper is already
     * assigned when loadProducts is first called further down.
     */
    @Override
    public void onCreate(Bundle bundle) {
        String categoryLink;
        super.onCreate(bundle);
        setContentView(R.layout.activity_product_by_category);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ProductDetailViewModel viewModel = viewModelProvider.get(ProductDetailViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…oryViewModel::class.java)");
        this.contentDetailViewModel = viewModel;
        this.filterDialog = new FilterDialog(this, this);
        ProductDetailViewModel productDetailViewModel = this.contentDetailViewModel;
        if (productDetailViewModel != null) {
            FilterDialog filterDialog = this.filterDialog;
            Intrinsics.checkNotNull(filterDialog);
            Intrinsics.checkNotNullParameter(filterDialog, "helper");
            // The view model gets the dialog before the first loadProducts call below, so that
            // call already has filterHelper set.
            productDetailViewModel.filterHelper = filterDialog;
            View findViewById = findViewById(R.id.shimmer_productbycategory);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.shimmer_productbycategory)");
            this.shimmerContainer = (ShimmerLayout) findViewById;
            this.recyclerView = findViewById(R.id.rv_productbycategory);
            View toolbarView = findViewById(R.id.toolbar_productbycategory);
            Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar_productbycategory)");
            Toolbar toolbar = (Toolbar) toolbarView;
            this.toolbar = toolbar;
            // Making the toolbar the support action bar is what lets onCreateOptionsMenu place the
            // change-view and filter items on it.
            setSupportActionBar(toolbar);
            Toolbar supportToolbar = this.toolbar;
            if (supportToolbar != null) {
                supportToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                Toolbar navigationToolbar = this.toolbar;
                if (navigationToolbar != null) {
                    navigationToolbar.setNavigationOnClickListener(new ProductCategoryClickListener(0, this));
                    Intent intent = getIntent();
                    // A null intent or a missing extra both give false, so the home button stays
                    // hidden unless the launcher asks for it.
                    boolean showHome = intent != null ? intent.getBooleanExtra(IntentKeys.EXTRA_SHOW_HOME_BUTTON, false) : false;
                    this.showHomeButton = Boolean.valueOf(showHome);
                    this.homeButton = findViewById(R.id.fab_home_productbycategory);
                    this.mainContainer = findViewById(R.id.container_pbc_main);
                    LinearLayout filterContainer = findViewById(R.id.container_filter);
                    View errorLayout = findViewById(R.id.container_error_layout);
                    Intrinsics.checkNotNullExpressionValue(errorLayout, "findViewById(R.id.container_error_layout)");
                    this.errorContainer = (RelativeLayout) errorLayout;
                    ShimmerLayout shimmerLayout = this.shimmerContainer;
                    if (shimmerLayout != null) {
                        // Both helpers get the recyclerView along with their own container, and
                        // showProducts calls hide on each when a response arrives.
                        this.skeletonLoader = new LoadingIndicator(this, shimmerLayout, this.recyclerView);
                        RelativeLayout relativeLayout = this.errorContainer;
                        if (relativeLayout != null) {
                            this.errorViewHelper = new ErrorViewHelper(this, relativeLayout, this.recyclerView, false, 8);
                            // Two columns, matching the default viewMode of grid.
                            this.layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                            Intent linkIntent = getIntent();
                            // A null intent or a missing extra both give "", so the loads below
                            // then run with an empty id.
                            if (linkIntent == null || (categoryLink = linkIntent.getStringExtra(IntentKeys.EXTRA_CATEGORY_LINK)) == null) {
                                categoryLink = "";
                            }
                            this.categoryId = categoryLink;
                            // A full link is reduced to the bare category id
                            if (StringsKt.contains(categoryLink, "productbycategory/", false)) {
                                String link = this.categoryId;
                                // The replacement is case-sensitive and removes every occurrence.
                                // "productbycategory/shoes" becomes "shoes", while
                                // "ProductByCategory/shoes" is left unchanged.
                                this.categoryId = link != null ? StringsKt.replace(link, "productbycategory/", "", false) : null;
                            }
                            ProductDetailViewModel productsViewModel = this.contentDetailViewModel;
                            if (productsViewModel != null) {
                                String categoryIdOrEmpty = this.categoryId;
                                String id = "";
                                if (categoryIdOrEmpty == null) {
                                    categoryIdOrEmpty = id;
                                }
                                // First product load. loadPage later passes real page numbers with
                                // the same id.
                                productsViewModel.loadProducts(categoryIdOrEmpty, -1);
                                ProductDetailViewModel detailViewModel = this.contentDetailViewModel;
                                if (detailViewModel != null) {
                                    String currentId = this.categoryId;
                                    if (currentId != null) {
                                        id = currentId;
                                    }
                                    Intrinsics.checkNotNullParameter(id, "id");
                                    // A separate request for the category itself: id "shoes" gives
                                    // the path "product/category/shoes", and an empty id gives
                                    // "product/category/".
                                    String path = "product/category/" + id;
                                    MutableLiveData<Object> contentItem = detailViewModel.contentItem;
                                    // contentItem is treated as lateinit: if the view model has
                                    // not set it, this throws before any request is made.
                                    if (contentItem == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("contentItem");
                                        throw null;
                                    }
                                    // Posted before subscribing, so LOADING is the value in
                                    // contentItem until the response listener acts. The observer
                                    // added in onResume receives this latest value when it starts
                                    // observing.
                                    contentItem.setValue(IntentKeys.LOADING);
                                    RepositoryInterface.ProductDetailWebService webService = detailViewModel.productDetailWebService;
                                    Single<JsonObject> productDetails = null;
                                    if (webService != null) {
                                        productDetails = webService.getProductDetails(path);
                                    }
                                    if (productDetails != null) {
                                        // The request runs on the io scheduler and
                                        // ProductDetailResponseListener is called back on the main
                                        // thread, where it may update the view model's LiveData.
                                        productDetails.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new ProductDetailResponseListener(detailViewModel));
                                    }
                                    Boolean bool = this.showHomeButton;
                                    Intrinsics.checkNotNull(bool);
                                    // Only visibility changes here. Both calls pass a null
                                    // listener, so nothing is notified when the show or hide
                                    // animation ends.
                                    if (bool.booleanValue()) {
                                        FloatingActionButton floatingActionButton = this.homeButton;
                                        if (floatingActionButton != null) {
                                            floatingActionButton.show(null);
                                        }
                                    } else {
                                        FloatingActionButton floatingActionButton = this.homeButton;
                                        if (floatingActionButton != null) {
                                            floatingActionButton.hide(null);
                                        }
                                    }
                                    FloatingActionButton floatingActionButton = this.homeButton;
                                    if (floatingActionButton != null) {
                                        // The listener is built with 1 here and with 0 for the
                                        // toolbar navigation above, the same class for both.
                                        floatingActionButton.setOnClickListener(new ProductCategoryClickListener(1, this));
                                        return;
                                    }
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("contentDetailViewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("contentDetailViewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("shimmerContainer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentDetailViewModel");
        throw null;
    }

    /**
     * Handles the change-view and filter items. Every id, including ones not handled here, ends in
     * the super call at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId != R.id.menu_productbycategory_changeview) {
            if (itemId == R.id.menu_productbycategory_filter) {
                FilterDialog filterDialog = this.filterDialog;
                if (filterDialog != null) {
                    filterDialog.show();
                }
                LinearLayout linearLayout = this.mainContainer;
                Intrinsics.checkNotNull(linearLayout);
                // Animates the next layout change inside mainContainer. checkNotNull throws if
                // onCreate did not find the container.
                TransitionManager.beginDelayedTransition(linearLayout, null);
            }
        } else {
            if (this.viewMode == ViewMode.grid) {
                this.viewMode = ViewMode.list;
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    // Switching from grid to list installs the new manager and copies it into
                    // layoutManager. A first adapter that showProducts creates later then uses the
                    // list layout too.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    this.layoutManager = recyclerView.getLayoutManager();
                }
            } else {
                this.viewMode = ViewMode.grid;
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    this.layoutManager = recyclerView.getLayoutManager();
                }
            }
            // With no adapter yet, no products have been shown. The new mode is still kept in
            // viewMode and applied when showProducts builds the adapter.
            ProductByCategoryAdapter productByCategoryAdapter = this.adapter;
            if (productByCategoryAdapter != null) {
                ViewMode viewMode = this.viewMode;
                Intrinsics.checkNotNullParameter(viewMode, "type");
                productByCategoryAdapter.viewMode = viewMode;
                productByCategoryAdapter.notifyDataSetChanged();
            }
            // Makes onPrepareOptionsMenu run again, so the icon switches to the other mode.
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on every resume but adds ProductByCategoryDataObserver only while contentItem has no
     * observers, so returning to the screen does not stack duplicates. The observer follows this
     * activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        ProductDetailViewModel productDetailViewModel = this.contentDetailViewModel;
        if (productDetailViewModel != null) {
            MutableLiveData<Object> contentItem = productDetailViewModel.contentItem;
            if (contentItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentItem");
                throw null;
            }
            if (!contentItem.hasObservers()) contentItem.observe(this, new ProductByCategoryDataObserver(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentDetailViewModel");
            throw null;
        }
    }

    /**
     * Returns the last stored response. It throws UninitializedPropertyAccessException until
     * showProducts has stored a non-null model.
     */
    public static final ProductDetailByCategoryModel getProductModel(ProductByCategoryDetailActivity productByCategoryDetailActivity) {
        ProductDetailByCategoryModel productDetailByCategoryModel = productByCategoryDetailActivity.productbyCategoryModel;
        if (productDetailByCategoryModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productbyCategoryModel");
            throw null;
        }
        return productDetailByCategoryModel;
    }

    /**
     * Returns true so the inflated menu is shown. The change-view item is kept for later icon
     * updates.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_productbycategory, menu);
        this.changeViewMenuItem = menu != null ? menu.findItem(R.id.menu_productbycategory_changeview) : null;
        return true;
    }

    /**
     * The icon shows the mode a tap would switch to: the list icon in grid mode and the grid icon
     * in list mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Drawable icon;
        if (this.viewMode == ViewMode.grid) {
            MenuItem menuItem = this.changeViewMenuItem;
            if (menuItem != null) {
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list));
            }
        } else {
            MenuItem menuItem = this.changeViewMenuItem;
            if (menuItem != null) {
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_grid));
            }
        }
        MenuItem menuItem = this.changeViewMenuItem;
        if (menuItem != null) {
            icon = menuItem.getIcon();
        } else {
            icon = null;
        }
        if (icon != null) {
            // mutate gives this drawable its own state, so the grey filter below does not carry
            // over to other places that load the same drawable resource.
            icon.mutate();
        }
        if (icon != null) {
            icon.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Loads the given page for the same categoryId that onCreate used; a null id is sent as "".
     */
    @Override
    public void loadPage(int page) {
        ProductDetailViewModel productDetailViewModel = this.contentDetailViewModel;
        if (productDetailViewModel != null) {
            String id = this.categoryId;
            if (id == null) {
                id = "";
            }
            productDetailViewModel.loadProducts(id, page);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentDetailViewModel");
        throw null;
    }

    @Override
    public void onItemClick(Object model, int position, View view) {
        Intrinsics.checkNotNullParameter(model, "model");
    }
}
