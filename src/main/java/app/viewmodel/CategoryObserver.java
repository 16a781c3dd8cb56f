package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.normerix.gyapu.activity.DashboardActivity;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * CategoryObserver
 * <p>
 * Observer class for handling the result of Category API call
 * Receives the data from the API and broadcast it
 * Handles the errors using an alternative cached data
 * if error occurs
 * </p>
 */
public final class CategoryObserver extends DisposableSingleObserver<Object> {
    public final CategoryViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            Ref.ObjectRef modelRef = new Ref.ObjectRef<>();
            CategorizedModel categorizedModel = new Gson().fromJson(response, CategorizedModel.class);
            modelRef.element = categorizedModel;
            // The parsed model is stored in the static DashboardActivity field before the
            // coroutine starts, so it is there even if later work fails.
            DashboardActivity.categorizedModel = categorizedModel;
            // hand the parsed model to a background coroutine
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CategoryFetchCoroutine(this, modelRef, null));
        } catch (Exception e) {
            // A parse failure posts the message as a Throwable to categoryResult. The cached fallback is
            // tried only on a request error, not here.
            CategoryViewModel categoryViewModel = this.viewModel;
            MutableLiveData<Object> categoryResult = categoryViewModel.categoryResult;
            if (categoryResult != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = categoryViewModel.context;
                Intrinsics.checkNotNull(context);
                categoryResult.setValue(new Throwable(clientFactory.getErrorMessage(e, context)));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        // On a request error the cached copy is tried first. The message is posted only when no
        // cache was loaded, so observers get either a model or a Throwable.
        if (!this.viewModel.loadCachedCategory()) {
            CategoryViewModel categoryViewModel = this.viewModel;
            MutableLiveData<Object> categoryResult = categoryViewModel.categoryResult;
            if (categoryResult != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = categoryViewModel.context;
                Intrinsics.checkNotNull(context);
                categoryResult.setValue(new Throwable(clientFactory.getErrorMessage(throwable, context)));
            }
        }
    }

    public CategoryObserver(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }
}
