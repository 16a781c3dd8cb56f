/*
 * Holds the footer row shown while a paged list loads, and decides through checkLoadMore whether
 * the list needs another page. checkLoadMore matches the model by type against six paged models
 * and compares how many results the current page reaches with the model's total. It then either
 * calls the ItemListener's loadPage with the next page number or hides the footer. Any other model
 * type returns with neither action, leaving the footer as it was.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.billing.UserBillingModel;
import com.normerix.gyapu.model.orderlist.OrderListModel;
import com.normerix.gyapu.model.productbycategorymodel.ProductDetailByCategoryModel;
import com.normerix.gyapu.model.productreview.ProductReviewModel;
import com.normerix.gyapu.model.productsearch.ProductSearchModel;
import com.normerix.gyapu.model.reward.RewardModel;

import app.listener.ItemListener;
import app.util.AppConstants;

import kotlin.jvm.internal.Intrinsics;

public final class LoaderViewHolder
extends RecyclerView.ViewHolder {
    public LinearLayout container;

    public LoaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // This lookup is not checked; when the footer id is missing, checkLoadMore returns without
        // hiding anything.
        this.container = view.findViewById(R.id.container_loader_footer);
    }

    // Requests the next page while more results remain, otherwise hides the loader footer.
    public static final void checkLoadMore(LoaderViewHolder loaderViewHolder, Object object, ItemListener itemListener) {
        // holder and model must be non-null or these checks throw; itemListener may be null, in
        // which case a due page is skipped and the footer stays visible.
        Intrinsics.checkNotNullParameter(loaderViewHolder, "holder");
        Intrinsics.checkNotNullParameter(object, "model");
        LinearLayout container;
        if (object instanceof ProductSearchModel) {
            ProductSearchModel searchModel = (ProductSearchModel)object;
            // getPage must not be null, or unboxing throws. Example: with size 20 and page 3,
            // shown is 60. A totaldata of 61 requests page 4, while 60 hides the footer.
            int nextPage = searchModel.getPage().intValue() + 1;
            int page = searchModel.getPage();
            // A null size or total throws at the checks below instead of being treated as zero.
            Integer size = searchModel.getSize();
            Intrinsics.checkNotNullExpressionValue(size, "model?.size");
            int shown = size.intValue() * page;
            Integer totaldata = searchModel.getTotaldata();
            Intrinsics.checkNotNullExpressionValue(totaldata, "totalResultItem");
            if (shown < totaldata.intValue()) {
                // Returning here keeps the footer visible while the next page is requested.
                if (itemListener == null) return;
                itemListener.loadPage(nextPage);
                return;
            }
            container = loaderViewHolder.container;
            if (container == null) return;
        } else if (object instanceof ProductDetailByCategoryModel) {
            ProductDetailByCategoryModel categoryModel = (ProductDetailByCategoryModel)object;
            Integer totaldata = categoryModel.getTotaldata();
            // Only this branch tolerates missing values and takes its page size from
            // AppConstants.PAGE_SIZE rather than the model: a null total counts as 0, and a null
            // page counts as 1, so such a model asks next for page 2 when more results remain.
            int total = totaldata != null ? totaldata.intValue() : 0;
            Integer page = categoryModel.getPage();
            int currentPage = page != null ? page.intValue() : 1;
            // This is the same test as PAGE_SIZE × page < total, written the other way round.
            if (total > AppConstants.PAGE_SIZE * currentPage) {
                if (itemListener != null) {
                    itemListener.loadPage(currentPage + 1);
                }
                return;
            }
            container = loaderViewHolder.container;
            if (container == null) return;
        } else if (object instanceof OrderListModel) {
            OrderListModel orderModel = (OrderListModel)object;
            // Orders use the same rule as search: size times page results count as shown, and a
            // total above that requests page plus one. For example, size 10 and page 2 with a
            // total of 20 hide the footer, while 21 requests page 3.
            int nextPage = orderModel.getPage().intValue() + 1;
            int page = orderModel.getPage();
            Integer size = orderModel.getSize();
            Intrinsics.checkNotNullExpressionValue(size, "model?.size");
            int shown = size.intValue() * page;
            Integer totaldata = orderModel.getTotaldata();
            Intrinsics.checkNotNullExpressionValue(totaldata, "totalResultItem");
            if (shown < totaldata.intValue()) {
                if (itemListener == null) return;
                itemListener.loadPage(nextPage);
                return;
            }
            container = loaderViewHolder.container;
            if (container == null) return;
        } else if (object instanceof RewardModel) {
            RewardModel rewardModel = (RewardModel)object;
            // Rewards repeat the order logic unchanged, so a change to the paging rule must be
            // made in each branch.
            int nextPage = rewardModel.getPage().intValue() + 1;
            int page = rewardModel.getPage();
            Integer size = rewardModel.getSize();
            Intrinsics.checkNotNullExpressionValue(size, "model?.size");
            int shown = size.intValue() * page;
            Integer totaldata = rewardModel.getTotaldata();
            Intrinsics.checkNotNullExpressionValue(totaldata, "totalResultItem");
            if (shown < totaldata.intValue()) {
                if (itemListener == null) return;
                itemListener.loadPage(nextPage);
                return;
            }
            container = loaderViewHolder.container;
            if (container == null) return;
        } else if (object instanceof UserBillingModel) {
            UserBillingModel billingModel = (UserBillingModel)object;
            // Billing history follows the same size-times-page rule; a null page throws when it is
            // unboxed.
            int nextPage = billingModel.getPage().intValue() + 1;
            int page = billingModel.getPage();
            Integer size = billingModel.getSize();
            Intrinsics.checkNotNullExpressionValue(size, "model?.size");
            int shown = size.intValue() * page;
            Integer totaldata = billingModel.getTotaldata();
            Intrinsics.checkNotNullExpressionValue(totaldata, "totalResultItem");
            if (shown < totaldata.intValue()) {
                if (itemListener == null) return;
                itemListener.loadPage(nextPage);
                return;
            }
            container = loaderViewHolder.container;
            if (container == null) return;
        } else {
            if (!(object instanceof ProductReviewModel)) return;
            ProductReviewModel reviewModel = (ProductReviewModel)object;
            // Reviews use the same rule; with size 5, page 1 and a total of 3, shown is 5, so the
            // footer hides at once.
            int nextPage = reviewModel.getPage().intValue() + 1;
            int page = reviewModel.getPage();
            Integer size = reviewModel.getSize();
            Intrinsics.checkNotNullExpressionValue(size, "model?.size");
            int shown = size.intValue() * page;
            Integer totaldata = reviewModel.getTotaldata();
            Intrinsics.checkNotNullExpressionValue(totaldata, "totalResultItem");
            if (shown < totaldata.intValue()) {
                if (itemListener == null) return;
                itemListener.loadPage(nextPage);
                return;
            }
            container = loaderViewHolder.container;
            if (container == null) return;
        }
        // Once no further page is due, the footer is removed from the layout rather than just
        // made transparent.
        container.setVisibility(View.GONE);
    }
}
