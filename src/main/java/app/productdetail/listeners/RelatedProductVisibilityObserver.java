/*
 * Shows or hides the related products card according to the related product LiveData. A model with
 * at least one item hides the loader, reveals the card and fills a horizontal list. An empty
 * model, the loading marker or an error all collapse the card. The three hide paths share the
 * single setVisibility call at the end through the frameLayout variable, and each returns early if
 * the card view is absent.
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

public final class RelatedProductVisibilityObserver implements Observer<Object> {

    public final ContentDetailActivity activity;

    public RelatedProductVisibilityObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onChanged(Object result) {
        FrameLayout frameLayout;
        if (result instanceof RelatedProductModel) {
            // The loader is hidden only on this path. The loading and error paths leave it as it
            // is.
            LoadingIndicator loadingIndicator = this.activity.relatedProductLoader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            RelatedProductModel relatedProductModel = (RelatedProductModel) result;
            List<Datum> data = relatedProductModel.getData();
            // A null data list counts as size 0 and falls through to hiding the card.
            if ((data != null ? data.size() : 0) != 0) {
                FrameLayout relatedCard = this.activity.cvRelatedProduct;
                if (relatedCard != null) {
                    relatedCard.setVisibility(View.VISIBLE);
                }
                Context context = this.activity.context;
                Intrinsics.checkNotNull(context);
                // A new adapter and a new layout manager are created on each non-empty result.
                RelatedProductAdapter relatedProductAdapter = new RelatedProductAdapter(context, relatedProductModel);
                ContentDetailActivity contentDetailActivity = this.activity;
                RecyclerView recyclerView = contentDetailActivity.rvRelatedProducts;
                if (recyclerView != null) {
                    Context layoutContext = contentDetailActivity.context;
                    Intrinsics.checkNotNull(layoutContext);
                    recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(relatedProductAdapter);
                }
                return;
            }
            frameLayout = this.activity.cvRelatedProduct;
            if (frameLayout == null) {
                return;
            }
        } else if (result instanceof Long) {
            IntentKeys.clearPending();
            // Every Long passes through clearPending, but only the loading marker hides the card.
            // Other Long values change nothing.
            if (!Intrinsics.areEqual(result, IntentKeys.LOADING)) {
                return;
            }
            frameLayout = this.activity.cvRelatedProduct;
            if (frameLayout == null) {
                return;
            }
        } else if (!(result instanceof Throwable)) {
            return;
        } else {
            frameLayout = this.activity.cvRelatedProduct;
            if (frameLayout == null) {
                return;
            }
        }
        frameLayout.setVisibility(View.GONE);
    }
}
