/*
 * Shows a full-screen two-page walkthrough in a ViewPager with a TabLayout indicator, a skip
 * button and a finish card. onCreate configures two WalkthroughFragment pages, wires up the views,
 * then hands the page list to a FragmentListPagerAdapter that feeds the pager. Both the skip
 * button and the finish card lead to onClick, which opens DashboardActivity and finishes this
 * activity. Page changes go to a WalkthroughPageChangeListener constructed with this activity.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normerix.gyapu.R;
import app.adapter.FragmentListPagerAdapter;
import app.listener.WalkthroughPageChangeListener;
import app.ui.screens.WalkthroughFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class walkthrought2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pages in display order; the pager adapter is built from this list, so its order sets the tab
     * order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter pagerAdapter;

    public AppCompatButton skipButton;

    public RelativeLayout container;

    /**
     * Shares the onClick handler with skipButton; onClick tells the two apart by comparing the
     * clicked view with these fields.
     */
    public CardView finishCard;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_walkthrough);
        // configure takes the new fragment plus a title, a text, an image resource and two ints;
        // both pages pass the same trailing values 0 and 8.
        WalkthroughFragment walkThroughOne = WalkthroughFragment.configure(new WalkthroughFragment(), "Share & Earn", "We are now open for every new offer for you for the very first time in Nepal in the e-commerce platform.", R.drawable.share, 0, 8);
        WalkthroughFragment walkthroughFragment = WalkthroughFragment.configure(new WalkthroughFragment(), "Great to be IMP", "You are the front face of Kartora on Market.You will bridge the gap between Vendor and Kartora.", R.drawable.share, 0, 8);
        ArrayList<Fragment> arrayList = this.fragments;
        // The field is initialized when the activity is constructed, so this check passes and both
        // pages are appended, first page first.
        if (arrayList != null) {
            arrayList.add(walkThroughOne);
            arrayList.add(walkthroughFragment);
        }
        // Views are looked up without the checked lookups used elsewhere, so a missing id leaves
        // the field null; every use below is null-guarded instead of failing.
        this.viewPager = findViewById(R.id.fragment_container);
        this.skipButton = findViewById(R.id.btn_walkthrough_skip);
        this.finishCard = findViewById(R.id.card_walkthrough_finish);
        this.container = findViewById(R.id.container_walkthrough);
        this.tabLayout = findViewById(R.id.tablayout_walkthrough);
        Button button = this.skipButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
        // CardView extends FrameLayout, which is why the card can be held here through that type.
        FrameLayout frameLayout = this.finishCard;
        if (frameLayout != null) {
            frameLayout.setOnClickListener(this);
        }
        ViewPager pager = this.viewPager;
        if (pager != null) {
            pager.addOnPageChangeListener(new WalkthroughPageChangeListener(this));
        }
        TabLayout tabs = this.tabLayout;
        if (tabs != null) {
            // The adapter is set on the pager only afterwards; this order works because the
            // TabLayout listens for adapter changes on the pager it was set up with.
            tabs.setupWithViewPager(this.viewPager);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Built on the support fragment manager, so the page fragments are managed by this
        // activity.
        this.pagerAdapter = new FragmentListPagerAdapter(supportFragmentManager, this.fragments);
        ViewPager pagerView = this.viewPager;
        if (pagerView != null) {
            pagerView.setAdapter(this.pagerAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // finishCard and skipButton both lead to DashboardActivity; any other view returns without
        // doing anything.
        if (Intrinsics.areEqual(v, this.finishCard)) {
            intent = new Intent(this, DashboardActivity.class);
        } else if (!Intrinsics.areEqual(v, this.skipButton)) {
            return;
        } else {
            intent = new Intent(this, DashboardActivity.class);
        }
        startActivity(intent);
        // finish takes the walkthrough off the back stack, so Back from the dashboard does not
        // return to it.
        finish();
    }
}
