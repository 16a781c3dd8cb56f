package app.ui.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Fires when the user swipes down to reload the home screen.
 *
 * Both loading flags are set before the refresh is triggered.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment owner;

    public HomeRefreshListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The view model is re-read before each of the three calls. If it is null, the swipe changes
     * no flags and triggers no refresh.
     */
    @Override
    public void onRefresh() {
        if (owner.homeViewModel != null)
            owner.homeViewModel.setLoading(true);
        if (owner.homeViewModel != null)
            owner.homeViewModel.setRefreshing(true);
        if (owner.homeViewModel != null)
            owner.homeViewModel.refresh();
    }
}
