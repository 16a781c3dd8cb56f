/*
 * Hosts the address list fragment and, when the screen was opened to pick, turns the tapped
 * address into a result for the caller. onCreate reads the pick flag and address type from the
 * starting intent; onAddressPicked relies on both being set by then.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.billing.Datum;

import app.ui.screens.BillingFragment;
import app.util.AddressType;
import app.util.IntentKeys;
import app.viewmodel.AddressViewModel;

/**
 * Address book: hosts BillingFragment. Started by the cart with ADDRESS_EDIT and ADDRESS_TYPE, a
 * tapped address is returned under RESULT_PUSH_EXTRA as {<type>: address}; from the profile
 * settings the book only lists, adds, edits and deletes.
 */
public final class AddressSettingActivity extends AppCompatActivity {
    /**
     * Read from ADDRESS_EDIT in onCreate and false when that extra is absent, in which case
     * onAddressPicked returns without setting a result.
     */
    public boolean pickMode;
    public AddressType addressType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        pickMode = getIntent().getBooleanExtra(IntentKeys.ADDRESS_EDIT, false);
        // May be null if the caller sent no type; onAddressPicked then keys the result as
        // shipping.
        addressType = (AddressType) getIntent().getSerializableExtra(IntentKeys.ADDRESS_TYPE);
        // Adding the fragment only on a fresh start keeps a restored fragment from getting a
        // second copy stacked with it after rotation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_default, new BillingFragment()).commit();
        }
    }

    public void onAddressPicked(Datum datum) {
        if (!pickMode) {
            return;
        }
        JsonObject result = new JsonObject();
        // The address goes through Gson into a JSON tree, is reshaped by toCheckoutAddress and
        // stored under the enum's name; with no type given the result reads {"shipping": {...}}.
        result.add((addressType != null ? addressType : AddressType.shipping).name(),
                AddressViewModel.toCheckoutAddress(new Gson().toJsonTree(datum).getAsJsonObject()));
        setResult(RESULT_OK, new Intent().putExtra(IntentKeys.RESULT_PUSH_EXTRA, result.toString()));
        finish();
    }
}
