/*
 * Sends the social, e-mail and registration login requests and turns each server reply into a
 * stored user record. Every request body picks up the cart id, guest token and push token kept in
 * the default SharedPreferences, and every call first posts IntentKeys.LOADING to userLiveData. On
 * success the RxJava observers call saveUserDetails, which writes the user map and the auth token
 * to preferences, reads the map back as a UserModel and posts it. Failures reach the same LiveData
 * as a Throwable. Replies are observed on the main thread because LiveData.setValue must be called
 * there.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.IntentKeys;
import app.util.RetrofitClient;

import com.normerix.gyapu.model.usermodel.UserModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import java.util.HashMap;

import retrofit2.Retrofit;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * AuthViewModel
 * <p>
 * View model class for handling the result of User Login, Registration API call
 * Prepares the Retrofit and the Retrofit Interface
 * Used for User Authentication (social login) and storing the logged in user
 * Keeps the application as its Context
 * </p>
 */
public final class AuthViewModel extends AndroidViewModel {
    /**
     * The Application passed to the constructor; every preference read and write in this class
     * goes through it.
     */
    public Context context;
    /**
     * Null when RetrofitClient gives no client, in which case login, register and socialLogin
     * build no request.
     */
    public RepositoryInterface.RegistrationWebService registrationWebService;
    /**
     * Carries three kinds of value in turn: the IntentKeys.LOADING marker, a UserModel (or null
     * when the stored map can't be read back), and a Throwable on failure, so observers must check
     * the type.
     */
    public MutableLiveData<Object> userLiveData = new MutableLiveData<>();
    public Retrofit retrofit;


    /**
     * AuthViewModel
     *
     * @param application instance of the application context
     */
    public AuthViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.context = application;
        // If there is no client, registrationWebService is null and socialLogin sends no request.
        Retrofit client = RetrofitClient.factory.getClient("https://www.store.example/api/", 100L);
        this.retrofit = client;
        this.registrationWebService = client != null ? client.create(RepositoryInterface.RegistrationWebService.class) : null;
    }

    /**
     * Saves the logged in User details to local
     *
     * @param response result of the Login API
     */
    public final void saveUserDetails(JsonObject response) {
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            JsonObject data = response.getAsJsonObject("data");
            JsonElement idElement;
            String userId;
            // For id and name a JSON null is not screened out, unlike avatar and email, so
            // getAsString throws and the outer catch posts the exception through postError; a
            // missing key just yields "".
            if (data == null || (idElement = data.get("id")) == null || (userId = idElement.getAsString()) == null) {
                userId = "";
            }
            JsonElement nameElement;
            String userName;
            if (data == null || (nameElement = data.get("name")) == null || (userName = nameElement.getAsString()) == null) {
                userName = "";
            }
            JsonElement avatarElement;
            String avatar;
            if (data == null || (avatarElement = data.get("avatar")) == null || avatarElement.isJsonNull() || (avatar = avatarElement.getAsString()) == null) {
                avatar = "";
            }
            JsonElement emailElement;
            String email;
            if (data == null || (emailElement = data.get("email")) == null || emailElement.isJsonNull() || (email = emailElement.getAsString()) == null) {
                email = "";
            }
            // Inside this branch a missing value is stored as an empty string, and socialLogin then
            // leaves it out of the request body. The guest_token branch below works the same way.
            if (data != null ? data.has("cart_id") : false) {
                JsonElement cartIdElement;
                String cartId;
                if (data != null && (cartIdElement = data.get("cart_id")) != null) {
                    cartId = cartIdElement.getAsString();
                } else {
                    cartId = null;
                }
                Context cartContext = this.context;
                Intrinsics.checkNotNull(cartContext);
                if (cartId == null) {
                    cartId = "";
                }
                // Stored under PREF_CART_ID, the key that socialLogin and withStoredTokens read
                // back into later request bodies.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(cartContext).edit();
                edit.putString("PREF_CART_ID", cartId);
                edit.apply();
            }
            if (data != null ? data.has("guest_token") : false) {
                JsonElement guestTokenElement;
                String guestToken;
                if (data != null && (guestTokenElement = data.get("guest_token")) != null) {
                    guestToken = guestTokenElement.getAsString();
                } else {
                    guestToken = null;
                }
                Context guestTokenContext = this.context;
                Intrinsics.checkNotNull(guestTokenContext);
                if (guestToken == null) {
                    guestToken = "";
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(guestTokenContext).edit();
                edit.putString("PREF_GUEST_TOKEN", guestToken);
                edit.apply();
            }
            JsonElement verifiedElement;
            Object isVerified;
            // isVerified ends up as the string form of email_verified, for example "true", or as
            // Boolean.FALSE when the key is absent, so the stored map can hold either type under
            // isVerified.
            if (data == null || (verifiedElement = data.get("email_verified")) == null || (isVerified = verifiedElement.getAsString()) == null) {
                isVerified = Boolean.FALSE;
            }
            // token and msg are read from the top level of the reply, not from data.
            JsonPrimitive tokenPrimitive = response.getAsJsonPrimitive("token");
            String token;
            if (tokenPrimitive == null || (token = tokenPrimitive.getAsString()) == null) {
                token = "";
            }
            JsonPrimitive msgPrimitive = response.getAsJsonPrimitive("msg");
            CharSequence welcomeMsg;
            if (msgPrimitive == null || (welcomeMsg = msgPrimitive.getAsString()) == null) {
                welcomeMsg = "";
            }
            HashMap userDetail = new HashMap<>();
            userDetail.put("name", userName);
            userDetail.put("id", userId);
            userDetail.put("avatar", avatar);
            userDetail.put("email", email);
            userDetail.put("isVerified", isVerified);
            userDetail.put("token", token);
            // welcome_message is added only for a non-empty msg, so otherwise the stored JSON has
            // no such key.
            if (welcomeMsg.length() != 0) {
                userDetail.put("welcome_message", welcomeMsg);
            }
            // Milliseconds since the epoch, kept as a string.
            userDetail.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            Context userDetailContext = this.context;
            Intrinsics.checkNotNull(userDetailContext);
            Intrinsics.checkNotNullParameter(userDetailContext, "context");
            Intrinsics.checkNotNullParameter("user_detail", "key");
            Intrinsics.checkNotNullParameter(userDetail, "map");
            // A failure to serialise or store the map is only printed. The auth token is still
            // saved, and the read-back below then finds whatever user_detail held before, or
            // nothing.
            try {
                String userJson = new Gson().toJson(userDetail);
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(userDetailContext).edit();
                edit.putString("user_detail", userJson);
                edit.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Context authContext = this.context;
            Intrinsics.checkNotNull(authContext);
            Intrinsics.checkNotNullParameter(authContext, "context");
            Intrinsics.checkNotNullParameter("auth", "key");
            Intrinsics.checkNotNullParameter(token, "value");
            // The raw token is also kept on its own under "auth", apart from the user_detail map.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(authContext).edit();
            edit.putString("auth", token);
            edit.apply();
            UserModel userModel;
            Context storedUserContext = this.context;
            Intrinsics.checkNotNull(storedUserContext);
            Intrinsics.checkNotNullParameter(storedUserContext, "context");
            try {
                Intrinsics.checkNotNullParameter(storedUserContext, "context");
                Intrinsics.checkNotNullParameter("user_detail", "key");
                Intrinsics.checkNotNullParameter("", "defValue");
                // The map is read back rather than converted directly, so the posted UserModel
                // matches what was stored. apply() updates the in-memory preferences at once, so
                // this read sees the map written above even before it reaches disk.
                String storedJson = PreferenceManager.getDefaultSharedPreferences(storedUserContext).getString("user_detail", "");
                // An empty string means nothing is stored and null is posted; a parse failure also
                // ends as null, not as a Throwable.
                if (!(storedJson != null && storedJson.length() == 0)) {
                    userModel = new Gson().fromJson(storedJson, UserModel.class);
                } else {
                    userModel = null;
                }
            } catch (Exception e) {
                userModel = null;
            }
            MutableLiveData<Object> liveData = this.userLiveData;
            if (liveData != null) {
                liveData.setValue(userModel);
            }
        } catch (Exception e) {
            // Any exception thrown in the steps above, such as data not being a JSON object, is
            // posted as the Throwable itself.
            postError(e);
        }
    }

    /**
     * Post the value (success/error) to the view model
     *
     * @param throwable Throwable value
     */
    public final void postError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "t");
        MutableLiveData<Object> liveData = this.userLiveData;
        if (liveData != null) {
            // setValue needs the main thread; the observers that lead here receive their replies
            // on AndroidSchedulers.mainThread().
            liveData.setValue(throwable);
        }
    }

    /**
     * Sends the social login request with the stored cart, guest and push tokens
     */
    public static void socialLogin(AuthViewModel viewModel, String accessToken, String loginType, String referralCode, int mask) {
        // When bit 4 of mask is set, referralCode is ignored and no referred_by_code is sent.
        String referredBy = (mask & 4) != 0 ? "" : referralCode;
        Context context = viewModel.context;
        // The push token is read with an empty default and is always sent, even when empty.
        String fcmToken = PreferenceManager.getDefaultSharedPreferences(context).getString("fcm_tokken", "");
        JsonObject body = new JsonObject();
        // A null accessToken throws here, before LOADING is posted or any request is made.
        Intrinsics.checkNotNull(accessToken);
        JsonElement accessTokenElement = new JsonPrimitive(accessToken);
        body.add("access_token", accessTokenElement);
        Context cartContext = viewModel.context;
        String cartId = PreferenceManager.getDefaultSharedPreferences(cartContext).getString("PREF_CART_ID", "");
        Context guestTokenContext = viewModel.context;
        String guestToken = PreferenceManager.getDefaultSharedPreferences(guestTokenContext).getString("PREF_GUEST_TOKEN",
                "");
        // Cart id and guest token go into the body only when non-empty, so a stored cart id of ""
        // leaves the cart_id key out entirely.
        if (cartId != null && cartId.length() > 0) {
            JsonElement cartIdElement = new JsonPrimitive(cartId);
            body.add("cart_id", cartIdElement);
        }
        if (guestToken != null && guestToken.length() > 0) {
            JsonElement guestTokenElement = new JsonPrimitive(guestToken);
            body.add("guest_token", guestTokenElement);
        }
        JsonElement fcmTokenElement = new JsonPrimitive(fcmToken);
        body.add("fcm_token", fcmTokenElement);
        // An empty referral code, or a set mask bit, means no referred_by_code is sent.
        if (referredBy.toString().length() > 0) {
            JsonElement referredByElement = new JsonPrimitive(referredBy);
            body.add("referred_by_code", referredByElement);
        }
        RepositoryInterface.RegistrationWebService webService = viewModel.registrationWebService;
        Single<JsonObject> request;
        if (webService != null) {
            // loginType is passed to the web service separately from the body.
            request = webService.socialLogin(loginType, body);
        } else {
            request = null;
        }
        MutableLiveData<Object> liveData = viewModel.userLiveData;
        if (liveData != null) {
            // LOADING is posted before subscribing so the screen can show progress while the
            // request runs on the io scheduler.
            liveData.setValue(IntentKeys.LOADING);
        }
        if (request != null) {
            // The reply is observed on the main thread because SocialLoginObserver calls setValue
            // on userLiveData.
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new SocialLoginObserver(viewModel));
        }
    }

    /**
     * Sends the e-mail and password login request with the stored cart, guest and push tokens; the
     * result arrives through LoginResultObserver
     */
    public final void login(String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        // withStoredTokens adds its keys to this same body object and returns it.
        send(registrationWebService != null ? registrationWebService.login(withStoredTokens(body)) : null, new LoginResultObserver(this));
    }

    /**
     * Sends the registration request: the new account's e-mail, mobile number and password, the
     * reCAPTCHA token and the agreement to the terms; the server logs the new account in
     */
    public final void register(String email, String mobileNumber, String password, String captchaToken, boolean agreed) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("mobile_no", mobileNumber);
        body.addProperty("password", password);
        body.addProperty("captcha_token", captchaToken);
        body.addProperty("agreed", agreed);
        // Registration replies go through LoginCatchObserver, whose onSuccess also posts any
        // exception that escapes saveUserDetails to userLiveData.
        send(registrationWebService != null ? registrationWebService.register(withStoredTokens(body)) : null, new LoginCatchObserver(this));
    }

    /**
     * Adds the cart id and guest token only when their stored values are non-empty, and always
     * adds fcm_token, using the same preference keys as socialLogin. The body is changed in place;
     * for example, a stored cart id "c1" and no guest token give cart_id "c1" plus fcm_token.
     */
    private JsonObject withStoredTokens(JsonObject body) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getString("PREF_CART_ID", "").length() > 0) {
            body.addProperty("cart_id", preferences.getString("PREF_CART_ID", ""));
        }
        if (preferences.getString("PREF_GUEST_TOKEN", "").length() > 0) {
            body.addProperty("guest_token", preferences.getString("PREF_GUEST_TOKEN", ""));
        }
        body.addProperty("fcm_token", preferences.getString("fcm_tokken", ""));
        return body;
    }

    private void send(Single<JsonObject> request, DisposableSingleObserver<JsonObject> observer) {
        // LOADING is posted on every call, before the request is checked.
        userLiveData.setValue(IntentKeys.LOADING);
        if (request != null) {
            // Observed on the main thread, where the observers' setValue calls must run.
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }
}
