/*
 * Lets the user search products by typed text, by tags passed in the launch intent, or by a chosen
 * category. Matching categories appear in a horizontal strip and products in a two-column grid.
 * onCreate binds the views, hands the FilterDialog to SearchViewModel as its filter helper, wires
 * four buttons to SearchClickListener instances and attaches SearchTextWatcher to the field. It
 * also observes the view model's searchResults LiveData. Requests go out through the static
 * SearchViewModel.search from onCreate for tags, from onMessage for filters and from loadPage for
 * paging, each reading the current field text. showSearchResults renders a ProductSearchModel,
 * creating adapters on the first data and refreshing them afterwards.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryClickListener;
import app.adapter.ProductSearchAdapter;
import app.listener.SearchStateObserver;
import app.listener.SearchTextSetter;
import app.listener.SearchTextWatcher;
import app.util.FilterDialog;
import app.util.IntentKeys;
import app.util.MessageListener;
import app.util.ViewMode;
import app.viewmodel.SearchViewModel;
import app.listener.ItemListener;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.homeheader.Product_;
import com.normerix.gyapu.model.productsearch.Category;
import com.normerix.gyapu.model.productsearch.Data;
import com.normerix.gyapu.model.productsearch.ProductSearchModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * The activity is passed as the listener to CategoryAdapter, FilterDialog and
 * ProductSearchAdapter, which is why it implements the three callback interfaces.
 */
public final class SearchActivity extends AppCompatActivity implements CategoryClickListener, MessageListener, ItemListener {
    public RecyclerView rvSearchResults;
    public EditText etsearchView;
    public ImageView ivClearAll;
    public ImageView ivToggleFilter;
    public SearchViewModel searchViewModel;
    public ProductSearchAdapter productSearchAdapter;
    public ProgressBar pbSearch;
    public RelativeLayout containerSearchEmpty;
    public ImageView ivViewType;
    public ImageView ivBack;
    public FilterDialog filterDialog;
    public RecyclerView rvSearchCategories;
    public CategoryAdapter categoryAdapter;
    public LinearLayout containerFilter;
    /**
     * Built once in onCreate with two columns, and attached only when the results adapter is first
     * created.
     */
    public GridLayoutManager gridLayoutManager;
    public ProductSearchModel productSearchModel;
    /**
     * viewType starts in grid mode. categoryId stays empty until a non-empty category is clicked,
     * and onMessage treats an empty or null value as no category.
     */
    public ViewMode viewType = ViewMode.grid;
    public String categoryId = "";

    // Shows categories and product results, or the empty view when nothing was found
    public final void showSearchResults(ProductSearchModel productSearchModel) {
        Data data;
        List<Category> category;
        List<Product_> products;
        int categoryCount;
        // Everything runs inside one try block. A missing view
        // (UninitializedPropertyAccessException), a null category list or any other exception is
        // printed, and the method returns with the screen only partly updated.
        try {
            int productCount = 0;
            if (productSearchModel == null || (data = productSearchModel.getData()) == null || (category = data.getCategory()) == null) {
                categoryCount = 0;
            } else {
                categoryCount = category.size();
            }
            // The category strip is shown and filled when the model has at least one category, and
            // hidden otherwise; a null model, null data or null list counts as zero.
            if (categoryCount > 0) {
                LinearLayout linearLayout = this.containerFilter;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                if (this.categoryAdapter == null) {
                    List<Category> categories;
                    if (productSearchModel != null && (data = productSearchModel.getData()) != null) {
                        categories = data.getCategory();
                    } else {
                        categories = null;
                    }
                    // categoryCount > 0 has already proved the list non-null, so this check does
                    // not throw on this path. The strip scrolls horizontally.
                    Intrinsics.checkNotNull(categories);
                    this.categoryAdapter = new CategoryAdapter(this, categories, this);
                    RecyclerView recyclerView = this.rvSearchCategories;
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(this.categoryAdapter);
                    }
                } else {
                    // Later results replace the adapter's categories reference and redraw every
                    // item.
                    CategoryAdapter categoryAdapter = this.categoryAdapter;
                    if (categoryAdapter != null) {
                        List<Category> categories;
                        if (productSearchModel == null || (data = productSearchModel.getData()) == null
                                || (categories = data.getCategory()) == null) {
                            categories = new ArrayList<>();
                        }
                        Intrinsics.checkNotNullParameter(categories, "items");
                        categoryAdapter.categories = categories;
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                LinearLayout linearLayout = this.containerFilter;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            }
            // productCount stays 0 unless the model, its data and its product list are all
            // non-null.
            if (productSearchModel != null && (data = productSearchModel.getData()) != null
                    && (products = data.getProducts()) != null) {
                productCount = products.size();
            }
            // Example: a model with no categories and five products hides containerFilter and
            // containerSearchEmpty and shows the five products in the grid. Zero products shows
            // the empty view and hides the list instead.
            if (productCount > 0) {
                RelativeLayout relativeLayout = this.containerSearchEmpty;
                if (relativeLayout != null) {
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(View.GONE);
                    }
                    RecyclerView recyclerView = this.rvSearchResults;
                    if (recyclerView != null) {
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (this.productSearchAdapter == null) {
                            // The adapter gets the whole model and this activity as its listener.
                            // gridLayoutManager from onCreate is attached only here, to
                            // rvSearchResults.
                            this.productSearchAdapter = new ProductSearchAdapter(this, productSearchModel, this);
                            RecyclerView resultsView = this.rvSearchResults;
                            if (resultsView != null) {
                                if (resultsView != null) {
                                    resultsView.setLayoutManager(this.gridLayoutManager);
                                    resultsView.setAdapter(this.productSearchAdapter);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("rvSearchResults");
                                throw null;
                            }
                        } else {
                            // On the refresh path the same adapter gets the new model and a full
                            // notifyDataSetChanged. The adapter is kept even after an empty
                            // result, so the next non-empty result reuses it.
                            ProductSearchAdapter productSearchAdapter = this.productSearchAdapter;
                            if (productSearchAdapter != null) {
                                Intrinsics.checkNotNullParameter(productSearchModel, "model");
                                productSearchAdapter.productSearchModel = productSearchModel;
                                productSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvSearchResults");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("containerSearchEmpty");
                    throw null;
                }
            } else {
                RelativeLayout relativeLayout = this.containerSearchEmpty;
                if (relativeLayout != null) {
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                    RecyclerView recyclerView = this.rvSearchResults;
                    if (recyclerView != null) {
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvSearchResults");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("containerSearchEmpty");
                    throw null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        // A two-column vertical grid, created before any results arrive so that showSearchResults
        // can attach it.
        this.gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        SearchViewModel viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Scoped to this activity through ViewModelProvider, so searchResults and filterHelper
        // survive configuration changes.
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026rchViewModel::class.java)");
        this.searchViewModel = viewModel;
        View findViewById = findViewById(R.id.rv_search_results);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rv_search_results)");
        this.rvSearchResults = (RecyclerView) findViewById;
        View searchInput = findViewById(R.id.et_search);
        Intrinsics.checkNotNullExpressionValue(searchInput, "findViewById(R.id.et_search)");
        this.etsearchView = (EditText) searchInput;
        View toggleFilterView = findViewById(R.id.iv_toggle_filter);
        Intrinsics.checkNotNullExpressionValue(toggleFilterView, "findViewById(R.id.iv_toggle_filter)");
        this.ivToggleFilter = (ImageView) toggleFilterView;
        this.containerFilter = findViewById(R.id.container_filter);
        View clearSearchView = findViewById(R.id.iv_clear_search);
        Intrinsics.checkNotNullExpressionValue(clearSearchView, "findViewById(R.id.iv_clear_search)");
        this.ivClearAll = (ImageView) clearSearchView;
        View toolbarView = findViewById(R.id.toolbar_search);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar_search)");
        Toolbar toolbar = (Toolbar) toolbarView;
        View mainContainerView = findViewById(R.id.container_search_main);
        Intrinsics.checkNotNullExpressionValue(mainContainerView, "findViewById(R.id.container_search_main)");
        LinearLayout linearLayout = (LinearLayout) mainContainerView;
        View progressView = findViewById(R.id.pb_search);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.pb_search)");
        this.pbSearch = (ProgressBar) progressView;
        View toggleViewTypeView = findViewById(R.id.iv_toggle_viewtype_search);
        Intrinsics.checkNotNullExpressionValue(toggleViewTypeView, "findViewById(R.id.iv_toggle_viewtype_search)");
        this.ivViewType = (ImageView) toggleViewTypeView;
        View backView = findViewById(R.id.iv_back_search);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(R.id.iv_back_search)");
        this.ivBack = (ImageView) backView;
        View emptyView = findViewById(R.id.container_search_results_empty);
        Intrinsics.checkNotNullExpressionValue(emptyView, "findViewById(R.id.container_search_results_empty)");
        this.containerSearchEmpty = (RelativeLayout) emptyView;
        this.rvSearchCategories = findViewById(R.id.rv_search_categories);
        // The dialog receives this activity twice and is stored on the view model as filterHelper;
        // checkNotNullParameter requires the helper to be non-null.
        FilterDialog filterDialog = new FilterDialog(this, this);
        this.filterDialog = filterDialog;
        SearchViewModel searchViewModel = this.searchViewModel;
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
            throw null;
        }
        Intrinsics.checkNotNull(filterDialog);
        Intrinsics.checkNotNullParameter(filterDialog, "helper");
        searchViewModel.filterHelper = filterDialog;
        ImageView imageView = this.ivViewType;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivViewType");
            throw null;
        }
        // The four buttons (view type, filter toggle, back and clear) each get their own
        // SearchClickListener, carrying the indexes 0 to 3 together with this activity.
        imageView.setOnClickListener(new SearchClickListener(0, this));
        ImageView toggleFilterButton = this.ivToggleFilter;
        if (toggleFilterButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivToggleFilter");
            throw null;
        }
        toggleFilterButton.setOnClickListener(new SearchClickListener(1, this));
        ImageView backButton = this.ivBack;
        if (backButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBack");
            throw null;
        }
        backButton.setOnClickListener(new SearchClickListener(2, this));
        EditText editText = this.etsearchView;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etsearchView");
            throw null;
        }
        // Focus goes to the search field as soon as the screen opens.
        editText.requestFocus();
        ImageView clearButton = this.ivClearAll;
        if (clearButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClearAll");
            throw null;
        }
        clearButton.setOnClickListener(new SearchClickListener(3, this));
        EditText searchField = this.etsearchView;
        if (searchField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etsearchView");
            throw null;
        }
        // Edits to the field are handled by SearchTextWatcher, which receives this activity.
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        // The launch text is held in a Ref.ObjectRef so that SearchTextSetter can read it when it
        // runs.
        Ref.ObjectRef searchTextRef = new Ref.ObjectRef<>();
        Intent intent = getIntent();
        String searchText;
        if (intent != null) {
            searchText = intent.getStringExtra(IntentKeys.INTENT_BUNDLE_DATA);
        } else {
            searchText = null;
        }
        searchTextRef.element = searchText;
        if (searchText != null && searchText.length() > 0) {
            // Non-empty launch text posts SearchTextSetter to run 700 ms later on this thread's
            // Handler, the main thread, because onCreate runs there. An absent or empty extra
            // posts nothing.
            new Handler().postDelayed(new SearchTextSetter(this, searchTextRef), 700L);
        }
        Intent launchIntent = getIntent();
        String tags;
        if (launchIntent != null) {
            tags = launchIntent.getStringExtra(IntentKeys.INTENT_TAGS);
        } else {
            tags = null;
        }
        if (tags != null && tags.length() > 0) {
            SearchViewModel tagsViewModel = this.searchViewModel;
            if (tagsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
                throw null;
            }
            // Tags from the launch intent start a search at once, with empty text and a find_tags
            // filter. Mask 4 is the third of the flag bits 1, 2 and 4, which under the convention
            // described for loadRewards marks the page argument as defaulted.
            SearchViewModel.search(tagsViewModel, "", "find_tags=" + tags, 0, 4);
        }
        SearchViewModel resultsViewModel = this.searchViewModel;
        if (resultsViewModel != null) {
            LiveData liveData = resultsViewModel.searchResults;
            if (liveData != null) {
                // SearchStateObserver is tied to this activity's lifecycle, so it receives results
                // only while the screen is at least started.
                liveData.observe(this, new SearchStateObserver(this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("searchResults");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
            throw null;
        }
    }

    @Override
    public void onItemClick(Object model, int position, View view) {
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public void onCategoryClick(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Any category click first discards the stored productSearchModel. An empty id stops there
        // and keeps the previous categoryId.
        this.productSearchModel = null;
        if (id.length() > 0) {
            this.categoryId = id;
            // A non-empty id is remembered for later filter searches and also opens
            // ProductByCategoryDetailActivity with the id as INTENT_BUNDLE_DATA.
            Intent intent = new Intent(this, ProductByCategoryDetailActivity.class);
            intent.putExtra(IntentKeys.INTENT_BUNDLE_DATA, this.categoryId);
            startActivity(intent);
        }
    }

    /**
     * Throws UninitializedPropertyAccessException while pbSearch is still null, which is the case
     * only before onCreate has found it.
     */
    public static final ProgressBar getPbSearch(SearchActivity searchActivity) {
        ProgressBar progressBar = searchActivity.pbSearch;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pbSearch");
            throw null;
        }
        return progressBar;
    }

    @Override
    public void onMessage(String filterValue) {
        Intrinsics.checkNotNullParameter(filterValue, "filterValue");
        String filterQuery = null;
        this.productSearchModel = null;
        String categoryId = this.categoryId;
        // A null or empty categoryId means no category was chosen, so the search goes out without
        // a category filter.
        boolean noCategory = categoryId == null || categoryId.length() == 0;
        String searchText = "";
        SearchViewModel searchViewModel;
        int mask;
        if (!noCategory) {
            searchViewModel = this.searchViewModel;
            if (searchViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
                throw null;
            }
            EditText editText = this.etsearchView;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etsearchView");
                throw null;
            }
            // The field text falls back to "" when the Editable is null.
            Editable text = editText.getText();
            if (text != null) {
                String value = text.toString();
                if (value != null) {
                    searchText = value;
                }
            }
            // Example: categoryId "12" and field text "shoe" send search("shoe",
            // "find_category=12", 0, 4), so only the page is flagged as defaulted.
            filterQuery = "find_category=" + this.categoryId;
            mask = 4;
        } else {
            searchViewModel = this.searchViewModel;
            if (searchViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
                throw null;
            }
            EditText editText = this.etsearchView;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etsearchView");
                throw null;
            }
            Editable text = editText.getText();
            if (text != null) {
                String value = text.toString();
                if (value != null) {
                    searchText = value;
                }
            }
            // Mask 6 flags both the null filter and the 0 page as defaulted, leaving the field
            // text as the only value passed.
            mask = 6;
        }
        SearchViewModel.search(searchViewModel, searchText, filterQuery, 0, mask);
    }

    @Override
    public void loadPage(int page) {
        SearchViewModel searchViewModel = this.searchViewModel;
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
            throw null;
        } else if (searchViewModel != null) {
            EditText editText = this.etsearchView;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etsearchView");
                throw null;
            }
            Editable text;
            String searchText;
            if (editText == null || (text = editText.getText()) == null || (searchText = text.toString()) == null) {
                searchText = "";
            }
            // Mask 2 flags only the filter as defaulted, so paging sends the current text with the
            // given page and no category filter.
            SearchViewModel.search(searchViewModel, searchText, null, page, 2);
        }
    }
}
