/*
 * Loads one order's line items through ProfileViewModel and lists them, with a shimmer placeholder
 * and an error view. onCreate wires the views, registers OrderDetailsObserver on cartItems, then
 * starts the load.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import app.adapter.CartAdapter2;
import app.listener.OrderDetailsBackListener;
import app.listener.OrderDetailsObserver;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.util.IntentKeys;
import app.viewmodel.ProfileViewModel;

/**
 * The items of one order; the order id comes under KEY_ORDER_ID.
 */
public final class OrderDetailsActivity extends AppCompatActivity {
    public LoadingIndicator loadingIndicator;
    public ErrorViewHelper errorViewHelper;
    public CartAdapter2 cartAdapter;
    public RecyclerView rvOrderDetails;
    public ProfileViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_details);
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setTitle("Order Details");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new OrderDetailsBackListener(this));
        rvOrderDetails = findViewById(R.id.rv_order_details);
        loadingIndicator = new LoadingIndicator(this, findViewById(R.id.shimmer_order_details), rvOrderDetails);
        // Each helper receives rvOrderDetails along with its own container view.
        errorViewHelper = new ErrorViewHelper(this, findViewById(R.id.container_error_layout), rvOrderDetails);
        // The ViewModel is scoped to this activity and outlives rotation, but the load below still
        // runs again on every onCreate.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.cartItems.observe(this, new OrderDetailsObserver(this));
        // If KEY_ORDER_ID is missing, null is passed to loadOrderDetail.
        viewModel.loadOrderDetail(getIntent().getStringExtra(IntentKeys.KEY_ORDER_ID));
    }
}
