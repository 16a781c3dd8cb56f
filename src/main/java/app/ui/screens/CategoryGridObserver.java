/*
 * Feeds a category grid from an observed stream: a Long hides any error and shows the shimmer, a
 * CategorizedModel hides both and binds the data, and a Throwable hides the shimmer and puts the
 * error in the host's error view. The host's adapter and grid fields are state that binding both
 * reads and writes, so the grid is built once and then refreshed in place.
 */
package app.ui.screens;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.model.categorymodel.CategorizedModel;

import app.adapter.CategoryGridAdapter;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;

public final class CategoryGridObserver implements Observer<Object> {
    public final CategoryGridFragment host;

    public CategoryGridObserver(CategoryGridFragment categoryGridFragment) {
        this.host = categoryGridFragment;
    }

    @Override
    public void onChanged(Object response) {
        // Each branch checks the host's helpers for null, so a value that arrives while those
        // views are unset changes nothing on screen.
        if (response instanceof Long) {
            ErrorViewHelper errorViewHelper = this.host.errorHelper;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
            }
            LoadingIndicator loadingIndicator = this.host.shimmerHelper;
            if (loadingIndicator != null) {
                loadingIndicator.show();
            }
        } else if (response instanceof CategorizedModel) {
            // Both views are hidden before binding, so an exception thrown while binding can still
            // show its error afterwards without being hidden again.
            ErrorViewHelper errorViewHelper = this.host.errorHelper;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
            }
            LoadingIndicator loadingIndicator = this.host.shimmerHelper;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            bindCategories(this.host, (CategorizedModel) response);
        } else if (response instanceof Throwable) {
            LoadingIndicator loadingIndicator = this.host.shimmerHelper;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = this.host.errorHelper;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, (Throwable) response, 0, 2);
            }
        }
    }

    /**
     * The first model, and the first for a rebuilt grid, creates the adapter and a four-column grid. Each later model replaces the
     * adapter's data and notifies it, so the grid keeps its layout manager.
     */
    private void bindCategories(CategoryGridFragment categoryGridFragment, CategorizedModel categorizedModel) {
        try {
            // A grid that exists but holds no adapter forces a new adapter even when the host
            // still keeps an old one; with a null grid and a null adapter, the adapter is still
            // created but nothing is attached.
            if (categoryGridFragment.categoryAdapter == null || (categoryGridFragment.categoryGrid != null && categoryGridFragment.categoryGrid.getAdapter() == null)) {
                Context context = categoryGridFragment.getContext();
                categoryGridFragment.categoryAdapter = new CategoryGridAdapter(context, categorizedModel, categoryGridFragment);
                RecyclerView recyclerView = categoryGridFragment.categoryGrid;
                if (recyclerView != null) {
                    Context layoutContext = categoryGridFragment.getContext();
                    recyclerView.setLayoutManager(new GridLayoutManager(layoutContext, 4));
                    recyclerView.setAdapter(categoryGridFragment.categoryAdapter);
                }
                // Returning here keeps the new adapter from also being notified about data it was
                // just built with.
                return;
            }
            CategoryGridAdapter categoryGridAdapter = categoryGridFragment.categoryAdapter;
            if (categoryGridAdapter != null) {
                categoryGridAdapter.categoryModel = categorizedModel;
                categoryGridAdapter.notifyDataSetChanged();
            }
        } catch (Exception exp) {
            // Any exception during binding is printed and shown in the error view, so it does not
            // reach the observer's caller.
            exp.printStackTrace();
            ErrorViewHelper errorViewHelper = categoryGridFragment.errorHelper;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, exp, 0, 2);
            }
        }
    }
}
