/*
 * Receives a profile update response for ProfileViewModel. The raw response is posted to cartItems
 * first, and then its token is saved through ImageUrls' builder. The token step runs after the
 * post and inside its own try, so a token problem cannot change what cartItems received.
 */
package app.viewmodel;

import android.content.Context;

import app.util.ImageUrls;
import app.util.RetrofitClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.observers.DisposableSingleObserver;

public final class ProfileUpdateObserver extends DisposableSingleObserver {
    public final ProfileViewModel viewModel;

    public ProfileUpdateObserver(ProfileViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object t) {
        JsonObject response = (JsonObject) t;
        String token;
        MutableLiveData<Object> liveData = viewModel.cartItems;
        if (liveData != null) {
            liveData.setValue(response);
        }

        try {
            // If "token" holds a value getAsString cannot read, such as a JSON null, the call
            // throws and the catch below skips saving.
            JsonElement tokenValue = response.get("token");
            // A missing or null token is saved as "".
            if (tokenValue == null || (token = tokenValue.getAsString()) == null) {
                token = "";
            }


            ImageUrls.ImageUrlBuilder urlBuilder = ImageUrls.builder;
            urlBuilder.saveToken(token, viewModel.context);
        } catch (Exception exception) {
            // A failure while reading or saving the token is only printed. Nothing is posted, so
            // cartItems keeps the success response.
            exception.printStackTrace();
        }


    }

    @Override
    public void onError(Throwable exception) {
        MutableLiveData<Object> property = viewModel.cartItems;
        // Errors are turned into a Throwable only when cartItems exists; otherwise they are
        // dropped.
        if (property != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context viewModelContext = viewModel.context;

            // getErrorMessage turns the failure into display text. That text is wrapped in a new
            // Throwable so observers can tell it apart from the JsonObject posted on success.
            String errorMessage = clientFactory.getErrorMessage(exception, viewModelContext);
            property.setValue(new Throwable(errorMessage));
        }
    }
}
