/*
 * Shows a full-screen onboarding walkthrough built from PaperOnboardingPage slides handed to a
 * PaperOnboardingFragment as a serialized "elements" argument. onCreate builds the slide list,
 * attaches a finish listener to the card and a page-change listener to the fragment. It adds the
 * fragment to the container only on a fresh start. Both listeners are constructed with this
 * activity.
 */
package com.normerix.gyapu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normerix.gyapu.R;
import app.listener.WalkthroughFinishListener;
import app.listener.WalkthroughPageListener;

import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.PaperOnboardingPage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WalkthroughActivity extends AppCompatActivity {

    /**
     * Starts empty for each activity instance and receives exactly two slides in onCreate before
     * being put into the fragment's arguments.
     */
    public ArrayList<PaperOnboardingPage> slides = new ArrayList<>();

    public CardView finishCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_walkthrough);
        View view = findViewById(R.id.card_walkthrough_finish);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.card_walkthrough_finish)");
        this.finishCard = (CardView) view;
        // The listener is constructed with this activity and runs when the card is tapped.
        this.finishCard.setOnClickListener(new WalkthroughFinishListener(this));
        // Each page is built from a title, a body text, a background color parsed from a hex
        // string with Color.parseColor, and two drawable resources.
        PaperOnboardingPage firstSlide = new PaperOnboardingPage("Share & Earn", "We are now open for every new offer for you for the very first time in Nepal in the e-commerce platform.", Color.parseColor("#678FB4"), R.drawable.share, R.drawable.dot);
        PaperOnboardingPage secondSlide = new PaperOnboardingPage("Great to be IMP", "You are the front face of Kartora on Market.You will bridge the gap between Vendor and Kartora.", Color.parseColor("#65B0B4"), R.drawable.imp, R.drawable.dot);
        // The list order is the order the slides are passed on, so firstSlide comes first.
        this.slides.add(firstSlide);
        this.slides.add(secondSlide);
        // After a recreation the restored fragment is kept and gets its page listener again
        PaperOnboardingFragment walkthroughFragment = savedInstanceState == null ? new PaperOnboardingFragment() : (PaperOnboardingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The slide list goes in under the key "elements"; ArrayList is Serializable, which
        // putSerializable requires.
        Bundle b = new Bundle();
        b.putSerializable("elements", this.slides);
        walkthroughFragment.setArguments(b);
        walkthroughFragment.setOnChangeListener(new WalkthroughPageListener(this));
        // On recreation the fragment manager has already put the restored fragment back in the
        // container, so adding it again would put a second copy there.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        // add rather than replace is enough here because this branch only runs on a fresh start,
        // when the container holds no fragment.
        transaction.add(R.id.fragment_container, walkthroughFragment);
        transaction.commit();
    }
}
