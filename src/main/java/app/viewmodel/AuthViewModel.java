package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.RetrofitClient;

import com.normerix.gyapu.model.usermodel.UserModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * AuthViewModel
 * <p>
 * View model class for handling the result of User Login, Registration API call
 * Prepares the Retrofit and the Retrofit Interface
 * Used for User Authentication (social login) and storing the logged in user
 * Keeps the application as its Context
 * </p>
 */
public final class AuthViewModel extends w.p.a {
    public Context context;
    public RepositoryInterface.RegistrationWebService registrationWebService;
    public w.p.p<Object> userLiveData = new w.p.p<>();
    public Retrofit retrofit;


    /**
     * AuthViewModel
     *
     * @param application instance of the application context
     */
    public AuthViewModel(Application application) {
        super(application);
        z.s.c.j.e(application, "application");
        this.context = application;
        // If there is no client, registrationWebService is null and onUpdate sends no request.
        Retrofit client = RetrofitClient.factory.getClient("https://www.store.example/api/", 100L);
        this.retrofit = client;
        this.registrationWebService = client != null ? client.create(RepositoryInterface.RegistrationWebService.class) : null;
    }

    /**
     * Saves the logged in User details to local
     *
     * @param response result of the Login API
     */
    public final void saveUserDetails(h.l.c.r response) {
        z.s.c.j.e(response, "t");
        try {
            h.l.c.r data = response.o("data");
            h.l.c.o idElement;
            String storeID;
            // Each user field falls back to an empty string when data, the key or its string value
            // is missing, so the stored map never holds null text.
            if (data == null || (idElement = data.m("id")) == null || (storeID = idElement.j()) == null) {
                storeID = "";
            }
            h.l.c.o nameElement;
            String storeName;
            if (data == null || (nameElement = data.m("name")) == null || (storeName = nameElement.j()) == null) {
                storeName = "";
            }
            h.l.c.o avatarElement;
            String storeImage;
            if (data == null || (avatarElement = data.m("avatar")) == null || (storeImage = avatarElement.j()) == null) {
                storeImage = "";
            }
            h.l.c.o emailElement;
            String storeEmail;
            if (data == null || (emailElement = data.m("email")) == null || (storeEmail = emailElement.j()) == null) {
                storeEmail = "";
            }
            // Inside this branch a missing value is stored as an empty string, and onUpdate then
            // leaves it out of the request body. The guest_token branch below works the same way.
            if (data != null ? data.q("cart_id") : false) {
                h.l.c.o cartIdElement;
                String cartId;
                if (data != null && (cartIdElement = data.m("cart_id")) != null) {
                    cartId = cartIdElement.j();
                } else {
                    cartId = null;
                }
                Context context2 = this.context;
                z.s.c.j.c(context2);
                if (cartId == null) {
                    cartId = "";
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context2).edit();
                edit.putString("PREF_CART_ID", cartId);
                edit.apply();
            }
            if (data != null ? data.q("guest_token") : false) {
                h.l.c.o guestTokenElement;
                String guestToken;
                if (data != null && (guestTokenElement = data.m("guest_token")) != null) {
                    guestToken = guestTokenElement.j();
                } else {
                    guestToken = null;
                }
                Context context3 = this.context;
                z.s.c.j.c(context3);
                if (guestToken == null) {
                    guestToken = "";
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context3).edit();
                edit.putString("PREF_GUEST_TOKEN", guestToken);
                edit.apply();
            }
            h.l.c.o verifiedElement;
            Object isVerified;
            // email_verified falls back to Boolean false, but a present value is kept as its
            // string, so isVerified may be either type.
            if (data == null || (verifiedElement = data.m("email_verified")) == null || (isVerified = verifiedElement.j()) == null) {
                isVerified = Boolean.FALSE;
            }
            h.l.c.u tokenPrimitive = response.p("token");
            String token;
            if (tokenPrimitive == null || (token = tokenPrimitive.j()) == null) {
                token = "";
            }
            h.l.c.u msgPrimitive = response.p("msg");
            CharSequence welcomeMsg;
            if (msgPrimitive == null || (welcomeMsg = msgPrimitive.j()) == null) {
                welcomeMsg = "";
            }
            HashMap userDetail = new HashMap<>();
            userDetail.put("name", storeName);
            userDetail.put("id", storeID);
            userDetail.put("avatar", storeImage);
            userDetail.put("email", storeEmail);
            userDetail.put("isVerified", isVerified);
            userDetail.put("token", token);
            // welcome_message is added only when msg is non-empty, so readers must allow the key
            // to be absent.
            if (welcomeMsg.length() != 0) {
                userDetail.put("welcome_message", welcomeMsg);
            }
            // time_stamp records the save time in milliseconds, as a string.
            userDetail.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            Context context4 = this.context;
            z.s.c.j.c(context4);
            z.s.c.j.e(context4, "context");
            z.s.c.j.e("user_detail", "key");
            z.s.c.j.e(userDetail, "map");
            // If serialising fails, the previous user_detail stays in place while the token below
            // is still written.
            try {
                String userJson = new h.l.c.j().i(userDetail);
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context4).edit();
                edit.putString("user_detail", userJson);
                edit.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Context context5 = this.context;
            z.s.c.j.c(context5);
            z.s.c.j.e(context5, "context");
            z.s.c.j.e("auth", "key");
            z.s.c.j.e(token, "value");
            // The token is stored under auth even when it is empty.
            SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(context5).edit();
            edit2.putString("auth", token);
            edit2.apply();
            UserModel userModel;
            Context context6 = this.context;
            z.s.c.j.c(context6);
            z.s.c.j.e(context6, "context");
            try {
                z.s.c.j.e(context6, "context");
                z.s.c.j.e("user_detail", "key");
                z.s.c.j.e("", "defValue");
                // The posted user is read back from user_detail rather than built from the map, so
                // observers see what was stored.
                String storedJson = PreferenceManager.getDefaultSharedPreferences(context6).getString("user_detail", "");
                // An empty stored value posts a null user, and so does a parse failure.
                if (!(storedJson != null && storedJson.length() == 0)) {
                    userModel = new h.l.c.j().d(storedJson, UserModel.class);
                } else {
                    userModel = null;
                }
            } catch (Exception e2) {
                userModel = null;
            }
            w.p.p<Object> liveData = this.userLiveData;
            if (liveData != null) {
                liveData.i(userModel);
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Post the value (success/error) to the view model
     *
     * @param throwable Throwable value
     */
    public final void postError(Throwable throwable) {
        // Errors share userLiveData with user values, so observers must check the type.
        z.s.c.j.e(throwable, "t");
        w.p.p<Object> liveData = this.userLiveData;
        if (liveData != null) {
            liveData.i(throwable);
        }
    }

    /**
     * Sends the social login request with the stored cart, guest and push tokens
     */
    public static void onUpdate(AuthViewModel viewModel, String accessToken, String loginType, String referralCode, int defaults) {
        // When bit 4 of defaults is set, referralCode is ignored and no referred_by_code is sent.
        String referredBy = (defaults & 4) != 0 ? "" : referralCode;
        Context context = viewModel.context;
        // The push token is read from fcm_tokken and always sent, even when empty. Cart and guest
        // tokens are sent only when non-empty.
        String fcmToken = h.d.c.a.a.w(context, context, "context", "fcm_tokken", "key", "", "defValue", context, "fcm_tokken", "");
        h.l.c.r body = new h.l.c.r();
        z.s.c.j.c(accessToken);
        h.l.c.o accessTokenElement = body.l(accessToken);
        body.a.put("access_token", accessTokenElement);
        Context context2 = viewModel.context;
        String cartId = h.d.c.a.a.w(context2, context2, "context", "PREF_CART_ID", "key", "", "defValue", context2, "PREF_CART_ID", "");
        Context context3 = viewModel.context;
        String guestToken = h.d.c.a.a.w(context3, context3, "context", "PREF_GUEST_TOKEN", "key", "", "defValue", context3, "PREF_GUEST_TOKEN",
                "");
        if (cartId != null && cartId.length() > 0) {
            h.l.c.o cartIdElement = body.l(cartId);
            body.a.put("cart_id", cartIdElement);
        }
        if (guestToken != null && guestToken.length() > 0) {
            h.l.c.o guestTokenElement = body.l(guestToken);
            body.a.put("guest_token", guestTokenElement);
        }
        h.l.c.o fcmTokenElement = body.l(fcmToken);
        body.a.put("fcm_token", fcmTokenElement);
        if (referredBy.toString().length() > 0) {
            h.l.c.o referredByElement = body.l(referredBy);
            body.a.put("referred_by_code", referredByElement);
        }
        RepositoryInterface.RegistrationWebService webService = viewModel.registrationWebService;
        x.a.u<h.l.c.r> request;
        if (webService != null) {
            request = webService.socialLogin(loginType, body);
        } else {
            request = null;
        }
        w.p.p<Object> liveData = viewModel.userLiveData;
        if (liveData != null) {
            // A fixed value is posted on userLiveData before the request is subscribed, even when
            // no request is made.
            h.d.c.a.a.q(-11111111011L, liveData);
        }
        if (request != null) {
            // The result arrives through SocialLoginObserver, which stores the user or posts a
            // readable error.
            request.c(x.a.x.a.a.a()).f(x.a.e0.a.b_3).b(new SocialLoginObserver(viewModel));
        }
    }
}
