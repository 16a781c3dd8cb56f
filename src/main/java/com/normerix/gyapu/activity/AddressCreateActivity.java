package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Creates or edits a shipping or billing address.
 */
public final class AddressCreateActivity extends AppCompatActivity {
}
