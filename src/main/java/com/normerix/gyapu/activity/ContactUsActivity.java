package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact form.
 */
public final class ContactUsActivity extends AppCompatActivity {
}
