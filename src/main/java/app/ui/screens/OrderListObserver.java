/*
 * Keeps the orders screen in step with an observed stream: a Long shows the loader, an
 * OrderListModel replaces the host's stored orders and redraws, a List is added as a further page,
 * and a Throwable hides the loader and shows the error. The host's orders field is the state that
 * both redraws read from.
 */
package app.ui.screens;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.model.orderlist.OrderListModel;

import java.util.List;

import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;

public final class OrderListObserver implements Observer<Object> {
    public final OrdersFragment host;

    public OrderListObserver(OrdersFragment ordersFragment) {
        this.host = ordersFragment;
    }

    @Override
    public void onChanged(Object response) {
        if (response instanceof Long) {
            LoadingIndicator loadingIndicator = this.host.loader;
            if (loadingIndicator != null) {
                loadingIndicator.show();
            }
        } else if (response instanceof OrderListModel) {
            // The List branch appends to this stored model; if no model has been stored, appended
            // pages have nothing to join.
            this.host.orders = (OrderListModel) response;
            LoadingIndicator loadingIndicator = this.host.loader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            OrdersFragment.Companion.updateOrders(this.host, (OrderListModel) response);
        } else if (response instanceof List) {
            // Another page arrived: advance the page counter and append the items
            OrderListModel previousOrders = this.host.orders;
            // A missing page counts as 0, so the first appended list sets page 1, and a stored
            // page of 2 becomes 3.
            int page = 0;
            if (previousOrders != null) {
                Integer currentPage = previousOrders.getPage();
                if (currentPage != null) {
                    page = currentPage;
                }
            }
            page++;
            OrderListModel pagedOrders = this.host.orders;
            if (pagedOrders != null) {
                pagedOrders.setPage(Integer.valueOf(page));
            }
            OrderListModel loadedOrders = this.host.orders;
            List data;
            if (!(loadedOrders == null || (data = loadedOrders.getData()) == null)) {
                // addAll changes the list held inside the stored model, so the redraw shows the
                // old items followed by the new ones; with no stored orders or data the new items
                // are dropped, but the redraw still runs.
                data.addAll((List) response);
            }
            OrdersFragment.Companion.updateOrders(this.host, this.host.orders);
        } else if (response instanceof Throwable) {
            LoadingIndicator loadingIndicator = this.host.loader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = this.host.stateView;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, (Throwable) response, 0, 2);
            }
        }
    }
}
