package com.normerix.gyapu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.normerix.gyapu.R;
import app.listener.WalkthroughFinishListener;
import app.listener.WalkthroughPageListener;

import h.q.a.g;
import h.q.a.h_2;

import java.util.ArrayList;

import w.b.k.i;
import w.m.d.a0_2;
import w.m.d.q;

import z.s.c.j;

/**
 * Builds two walkthrough slides and hands them to a fragment placed in fragment_container. The
 * finish card and page changes report back through listeners bound to this activity.
 */
public final class WalkthroughActivity extends i {

    public ArrayList<h_2> slides = new ArrayList<>();

    public CardView finishCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_walkthrough);
        View view = findViewById(R.id.card_walkthrough_finish);
        j.d(view, "findViewById(R.id.card_walkthrough_finish)");
        this.finishCard = (CardView) view;
        CardView cardView = this.finishCard;
        cardView.setOnClickListener(new WalkthroughFinishListener(this));
        h_2 firstFragment = new h_2("Share & Earn", "We are now open for every new offer for you for the very first time in Nepal in the e-commerce platform.", Color.parseColor("#678FB4"), R.drawable.share, R.drawable.dot);
        h_2 secondFragment = new h_2("Great to be IMP", "You are the front face of Kartora on Market.You will bridge the gap between Vendor and Kartora.", Color.parseColor("#65B0B4"), R.drawable.imp, R.drawable.dot);
        Color.parseColor("#9B90BC");
        // The list order is the order the slides are passed on, so firstFragment comes first.
        this.slides.add(firstFragment);
        this.slides.add(secondFragment);
        ArrayList<h_2> arrayList = this.slides;
        g walkthroughFragment = new g();
        Bundle b = new Bundle();
        // The list goes into the arguments as a Serializable, so every slide in it must be
        // serializable too, or saving the fragment state fails.
        b.putSerializable("elements", arrayList);
        walkthroughFragment.setArguments(b);
        walkthroughFragment.e = new WalkthroughPageListener(this);
        q supportFragmentManager = getSupportFragmentManager();
        a0_2 transaction = new w.m.d.a(supportFragmentManager);
        j.d(transaction, "supportFragmentManager.beginTransaction()");
        transaction.b(R.id.fragment_container, walkthroughFragment);
        transaction.d();
    }
}
