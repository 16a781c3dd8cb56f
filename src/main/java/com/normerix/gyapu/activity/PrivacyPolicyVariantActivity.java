/*
 * Shows links to four policy pages and opens AboutActivity with the IntentKeys type of the page
 * that was tapped. onCreate binds the four TextViews, the toolbar and a close button, then makes
 * this activity the click listener of each link. onClick maps the clicked view back to a type. The
 * fields follow the lateinit pattern through kotlin Intrinsics: reading one that is still null
 * throws UninitializedPropertyAccessException instead of doing nothing. onClick therefore depends
 * on onCreate having assigned all four links.
 */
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

public final class PrivacyPolicyVariantActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView tvDataprivacy;
    public TextView tvCookiePrivacy;
    public TextView tvRefundPrivacy;
    public TextView tvReturnPolicy;
    public Toolbar toolbar;
    public AppCompatButton btnClose;

    /**
     * Compares the clicked view against the links in a fixed order: data privacy, cookie, refund,
     * return. A link field is null-checked only when control reaches it, so a click on the cookie
     * link never reads tvRefundPrivacy or tvReturnPolicy.
     */
    @Override
    public void onClick(View view) {
        TextView textView = this.tvDataprivacy;
        Intent intent;
        // This default stays in place when the data privacy link is tapped, and also when the view
        // matches none of the four links.
        String aboutType = IntentKeys.DATA_PRIVACY;
        if (textView != null) {
            if (!Intrinsics.areEqual(view, textView)) {
                TextView cookieLink = this.tvCookiePrivacy;
                if (cookieLink != null) {
                    if (Intrinsics.areEqual(view, cookieLink)) {
                        aboutType = IntentKeys.COOKIE_POLICY;
                    } else {
                        TextView refundLink = this.tvRefundPrivacy;
                        if (refundLink != null) {
                            if (Intrinsics.areEqual(view, refundLink)) {
                                aboutType = IntentKeys.REFUND_POLICY;
                            } else {
                                TextView returnLink = this.tvReturnPolicy;
                                if (returnLink != null) {
                                    if (Intrinsics.areEqual(view, returnLink)) {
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
            // Every click that gets past the null checks reaches this point, so each one launches
            // exactly one AboutActivity.
            intent = new Intent(this, AboutActivity.class);
            // AboutActivity gets the page type from this extra; for example, tapping the refund
            // link sends IntentKeys.REFUND_POLICY.
            intent.putExtra(IntentKeys.EXTRA_ABOUT_TYPE, aboutType);
            startActivity(intent);
            return;
        }
        // Reached only when tvDataprivacy is still null, that is, before onCreate has assigned it.
        Intrinsics.throwUninitializedPropertyAccessException("tvDataprivacy");
        throw null;
    }

    /**
     * Each view lookup is checked for null at once. A layout that lacks one of these ids fails
     * here, with the id in the message, instead of later in onClick.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policyvariant);

        View findViewById = findViewById(R.id.tv_dataprivacy);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_dataprivacy)");
        this.tvDataprivacy = (TextView) findViewById;
        View cookiePolicyView = findViewById(R.id.tv_cookiepolicy);
        Intrinsics.checkNotNullExpressionValue(cookiePolicyView, "findViewById(R.id.tv_cookiepolicy)");
        this.tvCookiePrivacy = (TextView) cookiePolicyView;
        View refundPolicyView = findViewById(R.id.tv_refundpolicy);
        Intrinsics.checkNotNullExpressionValue(refundPolicyView, "findViewById(R.id.tv_refundpolicy)");
        this.tvRefundPrivacy = (TextView) refundPolicyView;
        View returnPolicyView = findViewById(R.id.tv_returnpolicy);
        Intrinsics.checkNotNullExpressionValue(returnPolicyView, "findViewById(R.id.tv_returnpolicy)");
        this.tvReturnPolicy = (TextView) returnPolicyView;
        View toolbarView = findViewById(R.id.toolbar_default);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar_default)");
        Toolbar toolbar = (Toolbar) toolbarView;
        this.toolbar = toolbar;
        // One listener class serves both the toolbar navigation and the close button. They are
        // told apart by the first argument: 0 here and 1 for the close button below.
        toolbar.setNavigationOnClickListener(new PrivacyPolicyClickListener(0, this));
        Toolbar titleToolbar = this.toolbar;
        if (titleToolbar != null) {
            // The title is a fixed English literal, not a string resource.
            titleToolbar.setTitle("Privacy Policy");
            View closeButtonView = findViewById(R.id.btn_close);
            Intrinsics.checkNotNullExpressionValue(closeButtonView, "findViewById(R.id.btn_close)");
            // The close button is looked up inside the same null-check chain that then registers
            // all the listeners.
            this.btnClose = (AppCompatButton) closeButtonView;
            TextView textView = this.tvDataprivacy;
            if (textView != null) {
                // The links are registered only after every field is assigned, so when onClick
                // runs all four are non-null and none of its throw branches is taken.
                textView.setOnClickListener(this);
                TextView cookieLink = this.tvCookiePrivacy;
                if (cookieLink != null) {
                    cookieLink.setOnClickListener(this);
                    TextView refundLink = this.tvRefundPrivacy;
                    if (refundLink != null) {
                        refundLink.setOnClickListener(this);
                        TextView returnLink = this.tvReturnPolicy;
                        if (returnLink != null) {
                            returnLink.setOnClickListener(this);
                            AppCompatButton appCompatButton = this.btnClose;
                            if (appCompatButton != null) {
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
