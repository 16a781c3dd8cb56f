/*
 * Debounces typing in SearchActivity's search box. Each change restarts an 800 ms CountDownTimer,
 * and only when it runs out does the watcher reset the held results, toggle the clear icon and ask
 * SearchViewModel for a search. The timer is the one piece of state kept between keystrokes.
 */
package app.listener;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.normerix.gyapu.activity.SearchActivity;
import app.viewmodel.SearchViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Cancelling the pending timer means only the last keystroke of a burst triggers a search;
        // e.g. keys 300 ms apart fire once, 800 ms after the last one.
        if (timer != null) {
            timer.cancel();
        }
        // debounce: search only once typing has paused
        timer = new CountDownTimer(800, 700) {
            // Reads editable when the timer ends, not when it started; the 700 ms tick interval
            // has no effect because onTick is empty.
            public void onFinish() {
                CharSequence query = editable;
                boolean conditionResult = query == null || query.length() == 0;
                if (!conditionResult) {
                    // Clearing productSearchModel makes SearchStateObserver treat the coming
                    // result as a fresh first page.
                    activity.productSearchModel = null;
                    if (activity.ivClearAll != null) {
                        activity.ivClearAll.setVisibility(View.VISIBLE);
                    } else {
                        // Thrown, naming the property, when ivClearAll or searchViewModel is still
                        // unassigned.
                        Intrinsics.throwUninitializedPropertyAccessException("ivClearAll");
                        throw null;
                    }
                    SearchViewModel searchViewModel = activity.searchViewModel;
                    if (searchViewModel != null) {
                        SearchViewModel.search(searchViewModel, editable.toString(), null, 0, 6);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
                        throw null;
                    }
                } else {
                    // An empty box still searches, with an empty query, and hides the clear icon.
                    activity.productSearchModel = null;
                    SearchViewModel searchViewModel = activity.searchViewModel;
                    if (searchViewModel != null) {
                        SearchViewModel.search(searchViewModel, "", null, 0, 6);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("searchViewModel");
                        throw null;
                    }
                    if (activity.ivClearAll != null) {
                        activity.ivClearAll.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ivClearAll");
                        throw null;
                    }
                }
            }

            public void onTick(long l) {
            }
        }.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public CountDownTimer timer;
    public final SearchActivity activity;

}
