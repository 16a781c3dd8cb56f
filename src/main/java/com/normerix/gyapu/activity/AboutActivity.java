package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static page: terms, about us, or the policy named by EXTRA_ABOUT_TYPE.
 */
public final class AboutActivity extends AppCompatActivity {
}
