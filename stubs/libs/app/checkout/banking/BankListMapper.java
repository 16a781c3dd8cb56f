/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: turns the banks from
 * KhaltiApi.getBanks into the SelectorItems the e-banking list shows.
 */
package app.checkout.banking;

import app.checkout.payment.selector.model.SelectorItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public final class BankListMapper implements Func1<List<Map<String, String>>, List<SelectorItem>> {
    public static final BankListMapper INSTANCE = new BankListMapper();

    @Override
    public List<SelectorItem> call(List<Map<String, String>> banks) {
        List<SelectorItem> items = new ArrayList<>();
        for (Map<String, String> bank : banks) {
            items.add(new SelectorItem(bank.get("idx"), bank.get("name"), bank.get("logo"), bank.get("icon")));
        }
        return items;
    }
}
