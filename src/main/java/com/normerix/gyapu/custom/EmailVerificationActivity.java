package com.normerix.gyapu.custom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Email verification.
 */
public final class EmailVerificationActivity extends AppCompatActivity {
}
