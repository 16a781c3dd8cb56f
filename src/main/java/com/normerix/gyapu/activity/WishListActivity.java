package com.normerix.gyapu.activity;

import android.os.Bundle;

import com.normerix.gyapu.R;
import app.ui.screens.WishListFragment;
import app.util.IntentKeys;

import w.b.k.i;
import w.m.d.a0_2;
import w.m.d.q;

/**
 * Hosts a WishListFragment in framelayout_default and passes true under EXTRA_DATA in its
 * arguments.
 */
public final class WishListActivity extends i {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        new WishListFragment();
        WishListFragment fragment = new WishListFragment();
        Bundle b = new Bundle();
        b.putBoolean(IntentKeys.EXTRA_DATA, true);
        // Arguments must be set before the fragment is added, so they are in place once it
        // attaches.
        fragment.setArguments(b);
        q supportFragmentManager = getSupportFragmentManager();
        a0_2 transaction = null;
        if (supportFragmentManager != null) {
            transaction = new w.m.d.a(supportFragmentManager);
        }
        transaction.j(R.id.framelayout_default, fragment);
        transaction.d();
    }
}
