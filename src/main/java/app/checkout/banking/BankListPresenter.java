/*
 * Runs a bank picker screen. Each load reads the config, resets the view, shows loading and wires
 * the retry action. When connected, it fetches the bank list, maps it and passes it through a
 * subject to an inner subscriber that fills the view. Once banks arrive, clicks open the chosen
 * bank with the current config, and paused search text is counted against the list to toggle a
 * no-match hint. All subscriptions share one CompositeSubscription, and fetch errors reach both
 * the view and the config's checkout listener.
 */
package app.checkout.banking;

import com.khalti.checkOut.EBanking.helper.BankingData;
import com.khalti.checkOut.api.Config;
import com.khalti.utils.EmptyUtil;
import com.khalti.utils.GuavaUtil;
import com.khalti.utils.Store;

import app.checkout.payment.common.ApiProvider;
import app.checkout.payment.common.ErrorCode;

import rx.internal.operators.OperatorDebounceWithTime;
import rx.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeLift;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BankListPresenter implements Presenter {
    /**
     * Fixed at construction; every step reads and drives this view.
     */
    public final BankListView view;
    public BankingService bankingService;
    /**
     * Set anew at the start of each loadBanks call, so bank clicks and error reports use the
     * config read by the most recent load.
     */
    public Config config;
    public CompositeSubscription subscriptions;

    /**
     * The presenter registers itself with the view here, before any load runs.
     */
    public BankListPresenter(BankListView view) {
        this.view = GuavaUtil.checkNotNull(view);
        view.attachPresenter(this);
        this.bankingService = new BankingService();
        this.subscriptions = new CompositeSubscription();
    }

    public void loadBanks() {
        // Read first because the inner subscriber's error path and bank clicks depend on it.
        this.config = Store.getConfig();
        this.view.resetView();
        this.view.setLoading(true);
        HashMap<String, Observable<Void>> actionClicks = this.view.actionClicks();
        CompositeSubscription compositeSubscription = this.subscriptions;
        // A retry click runs the whole load again, including the connectivity check.
        compositeSubscription.add(actionClicks.get("try_again").subscribe((Action1<Void>) click -> onRetry(click)));
        // When offline, no fetch is made and the view shows its no-connection state instead.
        if (this.view.isConnected()) {
            BankingService service = this.bankingService;
            // Connects the fetch subscriber to the subscriber below: whatever list or error the
            // fetch produces is pushed here.
            PublishSubject subject = PublishSubject.create();
            // The fetched bank list is passed on to the subject, which the subscriber below listens to
            service.subscriptions.add(new ApiProvider().wrap(service.api.getBanks("/api/bank/", new BankQueryParams(service))).map(BankListMapper.INSTANCE).subscribe(new BankListSubscriber(service, subject)));
            this.subscriptions.add(subject.subscribe(new Subscriber() {
                private void searchFor(CharSequence charSequence) {
                    BankListPresenter.this.subscriptions.add(BankListPresenter.this.view.countMatches("" + charSequence).subscribe(matches -> updateNoMatch(matches)));
                }

                // A null count is ignored; a count of 0 shows the no-match hint, and any other
                // count hides it.
                private void updateNoMatch(Integer matches) {
                    if (EmptyUtil.isNotNull(matches)) {
                        BankListPresenter.this.view.setNoMatchVisible(matches.intValue() == 0);
                    }
                }

                private void openSelectedBank(HashMap<String, String> selectedBank) {
                    // Builds the bank data from the idx, name, logo and icon entries of the
                    // clicked item's map, plus the config from the latest load.
                    BankListPresenter.this.view.openBank(new BankingData(selectedBank.get("idx"), selectedBank.get("name"), selectedBank.get("logo"), selectedBank.get("icon"), BankListPresenter.this.config));
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    BankListPresenter.this.view.showError(e.getMessage());
                    // The checkout listener gets the bank-list error code along with the same
                    // message shown in the view.
                    BankListPresenter.this.config.getOnCheckOutListener().onError(ErrorCode.FETCH_CARD_BANK_LIST.value, e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    List banks = (List) o;
                    BankListPresenter.this.view.setLoading(false);
                    BankListPresenter.this.view.showBanks(banks);
                    // Search appears only for more than three banks, so 3 banks hide it and 4 show
                    // it.
                    BankListPresenter.this.view.setSearchVisible(banks.size() > 3);
                    // Bank clicks are subscribed only after the list is shown.
                    BankListPresenter.this.subscriptions.add(BankListPresenter.this.view.bankClicks().subscribe(selectedBank -> openSelectedBank(selectedBank)));
                    // Search input goes through a 500 ms time-based operator before matches are counted
                    Observable<CharSequence> searchTextChanges = BankListPresenter.this.view.searchTextChanges();
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    Scheduler scheduler = Schedulers.computation();
                    // A query reaches searchFor only after 500 ms pass with no new text, and it is
                    // delivered on the computation scheduler.
                    OperatorDebounceWithTime operator = new OperatorDebounceWithTime<>(500L, timeUnit, scheduler);
                    Observable<CharSequence> searchQueries = searchTextChanges.lift(operator);
                    BankListPresenter.this.subscriptions.add(searchQueries.subscribe(text -> searchFor(text)));
                }
            }));
        } else {
            this.view.showNoConnection();
        }
    }

    private void onRetry(Void click) {
        loadBanks();
    }
}
