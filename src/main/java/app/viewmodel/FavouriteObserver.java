/*
 * Handles the response of a favourite-status request for a ContentDetailViewModel. It turns the
 * JSON into a Boolean, or the failure into a wrapped error value, and posts the result to that
 * model's favouriteLiveData.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.jvm.internal.Intrinsics;

public final class FavouriteObserver extends DisposableSingleObserver {
    public final ContentDetailViewModel viewModel;

    public FavouriteObserver(ContentDetailViewModel contentDetailViewModel) {
        this.viewModel = contentDetailViewModel;
    }

    @Override
    public void onSuccess(Object value) {
        JsonObject response = (JsonObject) value;
        Intrinsics.checkNotNullParameter(response, "t");
        JsonObject dataObject = response.getAsJsonObject("data");
        JsonPrimitive favourite;
        // Yields null when "data" or "is_favourite" is absent, so observers can receive null;
        // {"data":{"is_favourite":true}} gives true.
        Boolean isFavourite = (dataObject == null || (favourite = dataObject.getAsJsonPrimitive("is_favourite")) == null) ? null : favourite.getAsBoolean();
        MutableLiveData<Object> data = this.viewModel.favouriteLiveData;
        if (data != null) {
            data.setValue(isFavourite);
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        ContentDetailViewModel contentDetailViewModel = this.viewModel;
        MutableLiveData<Object> data = contentDetailViewModel.favouriteLiveData;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = contentDetailViewModel.context;
            Intrinsics.checkNotNull(context);
            // Failures land in the same LiveData as the Boolean, so observers must check the type
            // of the value they receive.
            data.setValue(clientFactory.wrapError(error, context));
        }
    }
}
