/*
 * Switches ProductByCategoryDetailActivity between a skeleton loader, an error view and the
 * product list. A Long or a Throwable toggles the loader and the error view. A
 * ProductDetailByCategoryModel is shown as the first result, and a List is appended to the
 * activity's stored model as the next page. The errorViewHelper and skeletonLoader fields must be
 * set before a Long or Throwable arrives, or Kotlin's uninitialized-property exception is thrown.
 */
package app.listener;

import com.normerix.gyapu.activity.ProductByCategoryDetailActivity;
import com.normerix.gyapu.model.productbycategorymodel.ProductDetailByCategoryModel;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import kotlin.jvm.internal.Intrinsics;

public final class ProductByCategoryDataObserver implements Observer<Object> {

   public final ProductByCategoryDetailActivity productByCategoryActivity;

   public ProductByCategoryDataObserver(ProductByCategoryDetailActivity productByCategoryActivity) {
      this.productByCategoryActivity = productByCategoryActivity;
   }

   @Override
   public void onChanged(Object t) {
      if (t instanceof Long) {
         ErrorViewHelper errorViewHelper = productByCategoryActivity.errorViewHelper;
         if (errorViewHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
            throw null;
         }
         // The error view is hidden before the loader is shown, so the two are never visible at
         // once.
         errorViewHelper.hide();
         LoadingIndicator skeletonLoader = productByCategoryActivity.skeletonLoader;
         if (skeletonLoader != null) {
            skeletonLoader.show();
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("skeletonLoader");
            throw null;
         }
      } else if (t instanceof Throwable) {
         LoadingIndicator skeletonLoader = productByCategoryActivity.skeletonLoader;
         if (skeletonLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skeletonLoader");
            throw null;
         }
         skeletonLoader.hide();
         ErrorViewHelper errorViewHelper = productByCategoryActivity.errorViewHelper;
         if (errorViewHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
            throw null;
         }
         // The 0 and 2 arguments pass straight to the helper's static showError.
         ErrorViewHelper.showError(errorViewHelper, (Throwable) t, 0, 2);
      } else if (t instanceof ProductDetailByCategoryModel) {
         ProductByCategoryDetailActivity.showProducts(productByCategoryActivity, (ProductDetailByCategoryModel) t);
      } else if (t instanceof List) {
         // Next page arrived: advance the page counter, append the items and rebind
         ProductDetailByCategoryModel productModel = ProductByCategoryDetailActivity.getProductModel(this.productByCategoryActivity);
         // A missing model or page counts as page 0, so the first appended list sets page 1;
         // likewise, page 3 becomes 4.
         int page = 0;
         if (productModel != null) {
            Integer currentPage = productModel.getPage();
            if (currentPage != null) {
               page = currentPage;
            }
         }
         page++;
         ProductDetailByCategoryModel pageModel = ProductByCategoryDetailActivity.getProductModel(this.productByCategoryActivity);
         if (pageModel != null) {
            pageModel.setPage(page);
         }
         ProductDetailByCategoryModel itemsModel = ProductByCategoryDetailActivity.getProductModel(this.productByCategoryActivity);
         if (itemsModel != null) {
            // New items are appended to the stored model's list, so earlier pages stay ahead of
            // them.
            ArrayList data = itemsModel.getData();
            if (data != null) {
               data.addAll((List) t);
            }
         }
         ProductByCategoryDetailActivity activity = this.productByCategoryActivity;
         ProductDetailByCategoryModel wholeModel = ProductByCategoryDetailActivity.getProductModel(activity);
         // This throws if no model was stored, for example when a page List arrives before the
         // first ProductDetailByCategoryModel. The earlier steps skip a null model without error.
         Intrinsics.checkNotNull(wholeModel);
         // Rebinding with the whole model shows every page loaded so far.
         ProductByCategoryDetailActivity.showProducts(activity, wholeModel);
      }
   }
}
