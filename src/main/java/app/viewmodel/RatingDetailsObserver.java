/*
 * The observer is declared without a type argument, so onSuccess receives an Object and casts it
 * to JsonObject before use. Both callbacks post nothing when ratingLiveData is null, and a failure
 * is posted as a Throwable built from getErrorMessage's text.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;

import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the raw response to ratingLiveData without parsing it. Failures arrive there as a
 * Throwable carrying the message, so observers can tell them apart by type.
 */
public final class RatingDetailsObserver extends DisposableSingleObserver {
    public final ContentDetailViewModel viewModel;

    @Override
    public void onSuccess(Object value) {
        JsonObject response = (JsonObject) value;
        // checkNotNullParameter throws, naming "t", if the response is null, so nothing is posted
        // in that case.
        Intrinsics.checkNotNullParameter(response, "t");
        MutableLiveData<Object> data = this.viewModel.ratingLiveData;
        if (data != null) {
            data.setValue(response);
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        MutableLiveData<Object> data = this.viewModel.ratingLiveData;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = this.viewModel.context;
            // A null context throws here before getErrorMessage is reached, and ratingLiveData
            // then receives nothing for this failure.
            Intrinsics.checkNotNull(context);
            data.setValue(new Throwable(clientFactory.getErrorMessage(error, context)));
        }
    }

    public RatingDetailsObserver(ContentDetailViewModel contentDetailViewModel) {
        this.viewModel = contentDetailViewModel;
    }
}
