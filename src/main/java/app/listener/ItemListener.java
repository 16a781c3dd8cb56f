/*
 * Lets list adapters report row clicks, paging and selection to one screen, with defaults so that
 * a screen only has to implement onItemClick.
 */
package app.listener;

import android.view.View;

/**
 * Callback of the list adapters: a row was clicked, or the loader footer asks for the next page.
 */
public interface ItemListener {

    /**
     * model may be a whole list model or a single item, as OrdersAdapter sends both; position is
     * the one captured at bind time.
     */
    void onItemClick(Object model, int position, View view);

    /** Lists without paging never ask for a page. */
    default void loadPage(int page) {
    }

    /** The row actions of the address list (delete, edit, row) are item clicks. */
    default void onActionClick(Object model, int position, View view) {
        onItemClick(model, position, view);
    }

    /**
     * Does nothing unless a screen overrides it.
     */
    default void onSelectionChanged(int position) {
    }
}
