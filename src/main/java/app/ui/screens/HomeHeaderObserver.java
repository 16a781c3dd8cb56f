package app.ui.screens;

import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeHeaderAdapter;
import com.normerix.gyapu.model.homeheader.HomeHeaderModel;

import java.util.Objects;

/**
 * Observes the home header data and populates the header list at the top of the
 * home screen.
 *
 * On first data arrival a new [HomeHeaderAdapter] is created; on later arrivals the
 * existing adapter's data is swapped in-place on the main handler.
 *
 * The RecyclerView is hidden (View.GONE) on errors and other non-header values, and
 * shown whenever valid data arrives.
 */
public final class HomeHeaderObserver implements Observer<Object> {

    public final HomeFragment owner;

    public HomeHeaderObserver(HomeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * A HomeHeaderModel with null or empty data is ignored entirely: the layout helper is not
     * hidden and visibility is unchanged. Errors and any other values hide the list.
     */
    @Override
    public void onChanged(Object t) {
        if (t instanceof HomeHeaderModel) {
            if (((HomeHeaderModel) t).getData() != null && ((HomeHeaderModel) t).getData().size() > 0) {
                if (owner.layoutHelper != null) owner.layoutHelper.hide();
                // VISIBLE is set when the adapter is first created, and for later models before
                // the posted swap, so a list hidden by an earlier error shows again.
                if (owner.headerAdapter == null) {
                    owner.headerAdapter = new HomeHeaderAdapter(Objects.requireNonNull(owner.getContext()), (HomeHeaderModel) t);
                    if (owner.headerRecyclerView != null) {
                        owner.headerRecyclerView.setVisibility(android.view.View.VISIBLE);
                        owner.headerRecyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(owner.getContext()), RecyclerView.VERTICAL, false));
                        owner.headerRecyclerView.setAdapter(owner.headerAdapter);
                    }

                } else {
                    if (owner.headerRecyclerView != null) owner.headerRecyclerView.setVisibility(android.view.View.VISIBLE);
                    // The Handler binds to the calling thread's looper. The new model is applied
                    // later as a posted message.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            HomeHeaderAdapter headerAdapter = owner.headerAdapter;
                            if (headerAdapter != null) {
                                // This adapter is given the whole model, not just its data list.
                                headerAdapter.headerModel = (HomeHeaderModel) t;
                                headerAdapter.notifyDataSetChanged();
                            }
                        }
                    };
                    handler.post(r);
                }
            }
        } else if (t instanceof Throwable) {
            if (owner.headerRecyclerView != null)
                owner.headerRecyclerView.setVisibility(android.view.View.GONE);
        } else {
            if (owner.headerRecyclerView != null)
                owner.headerRecyclerView.setVisibility(android.view.View.GONE);
        }

    }
}
