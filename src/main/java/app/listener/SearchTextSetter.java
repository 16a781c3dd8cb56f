package app.listener;

import android.widget.EditText;

import com.normerix.gyapu.activity.SearchActivity;

import z.s.c.j;
import z.s.c.s;

/**
 * Runnable that puts the value of text.e, cast to String, into the search box when run.
 */
public final class SearchTextSetter implements Runnable {
    public SearchTextSetter(SearchActivity activity, s text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        EditText etSearch = activity.etSearch;
        // A null etSearch never returns normally.
        if (etSearch != null) {
            etSearch.setText((String) text.e);
        } else {
            j.k("etsearchView");
            throw null;
        }
    }

    public final SearchActivity activity;
    public final s text;
}
