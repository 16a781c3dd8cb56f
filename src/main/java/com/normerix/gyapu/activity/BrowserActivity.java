package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * In-app browser for the FAQ, terms and links.
 */
public final class BrowserActivity extends AppCompatActivity {
}
