/*
 * Holds the payment logic-type strings, the product list page size and the display date pattern,
 * plus a helper that writes a value into a LiveData. IntentKeys and ImageUrls reuse several of
 * these values.
 */
package app.util;

import androidx.lifecycle.MutableLiveData;

/**
 * Constants that are not intent keys: payment logic types, the page size and the date pattern.
 */
public final class AppConstants {
    /** Payment logic types, the last part of "cart/payment/&lt;logicType&gt;". */
    public static final String ESEWA_LOGIC_TYPE = "esewa";
    public static final String PURCHASE_LOGIC_TYPE = "khalti";
    /** Items the server returns per page of a product list. */
    public static final int PAGE_SIZE = 10;
    public static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";

    /** Posts a state value (the loading marker) to a LiveData. */
    public static void update(long value, MutableLiveData<Object> liveData) {
        // This uses setValue, not postValue, so the call has to run on the main thread.
        liveData.setValue(value);
    }

    // Calls left where getters were inlined; they do nothing.
    public static void getInstance() {}
    public static void LoadingCartItems() {}

    private AppConstants() {
    }
}
