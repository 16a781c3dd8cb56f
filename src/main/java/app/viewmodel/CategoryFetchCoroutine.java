/*
 * Runs in the background after categories arrive: it writes the model stored in modelRef to
 * preferences as JSON and then posts the same object to the category view model.
 */
package app.viewmodel;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The background part of CategoryObserver: caches the parsed categories under
 * PREF_CATEGORY_DETAILS, which loadCachedCategory reads when a later request fails, and posts them
 * to categoryResult.
 */
public final class CategoryFetchCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Gives access to the view model, whose context and categoryResult are used in invoke.
     */
    public final CategoryObserver observer;
    /**
     * Holds the parsed model; its element may be null, in which case Gson writes the JSON text
     * "null" to preferences.
     */
    public final Ref.ObjectRef<CategorizedModel> modelRef;

    /**
     * The completion continuation is accepted but not stored.
     */
    public CategoryFetchCoroutine(CategoryObserver observer, Ref.ObjectRef<CategorizedModel> modelRef, Continuation<? super Unit> completion) {
        this.observer = observer;
        this.modelRef = modelRef;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        CategoryViewModel viewModel = observer.viewModel;
        PreferenceManager.getDefaultSharedPreferences(viewModel.context).edit()
                .putString("PREF_CATEGORY_DETAILS", new Gson().toJson(modelRef.element)).apply();
        // postValue can be called from any thread, which fits the background scope this runs in.
        viewModel.categoryResult.postValue(modelRef.element);
        return Unit.INSTANCE;
    }
}
