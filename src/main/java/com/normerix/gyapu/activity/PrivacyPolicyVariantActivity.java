package com.normerix.gyapu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import app.util.IntentKeys;
import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.PrivacyPolicyClickListener;

/**
 * Menu of four policy links. Each link opens AboutActivity, with EXTRA_ABOUT_TYPE naming the
 * policy to show.
 */
public final class PrivacyPolicyVariantActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView tvDataprivacy;
    public TextView tvCookiePrivacy;
    public TextView tvRefundPrivacy;
    public TextView tvReturnPolicy;
    public Toolbar toolbar;
    public AppCompatButton btnClose;

    @Override
    public void onClick(View view) {
        TextView textView = this.tvDataprivacy;
        Intent intent;
        // Default key. A click on the data-privacy view, or on any view not matched below, opens
        // the data privacy page.
        String aboutType = IntentKeys.DATA_PRIVACY;
        if (textView != null) {
            // Views are compared by identity in a fixed order, and each later field is checked
            // only when the earlier ones did not match. A field that is still null throws
            // UninitializedPropertyAccessException with its name instead of being skipped.
            if (!Intrinsics.areEqual(view, textView)) {
                TextView textView2 = this.tvCookiePrivacy;
                if (textView2 != null) {
                    if (Intrinsics.areEqual(view, textView2)) {
                        aboutType = IntentKeys.COOKIE_POLICY;
                    } else {
                        TextView textView3 = this.tvRefundPrivacy;
                        if (textView3 != null) {
                            if (Intrinsics.areEqual(view, textView3)) {
                                aboutType = IntentKeys.REFUND_POLICY;
                            } else {
                                TextView textView4 = this.tvReturnPolicy;
                                if (textView4 != null) {
                                    if (Intrinsics.areEqual(view, textView4)) {
                                        aboutType = IntentKeys.RETURN_POLICY;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvReturnPolicy");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvRefundPrivacy");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCookiePrivacy");
                    throw null;
                }
            }
            // A new Intent is built on every click, so repeated taps start another AboutActivity
            // each time.
            intent = new Intent(this, AboutActivity.class);
            intent.putExtra(IntentKeys.EXTRA_ABOUT_TYPE, aboutType);
            startActivity(intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvDataprivacy");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policyvariant);

        View findViewById = findViewById(R.id.tv_dataprivacy);
        // If an id is missing from the layout, startup fails here with the lookup expression in
        // the message instead of failing later at first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_dataprivacy)");
        this.tvDataprivacy = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_cookiepolicy);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_cookiepolicy)");
        this.tvCookiePrivacy = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_refundpolicy);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_refundpolicy)");
        this.tvRefundPrivacy = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_returnpolicy);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_returnpolicy)");
        this.tvReturnPolicy = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.toolbar_default);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.toolbar_default)");
        Toolbar toolbar = (Toolbar) findViewById5;
        this.toolbar = toolbar;
        // The toolbar navigation and the close button use the same listener class. They are told
        // apart only by the first argument: 0 here, 1 for the close button.
        toolbar.setNavigationOnClickListener(new PrivacyPolicyClickListener(0, this));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            // The title is set in code and replaces any title set on the toolbar in the layout.
            toolbar2.setTitle("Privacy Policy");
            View findViewById6 = findViewById(R.id.btn_close);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.btn_close)");
            this.btnClose = (AppCompatButton) findViewById6;
            // Every field below was assigned a checked non-null view just above. The else branches
            // can only be reached if a field is cleared in between, and then they throw naming
            // that field.
            TextView textView = this.tvDataprivacy;
            if (textView != null) {
                textView.setOnClickListener(this);
                TextView textView2 = this.tvCookiePrivacy;
                if (textView2 != null) {
                    textView2.setOnClickListener(this);
                    TextView textView3 = this.tvRefundPrivacy;
                    if (textView3 != null) {
                        textView3.setOnClickListener(this);
                        TextView textView4 = this.tvReturnPolicy;
                        if (textView4 != null) {
                            textView4.setOnClickListener(this);
                            AppCompatButton appCompatButton = this.btnClose;
                            if (appCompatButton != null) {
                                // The close button is wired last, so reaching this line means all
                                // four links already route clicks to this activity.
                                appCompatButton.setOnClickListener(new PrivacyPolicyClickListener(1, this));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btnClose");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvReturnPolicy");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRefundPrivacy");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCookiePrivacy");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvDataprivacy");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }
}
