/*
 * Receives the result of the festive offer registration check. The response body is ignored, and
 * only an HTTP 409 failure has any effect.
 */
package app.productdetail.listeners;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.HttpException;

public final class FestiveOfferObserver extends DisposableSingleObserver<JsonObject> {

    public final ContentDetailActivity activity;

    public FestiveOfferObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        // Non-HTTP errors and other status codes are dropped. On a 409 the activity's pendingCount
        // becomes 409.
        if (!(throwable instanceof HttpException) || ((HttpException) throwable).code() != 409) {
            return;
        }
        this.activity.pendingCount = ((HttpException) throwable).code();
    }

    @Override
    public void onSuccess(JsonObject response) {
        // the response body is not used
    }
}
