/*
 * Renders the order-detail request on OrderDetailsActivity by the runtime type of each value. A
 * Long shows the loading indicator, a Throwable replaces it with the error view, and an
 * OrderDetailModel fills the cart list or shows an empty message. The activity's cartAdapter is
 * created on the first non-empty model and reused afterwards, so later models replace its data
 * instead of building a new list. Null indicator or helper fields are skipped.
 */
package app.listener;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.activity.OrderDetailsActivity;
import app.adapter.CartAdapter2;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import com.normerix.gyapu.model.orderdetail.CartItem;
import com.normerix.gyapu.model.orderdetail.Data;
import com.normerix.gyapu.model.orderdetail.OrderDetailModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailsObserver implements Observer<Object> {
    public OrderDetailsObserver(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object it) {
        if (it instanceof Long) {
            LoadingIndicator loadingIndicator = activity.loadingIndicator;
            if (loadingIndicator != null) {
                loadingIndicator.show();
            }

        } else if (it instanceof Throwable) {
            LoadingIndicator loadingIndicator = activity.loadingIndicator;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = activity.errorViewHelper;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, (Throwable) it, 0, 2);
            }

        } else if (it instanceof OrderDetailModel) {
            LoadingIndicator loadingIndicator = activity.loadingIndicator;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = activity.errorViewHelper;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
            }
            OrderDetailModel model = (OrderDetailModel) it;
            Data data;
            List<CartItem> cartItems;
            int size;
            // A null model, data or cart list all count as zero items and end at the "No Order
            // Details available" message; e.g. a model with three cart items gives size 3 and
            // shows the list.
            if (model != null && (data = model.getData()) != null && (cartItems = data.getCartItems()) != null) {
                size = cartItems.size();
            } else {
                size = 0;
            }
            if (size > 0) {
                CartAdapter2 cartAdapter = activity.cartAdapter;
                if (cartAdapter == null) {
                    // The adapter is built on the application context; checkNotNull throws a
                    // NullPointerException if that context is null.
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNull(applicationContext);
                    activity.cartAdapter = new CartAdapter2(applicationContext, model, null, false, null);
                    // The layout manager and adapter are attached only here, on first creation;
                    // later models rely on that attachment.
                    RecyclerView recyclerView = activity.rvOrderDetails;
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
                        recyclerView.setAdapter(activity.cartAdapter);
                    }
                } else {
                    // Reusing the adapter keeps the RecyclerView's setup, and only the model it
                    // reads from is swapped before the refresh.
                    cartAdapter.orderDetail = model;
                    // tell the adapter's observers that the data changed
                    cartAdapter.notifyDataSetChanged();
                }
            } else {
                // With no items the adapter is left untouched, so a list shown earlier keeps its
                // previous model behind the message.
                ErrorViewHelper errorHelper = activity.errorViewHelper;
                if (errorHelper != null) {
                    ErrorViewHelper.showMessage(errorHelper, "No Order Details available", 0, 2);
                }
            }
        }
    }

    public final OrderDetailsActivity activity;
}
