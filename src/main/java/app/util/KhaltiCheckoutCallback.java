package app.util;

import com.khalti.checkOut.api.OnCheckOutListener;

import java.util.HashMap;

/**
 * Turns Khalti checkout outcomes into CheckoutCallback calls tagged IntentKeys.KHALTI, each with
 * the cart id attached.
 */
public final class KhaltiCheckoutCallback implements OnCheckOutListener {

    public final  app.util.CheckoutSession session;

    public final z.s.c.s cartIdRef;

    @Override
    public void onError(String action, String message) {

        java.lang.System.out.println(message);
        h.l.c.r errorDetail = new h.l.c.r();
        h.l.c.o element = errorDetail.l(action);
        errorDetail.a.put("action", element);
        element = errorDetail.l(message);
        errorDetail.a.put("message", element);


        // Payload shape: {"error_confirmation": {"action", "message"}, "cart_id"}.
        h.l.c.r errorConfirmation = new h.l.c.r();
        errorConfirmation.a.put("error_confirmation", errorDetail);
        element = errorConfirmation.l((String) this.cartIdRef.e);
        errorConfirmation.a.put("cart_id", element);


        // With no listener the failure is dropped.
        if(this.session.listener != null) {
            String id;
            Object callback = this.session.listener;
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
        h.l.c.r dataObj = new h.l.c.r();
        h.l.c.j gson = new h.l.c.j();
        h.l.c.o element;
        // Null data maps to a JSON null element instead of a converted tree.
        if(data == null) {
            element = h.l.c.q.a;
        } else {
            Class dataType = data.getClass();
            h.l.c.d0.a0.f treeWriter = new h.l.c.d0.a0.f();
            gson.k(data, dataType, treeWriter);
            element = treeWriter.U();
        }
        z.s.c.j.d(element, "Gson().toJsonTree(data)");

        h.l.c.r gsonTree = element.g();
        // Payload shape: {"success": converted data, "cart_id"}.
        dataObj.a.put("success", gsonTree);
        element = dataObj.l((String)this.cartIdRef.e);
        dataObj.a.put("cart_id", element);

        // With no listener the success result is dropped.
        if(this.session.listener != null) {


            Object callback = this.session.listener;

            ((app.util.CheckoutCallback) callback).onResult(IntentKeys.KHALTI, dataObj);
        }

    }

    public KhaltiCheckoutCallback(CheckoutSession session, z.s.c.s cartIdRef) {
        super();
        this.session = session;
        this.cartIdRef = cartIdRef;
    }


}
