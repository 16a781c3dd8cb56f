package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import app.util.AppConstants;
import app.util.RetrofitClient;
import com.normerix.gyapu.repository.RepositoryInterface$CheckOutWebService;

import java.util.HashMap;

import retrofit2.Retrofit;

public final class CheckoutViewModel extends w.p.a {
    public String authToken;
    public String cartId;
    public Context context;
    public w.p.p<Object> errorState;
    public String guestToken;
    public w.p.p<Object> loadingState;
    public w.p.p<Object> paymentResult;
    public Retrofit retrofit;
    public RepositoryInterface$CheckOutWebService service;
    public w.p.p<Object> verifyResult;

    /**
     * The cart id and guest token are read once here. A missing or null preference leaves them as
     * "", and authToken stays "".
     */
    public CheckoutViewModel(Application application) {
        super(application);
        z.s.c.j.e(application, "application");
        this.cartId = "";
        this.guestToken = "";
        this.authToken = "";
        this.context = application;
        this.loadingState = new w.p.p<>();
        this.errorState = new w.p.p<>();
        this.verifyResult = new w.p.p<>();
        this.paymentResult = new w.p.p<>();
        Context cartContext = this.context;
        z.s.c.j.e(cartContext, "context");
        z.s.c.j.e("PREF_CART_ID", "key");
        z.s.c.j.e("", "defValue");
        z.s.c.j.e(cartContext, "context");
        z.s.c.j.e("PREF_CART_ID", "key");
        z.s.c.j.e("", "defValue");
        String string = PreferenceManager.getDefaultSharedPreferences(cartContext).getString("PREF_CART_ID", "");
        this.cartId = string == null ? (String) "" : string;
        Context tokenContext = this.context;
        z.s.c.j.e(tokenContext, "context");
        z.s.c.j.e("PREF_GUEST_TOKEN", "key");
        z.s.c.j.e("", "defValue");
        z.s.c.j.e(tokenContext, "context");
        z.s.c.j.e("PREF_GUEST_TOKEN", "key");
        z.s.c.j.e("", "defValue");
        String string2 = PreferenceManager.getDefaultSharedPreferences(tokenContext).getString("PREF_GUEST_TOKEN", "");
        this.guestToken = string2 == null ? (String) "" : string2;
        Retrofit client = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        this.retrofit = client;
        Object create = client.create(RepositoryInterface$CheckOutWebService.class);
        z.s.c.j.d(create, "retrofit.create(Reposito\u2026utWebService::class.java)");
        this.service = (RepositoryInterface$CheckOutWebService) create;
    }

    /**
     * Only the ESEWA and PURCHASE logic types build a request. Any other type returns before the
     * marker is posted, so paymentResult gets nothing.
     */
    public final void submitPayment(String logicType, h.l.c.r requestBody, boolean forceFailure) {
        x.a.u<h.l.c.r> request;
        z.s.c.j.e(logicType, "logicType");
        z.s.c.j.e(requestBody, "requestBody");
        String paymentPath = "cart/payment/" + logicType;
        Context appContext = this.context;
        z.s.c.j.c(appContext);
        z.s.c.j.e(appContext, "context");
        // A failed preference read is swallowed and leaves auth as "". The request then goes
        // without an authorization header instead of aborting.
        String auth = "";
        try {
            z.s.c.j.e(appContext, "context");
            z.s.c.j.e("auth", "key");
            z.s.c.j.e("", "defValue");
            String string = PreferenceManager.getDefaultSharedPreferences(appContext).getString("auth", "");
            if (string != null) {
                auth = string;
            }
        } catch (Exception e) {
        }
        HashMap headers = new HashMap();
        headers.put("content-type", "application/json; charset=utf-8");
        if (auth.length() > 0) {
            headers.put("authorization", auth);
        }
        // This branch sends no body: the cart_id value is moved into the path, giving
        // "cart/payment/<logicType>/<cart_id>".
        if (z.s.c.j.a(logicType, AppConstants.ESEWA_LOGIC_TYPE)) {
            h.l.c.o cartIdElement = requestBody.m("cart_id");
            z.s.c.j.d(cartIdElement, "requestBody.get(\"cart_id\")");
            String esewaPath = paymentPath + "/" + cartIdElement.j();
            RepositoryInterface$CheckOutWebService checkOutService = this.service;
            if (checkOutService != null) {
                request = checkOutService.verifyEsewaPurchasePayment(headers, esewaPath);
            } else {
                z.s.c.j.k("service");
                throw null;
            }
        } else if (z.s.c.j.a(logicType, AppConstants.PURCHASE_LOGIC_TYPE)) {
            RepositoryInterface$CheckOutWebService checkOutService2 = this.service;
            if (checkOutService2 != null) {
                request = checkOutService2.verifyPurchasePayment(headers, paymentPath, requestBody);
            } else {
                z.s.c.j.k("service");
                throw null;
            }
        } else {
            return;
        }
        // Marker posted before the request starts
        w.p.p<Object> data = this.paymentResult;
        if (data != null) {
            data.i(-11111111011L);
        }
        if (request != null) {
            request.e(x.a.e0.a.b_3).f(x.a.e0.a.b_3).c(x.a.x.a.a.a()).b(new x.a.d0.d() {
                @Override
                public void e(Object value) {
                    h.l.c.r response = (h.l.c.r) value;
                    z.s.c.j.e(response, "t");
                    // With forceFailure set, an existing success field is replaced by false and
                    // onPaymentVerified is skipped. A response without that field passes through
                    // unchanged.
                    if (forceFailure) {
                        if (response.q("success")) {
                            response.a.remove("success");
                            h.l.c.o failed = response.l(Boolean.FALSE);
                            response.a.put("success", failed);
                        }
                    } else {
                        Context verifiedContext = CheckoutViewModel.this.context;
                        z.s.c.j.c(verifiedContext);
                        unnamed.PaymentHelper.onPaymentVerified(verifiedContext);
                    }
                    // Both branches hand the response, rewritten or not, to paymentResult.
                    w.p.p<Object> resultData = CheckoutViewModel.this.paymentResult;
                    if (resultData != null) {
                        resultData.i(response);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    z.s.c.j.e(error, "e");
                    CheckoutViewModel viewModel = CheckoutViewModel.this;
                    w.p.p<Object> resultData = viewModel.paymentResult;
                    if (resultData != null) {
                        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                        Context errorContext = viewModel.context;
                        z.s.c.j.c(errorContext);
                        resultData.i(clientFactory.wrapError(error, errorContext));
                    }
                }
            });
        }
    }
}
