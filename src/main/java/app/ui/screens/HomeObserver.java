package app.ui.screens;

import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeAdapter;
import app.ui.common.ErrorViewHelper;
import com.normerix.gyapu.model.home.HomeModel;

import java.util.Objects;

/**
 * Observes the home data and populates the product list ([HomeAdapter]) shown in the
 * main content area of the home screen.
 *
 * On first data arrival a new [HomeAdapter] is created. On subsequent arrivals
 * the existing adapter's list is swapped in-place on the main handler and the
 * adapter is notified of the change.
 *
 * After processing, [HomeFragment.setLoading] is always called with `false` so the
 * pull-to-refresh spinner stops (whether data arrived or an error occurred).
 */
public final class HomeObserver implements Observer<Object> {

    public final HomeFragment owner;

    public HomeObserver(HomeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * A HomeModel fills the list, and a Throwable shows the error layout. Any other value,
     * including null, shows the empty state.
     */
    @Override
    public void onChanged(Object t) {
        if (t instanceof HomeModel) {
            // Only the first model creates the adapter and layout manager. Later models replace
            // the adapter's list, so the layout manager is set once.
            if (owner.productAdapter == null) {
                owner.productAdapter = new HomeAdapter(Objects.requireNonNull(owner.getContext()), ((HomeModel) t).getData());

                if (owner.productRecyclerView != null) {
                    owner.productRecyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(owner.getContext()), RecyclerView.VERTICAL, false));
                    owner.productRecyclerView.setAdapter(owner.productAdapter);
                }
            } else {
                // new Handler() binds to the calling thread's looper and throws on a thread
                // without one. The list swap runs later as a posted message, not inside this call.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        HomeAdapter homeAdapter = owner.productAdapter;
                        if (homeAdapter != null) {

                            // A null data list throws here, inside the posted runnable rather than
                            // in onChanged().
                            homeAdapter.datums = Objects.requireNonNull(((HomeModel) t).getData());
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                };
                handler.post(r);

            }
        } else if (t instanceof Throwable) {
            if (owner.layoutHelper != null)
                ErrorViewHelper.showError(owner.layoutHelper, (Throwable) t, 0, 2);
        } else {
            if (owner.layoutHelper != null)
                ErrorViewHelper.showEmpty(owner.layoutHelper, null, 0, 3);
        }

        // Runs after every branch, so the spinner stops even before the posted swap has run.
        owner.setLoading(false);

    }
}
