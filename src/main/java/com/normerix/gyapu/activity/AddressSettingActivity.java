package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Address book.
 */
public final class AddressSettingActivity extends AppCompatActivity {
}
