/*
 * Changes a SearchActivity by writing its fields directly. A toggle keeps the ViewMode in
 * viewType, the ivViewType icon, the rvSearchResults layout manager and the adapter's view type in
 * step. ic_grid is set in list mode and ic_view_list in grid mode. Type 1 calls clearFilters on
 * filterDialog and does nothing when filterDialog is null.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ViewMode;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.SearchActivity;

/**
 * Type 0 toggles grid and list, 1 opens the filter dialog when a helper exists, 2 finishes, and 3 empties
 * the search field. Other types throw NullPointerException.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        throw null;
                    }
                    // Clearing the Editable in place empties etsearchView without setting new
                    // text, and a null Editable is skipped.
                    Editable text = ((SearchActivity) this.target).etsearchView.getText();
                    if (text != null) {
                        text.clear();
                    }
                } else {
                    ((SearchActivity) this.target).finish();
                }
            } else if (((SearchActivity) this.target).filterDialog != null) {
                ((SearchActivity) this.target).filterDialog.clearFilters();
            }
        } else if (((SearchActivity) this.target).viewType == ViewMode.grid) {
            ((SearchActivity) this.target).viewType = ViewMode.list;
            ((SearchActivity) this.target).ivViewType.setImageResource(R.drawable.ic_grid);
            ((SearchActivity) this.target).rvSearchResults.setLayoutManager(new LinearLayoutManager((SearchActivity) this.target, LinearLayoutManager.VERTICAL, false));
            // A new vertical LinearLayoutManager is built on each switch to list, while the grid
            // branch reuses the activity's gridLayoutManager.
            if (((SearchActivity) this.target).productSearchAdapter != null) {
                ((SearchActivity) this.target).productSearchAdapter.setViewType(ViewMode.list);
            }
        } else {
            ((SearchActivity) this.target).viewType = ViewMode.grid;
            ((SearchActivity) this.target).ivViewType.setImageResource(R.drawable.ic_view_list);
            ((SearchActivity) this.target).rvSearchResults.setLayoutManager(((SearchActivity) this.target).gridLayoutManager);
            // Without an adapter, only viewType, the icon and the layout manager change.
            if (((SearchActivity) this.target).productSearchAdapter != null) {
                ((SearchActivity) this.target).productSearchAdapter.setViewType(ViewMode.grid);
            }
        }
    }

    /**
     * target must be a SearchActivity whose ivViewType, rvSearchResults and etsearchView are set
     * before the matching clicks, since they are used without null checks.
     */
    public SearchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
