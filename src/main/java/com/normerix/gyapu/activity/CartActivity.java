package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the cart outside the dashboard.
 */
public final class CartActivity extends AppCompatActivity {
}
