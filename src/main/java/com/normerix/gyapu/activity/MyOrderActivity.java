/*
 * Shows the user's orders as tabs, with OrderPagerAdapter supplying the pages of a ViewPager and
 * the TabLayout linked to that pager. The starting tab is taken from the intent.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normerix.gyapu.R;

import app.adapter.OrderPagerAdapter;
import app.listener.MyOrderCloseClickListener;

/**
 * The user's orders in three tabs (Active, Cancelled, Completed); the tab to start on comes
 * under "Bundle_from_activity" (the profile's reviews row asks for 2, Completed).
 */
public final class MyOrderActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public OrderPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_order);
        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setTitle("My Orders");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new MyOrderCloseClickListener(this));
        tabLayout = findViewById(R.id.tablayout_myorder);
        viewPager = findViewById(R.id.view_pager_myorder);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // The extra defaults to 0, the first tab. ViewPager clamps an index past the last page to
        // the last one.
        viewPager.setCurrentItem(getIntent().getIntExtra("Bundle_from_activity", 0));
    }
}
