/*
 * Hosts a WishListFragment in a generic fragment-container layout and passes it a true boolean
 * under IntentKeys.EXTRA_DATA. The fragment goes in with replace on every onCreate, so each
 * recreation swaps in a fresh instance.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;

import com.normerix.gyapu.R;
import app.ui.screens.WishListFragment;
import app.util.IntentKeys;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class WishListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        WishListFragment fragment = new WishListFragment();
        Bundle b = new Bundle();
        b.putBoolean(IntentKeys.EXTRA_DATA, true);
        // Arguments are set before the transaction commits, while the fragment is not yet
        // attached.
        fragment.setArguments(b);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = null;
        if (supportFragmentManager != null) {
            transaction = supportFragmentManager.beginTransaction();
        }
        // replace removes any fragment the manager restored into the container after a recreation,
        // so only one list is shown.
        transaction.replace(R.id.framelayout_default, fragment);
        transaction.commit();
    }
}
