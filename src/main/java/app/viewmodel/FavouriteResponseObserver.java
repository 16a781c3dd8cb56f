/*
 * Subscribed to a favourite toggle request for ContentDetailViewModel. The single
 * favouriteLiveData carries either a HashMap or wrapError's result, so its observer branches on
 * the type.
 */
package app.viewmodel;

import app.util.RetrofitClient;

import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;

/**
 * Result of a favourite toggle: favouriteLiveData gets a map with the new state under "is_fav" and
 * the server's message under "msg", or the wrapped error.
 */
public final class FavouriteResponseObserver extends DisposableSingleObserver<JsonObject> {
    public final ContentDetailViewModel viewModel;

    public FavouriteResponseObserver(ContentDetailViewModel contentDetailViewModel) {
        this.viewModel = contentDetailViewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        HashMap<String, Object> result = new HashMap<>();
        // is_favourite is read from the nested "data" object. For example,
        // {"data":{"is_favourite":true},"msg":"Added"} gives is_fav true and msg "Added".
        result.put("is_fav", response.getAsJsonObject("data").get("is_favourite").getAsBoolean());
        result.put("msg", response.get("msg").getAsString());
        // A fresh map is built for every response, so a value already delivered to an observer is
        // not changed by a later toggle.
        this.viewModel.favouriteLiveData.setValue(result);
    }

    @Override
    public void onError(Throwable error) {
        this.viewModel.favouriteLiveData.setValue(RetrofitClient.factory.wrapError(error, this.viewModel.context));
    }
}
