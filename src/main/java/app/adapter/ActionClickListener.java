/*
 * Routes clicks on a billing row to the adapter's ItemListener. BillingAdapter creates one
 * instance per clickable view at bind time, with a type code and the row position. On a click, the
 * stored adapter is cast to BillingAdapter, and its current listener receives the adapter's whole
 * billing model, the position and the clicked view.
 */
package app.adapter;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.listener.ItemListener;

/* Click handler for billing items: type 0 = delete icon, 1 = edit icon, 2 = whole item. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Codes 0 and 1 play a Landing animation on the view before
     * notifying, and code 2 notifies at once.
     */
    public final int type;
    public final int position;
    public final Object adapter;

    public ActionClickListener(int type, int position, Object adapter) {
        this.type = type;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter at click time, so a listener swapped in after
        // binding is the one notified. A null listener makes the click do nothing beyond any
        // animation.
        switch (this.type) {
            case 0: {
                YoYo.with(Techniques.Landing).playOn(view);
                BillingAdapter billingAdapter = (BillingAdapter) this.adapter;
                ItemListener listener = billingAdapter.listener;
                if (listener != null) {
                    listener.onActionClick(billingAdapter.billingModel, this.position, view);
                }
                return;
            }
            case 1: {
                YoYo.with(Techniques.Landing).playOn(view);
                BillingAdapter billingAdapter = (BillingAdapter) this.adapter;
                ItemListener listener = billingAdapter.listener;
                if (listener != null) {
                    listener.onActionClick(billingAdapter.billingModel, this.position, view);
                }
                return;
            }
            case 2: {
                BillingAdapter billingAdapter = (BillingAdapter) this.adapter;
                ItemListener listener = billingAdapter.listener;
                if (listener != null) {
                    listener.onActionClick(billingAdapter.billingModel, this.position, view);
                }
                return;
            }
        }
        throw null;
    }
}
