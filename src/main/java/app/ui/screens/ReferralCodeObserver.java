/*
 * Reacts to market representative detail updates on the profile screen: stores the latest model on
 * the fragment and shows or hides the referral code section. An absent or empty code hides the
 * container. A non-empty code shows it, fills in the text and starts a delayed transition on the
 * coordinator layout.
 */
package app.ui.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normerix.gyapu.model.mrdetailmodel.Data;
import com.normerix.gyapu.model.mrdetailmodel.MarketRepresentative;
import com.normerix.gyapu.model.mrdetailmodel.MrDetailModel;

import androidx.transition.TransitionManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observes referral code data and shows or hides the referral code.
 */
public final class ReferralCodeObserver implements androidx.lifecycle.Observer<Object> {
    public final ProfileFragment owner;

    public ReferralCodeObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof MrDetailModel){
            MrDetailModel model = (MrDetailModel)value;
            // Stored before any check, so the fragment keeps the model even when it has no
            // referral code.
            owner.mrDetailModel = model;

            Data data = model.getData();
            MarketRepresentative representative = data != null ? data.getMarketRepresentative() : null;
            CharSequence referalCode = representative != null ? representative.getReferalCode() : null;

            // A missing data object, representative or code all collapse to the empty string, so
            // each of those cases hides the section.
            if (referalCode == null) {
                referalCode = "";
            }

            boolean isEmpty = referalCode.length() == 0;
            if (isEmpty) {
                LinearLayout referCodeContainer = owner.referCodeContainer;
                if (referCodeContainer != null) {
                    referCodeContainer.setVisibility(View.GONE);
                }
            } else {
                LinearLayout referCodeContainer = owner.referCodeContainer;
                if (referCodeContainer != null) {
                    referCodeContainer.setVisibility(View.VISIBLE);
                }
                TextView referrerCodeText = owner.referrerCodeText;
                if (referrerCodeText != null) {
                    referrerCodeText.setText(referalCode);
                }
                CoordinatorLayout coordinatorLayout = owner.coordinatorLayout;
                // Throws if the coordinator layout is unbound, but only when a code is shown; the
                // visibility and text changes above are already applied by then.
                Intrinsics.checkNotNull(coordinatorLayout);
                TransitionManager.beginDelayedTransition(coordinatorLayout);
            }
        }
    }
}
