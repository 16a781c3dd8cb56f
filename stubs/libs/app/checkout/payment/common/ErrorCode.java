/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: the action code reported to
 * OnCheckOutListener.onError when the e-banking bank list can't be fetched.
 */
package app.checkout.payment.common;

public enum ErrorCode {
    FETCH_CARD_BANK_LIST("fetch_card_bank_list");

    public final String value;

    ErrorCode(String value) {
        this.value = value;
    }
}
