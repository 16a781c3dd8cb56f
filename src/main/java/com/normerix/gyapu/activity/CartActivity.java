/*
 * Wraps CartFragment in a bare container activity so the cart can be opened as a screen of its
 * own.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;

import com.normerix.gyapu.R;
import app.ui.screens.CartFragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the cart outside the dashboard: a CartFragment opened from an activity, not in checkout
 * mode, in framelayout_default. Its back arrow (CartBackListener) finishes this activity.
 */
public final class CartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Unlike the address book, this replace runs on every create, so a recreated activity
        // always gets a fresh CartFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_default, new CartFragment().newInstance(true, false)).commit();
    }
}
