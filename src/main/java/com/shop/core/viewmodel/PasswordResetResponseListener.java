/*
 * An RxJava single observer that writes either the raw JSON response or a wrapped error into the
 * responseLiveData of the ProfileViewModel given at construction. Whatever watches that LiveData
 * therefore sees success and failure in one stream and must tell them apart by type. Both
 * callbacks call setValue, so the Single has to be observed on the main thread.
 */
package com.shop.core.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import app.viewmodel.ProfileViewModel;
import com.google.gson.JsonObject;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the password-reset request's response to the ProfileViewModel's responseLiveData; errors
 * arrive there through wrapError.
 */
public final class PasswordResetResponseListener extends DisposableSingleObserver {
    public final ProfileViewModel viewModel;

    @Override
    public void onSuccess(Object value) {
        JsonObject response = (JsonObject) value;
        // A null response throws here, before anything is posted.
        Intrinsics.checkNotNullParameter(response, "t");
        MutableLiveData<Object> data = this.viewModel.responseLiveData;
        // When responseLiveData is null, the result is dropped without any signal.
        if (data != null) {
            data.setValue(response);
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        MutableLiveData<Object> data = this.viewModel.responseLiveData;
        if (data != null) {
            Context context = this.viewModel.context;
            // wrapError needs the view model's context, so a null context throws here and nothing
            // is posted.
            Intrinsics.checkNotNull(context);
            data.setValue(RetrofitClient.factory.wrapError(error, context));
        }
    }

    public PasswordResetResponseListener(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
    }
}
