/*
 * Shows a one-button screen whose button opens a store details page through an ACTION_VIEW intent
 * built from a market: URI. onCreate registers the activity itself as the button's click listener,
 * and onClick acts only when the clicked view's id matches that button.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.normerix.gyapu.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateApp extends AppCompatActivity implements View.OnClickListener {

    public Button updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app);
        View view = findViewById(R.id.btn_update_app);
        // checkNotNullExpressionValue throws a NullPointerException that names this lookup if the
        // id is not in the inflated layout.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_update_app)");
        this.updateButton = (Button) view;
        Button button = this.updateButton;
        // The field was just assigned a checked, non-null view, so the else branch, which mirrors
        // a lateinit access check, is not reached here.
        if (button != null) {
            button.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("updateButton");
            throw null;
        }
    }

    @Override
    public void onClick(View v) {
        Integer viewId;
        if (v != null) {
            viewId = Integer.valueOf(v.getId());
        } else {
            viewId = null;
        }
        // A null view gives a null id, so the test short-circuits and nothing starts.
        if (viewId != null && viewId.intValue() == R.id.btn_update_app) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.marketplace")));
        }
    }
}
