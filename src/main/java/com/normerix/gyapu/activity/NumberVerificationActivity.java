package com.normerix.gyapu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Mobile number verification by OTP.
 */
public final class NumberVerificationActivity extends AppCompatActivity {
}
