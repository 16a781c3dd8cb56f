/*
 * Binds a cart screen's address section to an AddressListener. The constructor stores the context,
 * root view and listener, and reads the stored "auth" preference into authToken. It then finds the
 * address containers and text views under the root by resource id, creates an AddressLookup, and
 * registers itself as click handler on four of those views. onClick maps the tapped view to one
 * listener call. The two visibility setters show or hide the delivery options and billing
 * containers, and do nothing when that view was not found.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

public final class CartAddressView implements android.view.View.OnClickListener {

    public Context context;

    public android.view.View view;

    public AddressListener listener;

    /**
     * Starts as the empty string and keeps it when the "auth" key is missing or the preference
     * read throws.
     */
    public String authToken;

    @Override
    public void onClick(android.view.View v) {


        // Views are matched with Intrinsics.areEqual against the stored fields, so a tap on any
        // other view makes no call. The null checks guard the listener field, which is public and
        // can be set to null after construction even though the constructor rejects null.
        if(Intrinsics.areEqual(v, this.noAddressLayout))  {
            if(this.listener != null) {

                this.listener.onAddAddress();
            }

        } else {
            app.util.AddressType type;
            // Both change buttons pass true, while the bill-to-different container passes billing
            // with false, so the boolean tells a change-button tap apart from that container's
            // tap.
            if(Intrinsics.areEqual(v, this.shippingChangeButton)) {
                if(this.listener != null) {
                    type = app.util.AddressType.shipping;

                    this.listener.onAddressAction(type, true);
                }

            } else if(Intrinsics.areEqual(v, this.billingChangeButton)) {
                if(this.listener != null) {
                    type = app.util.AddressType.billing;

                    this.listener.onAddressAction(type, true);
                }

            } else if(Intrinsics.areEqual(v, this.billToDifferentLayout))  {
                if(this.listener != null) {
                    type = app.util.AddressType.billing;

                    this.listener.onAddressAction(type, false);
                }

            }
        }
    }

    /**
     * This and the view fields below stay null when the root is null or the id is not in its
     * layout, so every use checks them first.
     */
    public android.widget.LinearLayout deliveryOptionsLayout;

    public android.widget.LinearLayout noAddressLayout;

    public android.widget.LinearLayout shippingAddressLayout;

    public android.widget.LinearLayout billingAddressLayout;

    public android.widget.LinearLayout billToDifferentLayout;

    public android.widget.TextView shippingTitle;

    public android.widget.TextView billingTitle;

    public android.widget.TextView billingDetail;

    public android.widget.TextView shippingDetail;

    public android.widget.TextView billingChangeButton;

    public android.widget.TextView shippingChangeButton;

    public app.util.AddressLookup locationLookup;

    public String infoText;

    /**
     * Takes a View visibility constant such as View.GONE and applies it unchanged.
     */
    public final void setDeliveryOptionsVisibility(int visibility) {
        if(this.deliveryOptionsLayout != null) {
            this.deliveryOptionsLayout.setVisibility(visibility);
        }
    }

    public final void setBillingVisibility(int visibility) {
        if(this.billingAddressLayout != null) {
            this.billingAddressLayout.setVisibility(visibility);
        }
    }


    /**
     * Throws at once if context, mView or listener is null, before any field is set.
     */
    public CartAddressView(Context context, android.view.View mView, boolean billingVariable, AddressListener listener) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(mView, "mView");

        Intrinsics.checkNotNullParameter(listener, "listener");

        this.context = context;
        this.view = mView;
        this.listener = listener;
        this.authToken = "";


        Context contextVar = this.context;

        Intrinsics.checkNotNull(contextVar);
        Intrinsics.checkNotNullParameter(contextVar, "context");

        // Any exception from reading preferences is swallowed, leaving authToken as the empty
        // string.
        try {
            String storedAuth = PreferenceManager.getDefaultSharedPreferences(contextVar).getString("auth", "");
            if(storedAuth != null) {
                this.authToken = storedAuth;
            }
        } catch (Exception e) {

        }

        // Each lookup rereads this.view and yields null when it is null, so a null root leaves
        // every view field null and no click handlers get registered.
        android.view.View root = this.view;
        this.deliveryOptionsLayout =
                root != null ? root.findViewById(R.id.container_deliveryoptions) : null;
        root = this.view;
        this.noAddressLayout =
                root != null ? root.findViewById(R.id.container_no_address) : null;
        root = this.view;
        this.shippingAddressLayout =
                root != null ? root.findViewById(R.id.container_address_detail_shipping) : null;
        root = this.view;
        this.billingAddressLayout =
                root != null ? root.findViewById(R.id.container_address_detail_billing) : null;
        root = this.view;
        this.billToDifferentLayout =
                root != null ? root.findViewById(R.id.container_bill_to_different_location)
                        : null;
        root = this.view;
        this.shippingTitle =
                root != null ? root.findViewById(R.id.tv_cart_address_title_shipping) : null;
        root = this.view;
        this.billingTitle =
                root != null ? root.findViewById(R.id.tv_cart_address_title_billing) : null;
        root = this.view;
        this.billingDetail =
                root != null ? root.findViewById(R.id.tv_cart_location_detail_billing) : null;
        root = this.view;
        this.shippingDetail =
                root != null ? root.findViewById(R.id.tv_cart_location_detail_shipping) : null;
        root = this.view;
        this.billingChangeButton =
                root != null ? root.findViewById(R.id.tv_cart_location_change_billing) : null;
        root = this.view;

        this.shippingChangeButton = root != null ? root.findViewById(R.id.tv_cart_location_change_shipping) : null;

        locationLookup = new app.util.AddressLookup(this.context);


        // Only these four views get this object as click handler; the titles and detail texts
        // never reach onClick.
        if(this.noAddressLayout != null) {
            this.noAddressLayout.setOnClickListener(this);
        }

        if(this.shippingChangeButton != null) {
            this.shippingChangeButton.setOnClickListener(this);
        }

        if(this.billingChangeButton != null) {
            this.billingChangeButton.setOnClickListener(this);
        }

        if(billToDifferentLayout != null) {
            this.billToDifferentLayout.setOnClickListener(this);
        }

    }

}
