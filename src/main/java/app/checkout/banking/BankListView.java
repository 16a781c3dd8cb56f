/*
 * Defines what the presenter needs from the bank list screen: display calls such as loading,
 * banks, errors and hints, and streams of retry clicks, bank clicks and search text, plus match
 * counts for a query.
 */
package app.checkout.banking;

import com.khalti.checkOut.EBanking.helper.BankingData;

import app.checkout.payment.selector.model.SelectorItem;

import rx.Observable;

import java.util.HashMap;
import java.util.List;

public interface BankListView {
    void attachPresenter(Presenter presenter);

    void showBanks(List<SelectorItem> items);

    void openBank(BankingData data);

    boolean isConnected();

    void showError(String message);

    Observable<Integer> countMatches(String query);

    Observable<CharSequence> searchTextChanges();

    void setLoading(boolean loading);

    /**
     * The presenter looks up the "try_again" entry of this map to react to retry clicks.
     */
    HashMap<String, Observable<Void>> actionClicks();

    Observable<HashMap<String, String>> bankClicks();

    void resetView();

    void showNoConnection();

    void setSearchVisible(boolean visible);

    void setNoMatchVisible(boolean visible);
}
