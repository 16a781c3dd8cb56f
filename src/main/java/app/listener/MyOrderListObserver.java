/*
 * Drives the paged order list from posted values. A Long shows the loading indicator, and an
 * OrderListModel replaces the held model and binds it. A List appends another page to the held
 * model, and a Throwable hides the indicator and shows the error view. The held orderListModel is
 * the shared state that later pages extend.
 */
package app.listener;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.activity.MyOrderActivityOld;
import com.normerix.gyapu.model.orderlist.OrderListModel;

import java.util.List;

import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;

public final class MyOrderListObserver implements Observer<Object> {

    public MyOrderListObserver(MyOrderActivityOld activity){
        this.activity = activity;
    }

    public final MyOrderActivityOld activity;

    @Override
    public void onChanged(Object data) {
        if (data instanceof Long) {
            LoadingIndicator loadingIndicator = MyOrderActivityOld.getLoadingIndicator(activity);
            if (loadingIndicator != null) {
                loadingIndicator.show();
            }
        } else if (data instanceof OrderListModel) {
            activity.orderListModel = (OrderListModel) data;
            LoadingIndicator loadingIndicator = MyOrderActivityOld.getLoadingIndicator(activity);
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            MyOrderActivityOld.bindOrders(activity,(OrderListModel) data);
        } else if (data instanceof List) {
            int i = 0;
            if (activity.orderListModel != null) {
                Integer page = activity.orderListModel.getPage();
                if (page != null) {
                    i = page.intValue();
                }
            }
            // Each appended List advances the stored page by one, e.g. page 3 becomes 4; a null
            // page is treated as 0 and becomes 1.
            int nextPage = i + 1;
            if (activity.orderListModel != null) {
                activity.orderListModel.setPage(nextPage);
            }

            if(activity.orderListModel != null){
                List orders = activity.orderListModel.getData();
                if (orders != null) {
                    // The new items are added to the model's own list in place; without a model or
                    // a data list they are dropped, but the bind below still runs.
                    orders.addAll((List) data);
                }
            }
            MyOrderActivityOld.bindOrders(activity,activity.orderListModel);
        }else if (data instanceof Throwable) {
            LoadingIndicator loadingIndicator = MyOrderActivityOld.getLoadingIndicator(activity);
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = activity.errorViewHelper;
            ErrorViewHelper.showError(errorViewHelper, (Throwable) data, 0, 2);
        }
    }
}
