/*
 * Lists the buyer's orders in a RecyclerView fed by ProfileViewModel, with paging, a shimmer
 * placeholder and an error view. onCreate builds the views, then registers observers for the order
 * list, cancel and review results, and only then asks for the first page. Those observers receive
 * this activity and reach its private indicator and adapter through the static helpers. loadPage,
 * the ItemListener hook, asks for later pages.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.orderlist.OrderListModel;

import app.adapter.OrdersAdapter;
import app.listener.ItemListener;
import app.listener.MyOrderCancelResultObserver;
import app.listener.MyOrderOldCloseClickListener;
import app.listener.MyOrderReviewResultObserver;
import app.listener.MyOrderListObserver;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.ui.dialog.LoadingDialog;
import app.util.OrderStatus;
import app.viewmodel.ProfileViewModel;

/**
 * The older orders screen, one list of all the buyer's orders, that the MyOrder* observers were made
 * for; nothing starts it (MyOrderActivity with its tabs took its place).
 */
public final class MyOrderActivityOld extends AppCompatActivity implements ItemListener {
    public OrderListModel orderListModel;
    public ErrorViewHelper errorViewHelper;
    public LoadingDialog loadingDialog;
    public Activity activityContext;
    public ProfileViewModel profileViewModel;
    private LoadingIndicator loadingIndicator;
    private RecyclerView recyclerView;
    private OrdersAdapter ordersAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_order_page);
        activityContext = this;
        loadingDialog = new LoadingDialog(this, "");
        recyclerView = findViewById(R.id.rv_myorders_lists);
        // The layout has no toolbar, so one is built in code and inserted as the first child of
        // the list's parent.
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("My Orders");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new MyOrderOldCloseClickListener(this));
        ((ViewGroup) recyclerView.getParent()).addView(toolbar, 0);
        // Each helper receives recyclerView along with its own container view.
        loadingIndicator = new LoadingIndicator(this, findViewById(R.id.shimmercontainer_search), recyclerView);
        errorViewHelper = new ErrorViewHelper(this, findViewById(R.id.container_error_layout), recyclerView);
        profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        profileViewModel.orderList.observe(this, new MyOrderListObserver(this));
        profileViewModel.cancelResult.observe(this, new MyOrderCancelResultObserver(this));
        profileViewModel.reviewResult.observe(this, new MyOrderReviewResultObserver(this));
        // The first load passes true, page -1 and an empty string. Later pages go through loadPage
        // with false.
        profileViewModel.loadUserOrders(true, -1, "");
    }

    /**
     * Static accessor that lets other classes reach the private loadingIndicator through the
     * activity.
     */
    public static LoadingIndicator getLoadingIndicator(MyOrderActivityOld activity) {
        return activity.loadingIndicator;
    }

    /** Shows the orders, or the empty state when there are none. */
    public static void bindOrders(MyOrderActivityOld activity, OrderListModel orders) {
        // A null model, null data and an empty list all show the same empty state. Any adapter
        // already set keeps its old orders underneath.
        if (orders == null || orders.getData() == null || orders.getData().isEmpty()) {
            activity.errorViewHelper.show("No Orders Available.", R.drawable.ic_order);
        } else if (activity.ordersAdapter == null) {
            activity.ordersAdapter = new OrdersAdapter(activity, orders, activity, OrderStatus.Order_Active);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.recyclerView.setAdapter(activity.ordersAdapter);
        } else {
            // Later results replace the adapter's whole model and redraw every row, so each value
            // replaces what is shown rather than adding to it.
            activity.ordersAdapter.orders = orders;
            activity.ordersAdapter.notifyDataSetChanged();
        }
    }

    /** The old screen has no row actions. */
    @Override
    public void onItemClick(Object model, int position, View view) {
    }

    @Override
    public void loadPage(int page) {
        // Asks for the given page with the first-load flag false and the same empty string as the
        // first load.
        profileViewModel.loadUserOrders(false, page, "");
    }
}
