package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Confirms a placed order; the order id comes under CHECKOUT_KEY.
 */
public final class OrderConfirmationActivity extends AppCompatActivity {
}
