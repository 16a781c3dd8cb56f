/*
 * Turns Khalti checkout results into calls on the session's CheckoutCallback, tagged with
 * IntentKeys.KHALTI. Both outcomes wrap their payload in a new JSON object. They also add a
 * cart_id read from the shared Ref.ObjectRef when the callback fires, so a cart id stored after
 * construction is still picked up. When the session's listener is null, the result is built and
 * then dropped.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.khalti.checkOut.api.OnCheckOutListener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class KhaltiCheckoutCallback implements OnCheckOutListener {

    public final  app.util.CheckoutSession session;

    /**
     * element must hold a String or null; any other type makes the casts below throw
     * ClassCastException.
     */
    public final Ref.ObjectRef cartIdRef;

    @Override
    public void onError(String action, String message) {

        java.lang.System.out.println(message);
        JsonObject errorDetail = new JsonObject();
        errorDetail.addProperty("action", action);
        errorDetail.addProperty("message", message);


        // The error payload has the shape {"error_confirmation": {"action": action, "message":
        // message}, "cart_id": id}.
        JsonObject errorConfirmation = new JsonObject();
        errorConfirmation.add("error_confirmation", errorDetail);
        errorConfirmation.addProperty("cart_id", (String) this.cartIdRef.element);


        if(this.session.listener != null) {
            String id;
            Object callback = this.session.listener;
            // A null message becomes an empty error string, and the product id is always passed as
            // empty here.
            if(message != null) {
                id = message;
            } else {
                id = "";
            }

            ((app.util.CheckoutCallback) callback).onFailure(IntentKeys.KHALTI, id, errorConfirmation, "");
        }

    }

    @Override
    public void onSuccess(HashMap<String, Object> data) {
        JsonObject dataObj = new JsonObject();
        Gson gson = new Gson();
        JsonElement element;
        if(data == null) {
            element = JsonNull.INSTANCE;
        } else {
            // Gson turns the map's entries into JSON members, which are nested under "success"
            // beside cart_id.
            element = gson.toJsonTree(data);
        }
        Intrinsics.checkNotNullExpressionValue(element, "Gson().toJsonTree(data)");

        JsonObject gsonTree = element.getAsJsonObject();
        dataObj.add("success", gsonTree);
        dataObj.addProperty("cart_id", (String)this.cartIdRef.element);

        if(this.session.listener != null) {


            Object callback = this.session.listener;

            ((app.util.CheckoutCallback) callback).onResult(IntentKeys.KHALTI, dataObj);
        }

    }

    public KhaltiCheckoutCallback(CheckoutSession session, Ref.ObjectRef cartIdRef) {
        super();
        this.session = session;
        this.cartIdRef = cartIdRef;
    }


}
