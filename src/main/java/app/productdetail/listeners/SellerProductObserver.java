/*
 * Reacts to each value of the same-seller request on the product page. A RelatedProductModel hides
 * the loader and then either hides the same-seller card or shows it and fills its horizontal list.
 * A Long marks progress, and a Throwable only hides the loader. Each view field of the activity is
 * null-checked and skipped when it is missing, while a missing context throws.
 */
package app.productdetail.listeners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.relatedproduct.Datum;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;

import app.adapter.RelatedProductAdapter;
import app.ui.common.LoadingIndicator;
import app.util.IntentKeys;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

/**
 * Fills the same-seller card from a RelatedProductModel. A Long or a Throwable only drives the
 * loader.
 */
public final class SellerProductObserver implements Observer<Object> {

    public final ContentDetailActivity activity;

    public SellerProductObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onChanged(Object result) {
        if (result instanceof RelatedProductModel) {
            LoadingIndicator loadingIndicator = this.activity.relatedProductLoader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            RelatedProductModel relatedProductModel = (RelatedProductModel) result;
            List<Datum> data = relatedProductModel.getData();
            // A null or empty list hides the card. The loader is hidden in both cases.
            if ((data != null ? data.size() : 0) == 0) {
                FrameLayout frameLayout = this.activity.cvSameSeller;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
            } else {
                FrameLayout frameLayout = this.activity.cvSameSeller;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                ContentDetailActivity contentDetailActivity = this.activity;
                RelatedProductAdapter relatedProductAdapter = contentDetailActivity.relatedProductAdapter;
                // The adapter is built once. Later results replace its model and refresh it,
                // keeping the existing layout manager.
                if (relatedProductAdapter == null) {
                    Context context = contentDetailActivity.context;
                    // The activity's context must be set by now; checkNotNull throws a
                    // NullPointerException otherwise.
                    Intrinsics.checkNotNull(context);
                    // The first non-empty result creates the adapter with its model; the layout
                    // manager and adapter are attached only when the list view exists.
                    contentDetailActivity.relatedProductAdapter = new RelatedProductAdapter(context, relatedProductModel);
                    RecyclerView recyclerView = contentDetailActivity.rvProductBySeller;
                    if (recyclerView != null) {
                        Context layoutContext = contentDetailActivity.context;
                        Intrinsics.checkNotNull(layoutContext);
                        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(this.activity.relatedProductAdapter);
                    }
                } else {
                    // After the model is swapped, notifyDataSetChanged makes every card rebind,
                    // and the count is read from the new model.
                    relatedProductAdapter.relatedProducts = relatedProductModel;
                    relatedProductAdapter.notifyDataSetChanged();
                }
            }
        } else if (result instanceof Long) {
            // Any Long clears pending state, but only the load-start marker shows the loader.
            IntentKeys.clearPending();
            // areEqual compares with equals, so any Long with the same value as LOADING shows the
            // loader, not only that same object.
            if (Intrinsics.areEqual(result, IntentKeys.LOADING)) {
                LoadingIndicator loadingIndicator = this.activity.relatedProductLoader;
                if (loadingIndicator != null) {
                    loadingIndicator.show();
                }
            }
        } else if (result instanceof Throwable) {
            // On error only the loader is hidden, and the card keeps its last visibility.
            LoadingIndicator loadingIndicator = this.activity.relatedProductLoader;
            // The card is neither shown nor hidden here, so a card filled by an earlier result
            // stays visible.
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
        }
    }
}
