package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's orders.
 */
public final class MyOrderActivity extends AppCompatActivity {
}
