/*
 * Lists a product's reviews with paging, fed by ContentDetailViewModel. onCreate reads the product
 * id, builds the list helpers, registers ProductReviewsObserver on reviewDetailsLiveData and asks
 * for the first page. loadPage, the ItemListener hook, asks for a given later page of the same
 * product, and row taps do nothing.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.productreview.ProductReviewModel;

import app.adapter.ReviewAdapter;
import app.listener.ItemListener;
import app.listener.ProductReviewsCloseClickListener;
import app.listener.ProductReviewsObserver;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.util.IntentKeys;
import app.viewmodel.ContentDetailViewModel;

/**
 * All reviews of the product given under PRODUCT_URL_KEY, a page at a time: ProductReviewsObserver
 * shows the first page and appends the later ones the loader footer asks for.
 */
public final class ProductReviewsActivity extends AppCompatActivity implements ItemListener {
    public LoadingIndicator loadingIndicator;
    public ErrorViewHelper errorViewHelper;
    public ProductReviewModel reviewModel;
    public ReviewAdapter adapter;
    public Activity hostActivity;
    public RecyclerView rvReviews;
    public ContentDetailViewModel viewModel;
    /**
     * Read once from PRODUCT_URL_KEY and reused for every page request.
     */
    public String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_reviews);
        hostActivity = this;
        productId = getIntent().getStringExtra(IntentKeys.PRODUCT_URL_KEY);
        rvReviews = findViewById(R.id.rv_product_reviews);
        // Each helper receives rvReviews along with its own container view.
        loadingIndicator = new LoadingIndicator(this, findViewById(R.id.shimmer_product_reviews), rvReviews);
        errorViewHelper = new ErrorViewHelper(this, findViewById(R.id.container_product_reviews_error), rvReviews);
        findViewById(R.id.iv_product_reviews_close).setOnClickListener(new ProductReviewsCloseClickListener(this));
        viewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);
        viewModel.reviewDetailsLiveData.observe(this, new ProductReviewsObserver(this));
        // Page -1 with true marks the first load. loadPage sends a real page number with false.
        viewModel.loadReviews(productId, -1, true);
    }

    @Override
    public void onItemClick(Object model, int position, View view) {
    }

    @Override
    public void loadPage(int page) {
        // Uses the productId stored in onCreate, so every page belongs to the same product.
        viewModel.loadReviews(productId, page, false);
    }
}
