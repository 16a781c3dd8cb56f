/*
 * Shows the id of a just-placed order and opens its details by passing the same id on under
 * KEY_ORDER_ID.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.normerix.gyapu.R;
import app.util.IntentKeys;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Confirms a placed order; the order id comes under CHECKOUT_KEY. btn_order_details opens the
 * order's detail.
 */
public final class OrderConfirmationActivity extends AppCompatActivity {
    public TextView tvOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        tvOrderId = findViewById(R.id.tv_order_confirmation_id);
        // If the extra is missing, the text reads "Order ID: null", because string concatenation
        // turns null into that text.
        tvOrderId.setText("Order ID: " + getIntent().getStringExtra(IntentKeys.CHECKOUT_KEY));
        // The id is read from the intent again at click time, not from the text view.
        findViewById(R.id.btn_order_details).setOnClickListener(view -> startActivity(new Intent(this, OrderDetailsActivity.class)
                .putExtra(IntentKeys.KEY_ORDER_ID, getIntent().getStringExtra(IntentKeys.CHECKOUT_KEY))));
    }
}
