/*
 * Query for the bank fetch: page 1, up to 100 banks, card-payment banks only.
 */
package app.checkout.banking;

import java.util.HashMap;

public class BankQueryParams extends HashMap<String, Object> {
    public BankQueryParams(BankingService bankingService) {
        put("page", Integer.valueOf(1));
        put("page_size", Integer.valueOf(100));
        put("has_cardpayment", Boolean.valueOf(true));
    }
}
