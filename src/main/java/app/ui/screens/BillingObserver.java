package app.ui.screens;

import androidx.lifecycle.Observer;

import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import com.normerix.gyapu.model.billing.UserBillingModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Observes the billing address results and shows, merges or hides the user's saved
 * delivery/billing addresses in [BillingFragment].
 */
public final class BillingObserver implements Observer<Object> {

    public final BillingFragment owner;

    public BillingObserver(BillingFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Dispatches on the runtime type. Long means loading, UserBillingModel is a page of addresses,
     * and Throwable is a failure. Any other type is ignored.
     */
    @Override
    public void onChanged(Object t) {
        if (t instanceof Long) {
            // Long -> show loading indicator
            LoadingIndicator indicatorHelper = BillingFragment.getLoadingIndicator(owner);
            if (indicatorHelper != null) indicatorHelper.show();
        } else if (t instanceof UserBillingModel) {
            LoadingIndicator indicatorHelper = BillingFragment.getLoadingIndicator(owner);
            if (indicatorHelper != null) indicatorHelper.hide();

            // A null or empty data list counts as no addresses. On the first page the list is
            // hidden and the no-address text is shown instead; an empty later page changes nothing.
            boolean size = ((UserBillingModel) t).getData() != null && ((UserBillingModel) t).getData().size() > 0;

            if (size) {
                owner.rvBillingDetails.setVisibility(android.view.View.VISIBLE);
                // A null billingModel marks the first page. Each later page takes its page and
                // size from the newest response, and its items are appended to the stored list.
                // For example, 10 stored plus 5 new shows 15.
                if (owner.billingModel == null) {
                    // This is the first page -- just display it directly
                    BillingFragment.showBillingList(owner, (UserBillingModel) t);
                } else {
                    // A later page -- merge the new items with what's already displayed

                    owner.billingModel.setPage(((UserBillingModel) t).getPage());
                    owner.billingModel.setSize(((UserBillingModel) t).getSize());
                    if (owner.billingModel != null) {
                        // Items are appended in place to the stored list. If that list is null,
                        // the new page's items are dropped.
                        List data = owner.billingModel.getData();
                        if (data != null)
                            data.addAll(((UserBillingModel) t).getData() == null ? new ArrayList<>() : ((UserBillingModel) t).getData());
                    }
                    BillingFragment.showBillingList(owner, Objects.requireNonNull(owner.billingModel));
                }
                owner.tvNoAddress.setVisibility(android.view.View.GONE);
            } else if (owner.billingModel == null) {
                owner.rvBillingDetails.setVisibility(android.view.View.GONE);

                owner.tvNoAddress.setVisibility(android.view.View.VISIBLE);

            }

        } else if (t instanceof Throwable) {
            LoadingIndicator indicatorHelper = BillingFragment.getLoadingIndicator(owner);
            if (indicatorHelper != null) indicatorHelper.hide();
            // Errors also hide the loading indicator, so it does not stay shown after a failure.
            ErrorViewHelper.showError(owner.errorViewHelper, (Throwable) t, 0, 2);
        }

    }
}
