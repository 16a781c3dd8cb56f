package app.listener;

import android.widget.EditText;

import com.normerix.gyapu.activity.SearchActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Runnable that puts the value of text.element, cast to String, into the search box when run.
 */
public final class SearchTextSetter implements Runnable {
    public SearchTextSetter(SearchActivity activity, Ref.ObjectRef text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        EditText etSearch = activity.etsearchView;
        // A null etSearch never returns normally.
        if (etSearch != null) {
            etSearch.setText((String) text.element);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etsearchView");
            throw null;
        }
    }

    public final SearchActivity activity;
    public final Ref.ObjectRef text;
}
