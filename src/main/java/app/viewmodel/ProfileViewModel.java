/*
 * Loads profile-related data through a Retrofit web service and publishes each outcome to a
 * LiveData stream that the screens observe; the data covers the user, mr details, orders,
 * wishlist, rewards and reviews. Every request method reads the stored "auth" token from default
 * SharedPreferences and builds an RxJava Single. It subscribes on the io scheduler and delivers
 * results on the main thread, so each callback can call setValue directly. The streams are typed
 * Object and carry, over one request, the IntentKeys loading marker, then a Gson-parsed model or
 * raw JsonObject, or a Throwable or error value from RetrofitClient. The user detail, mr details,
 * order list and wishlist loaders fall back to JSON stored in SharedPreferences when a request
 * fails. Two static methods take a bit mask that swaps chosen arguments for fixed defaults.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.mrdetailmodel.MrDetailModel;
import com.normerix.gyapu.model.orderdetail.OrderDetailModel;
import com.normerix.gyapu.model.orderlist.Datum;
import com.normerix.gyapu.model.orderlist.OrderListModel;
import com.normerix.gyapu.model.orderlist.Review;
import com.normerix.gyapu.model.rewardstatus.RewardStatusModel;
import com.normerix.gyapu.model.usermodel.UserModel;
import com.normerix.gyapu.model.wishlist.WishlistModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.IntentKeys;
import app.util.RetrofitClient;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

/**
 * AndroidViewModel gives each instance the Application, so the context kept here is not tied to
 * any Activity. Every loader shares the one Retrofit service built in the constructor. Each loader
 * calls setValue, which LiveData only allows on the main thread, so the loaders must be invoked
 * from there.
 */
public final class ProfileViewModel extends AndroidViewModel {
    /**
     * Set once in the constructor to the Application. Every token lookup, cache read and error
     * conversion goes through it, and most paths pass it to Intrinsics.checkNotNull, which throws
     * a NullPointerException if it is null.
     */
    public Context context;
    public Retrofit retrofit;
    /**
     * Null when the constructor got no Retrofit instance. Every loader except loadOrderDetail
     * checks it and skips the request when it is null; loadOrderDetail calls it directly.
     */
    public RepositoryInterface.ProfileWebService profileService;
    /**
     * Each stream is typed Object because one stream carries several kinds of value over a single
     * request: IntentKeys.LOADING while waiting, then a model or JsonObject, or a Throwable or
     * RetrofitClient error value. Observers must branch on the runtime type.
     */
    public MutableLiveData<Object> userDetail;
    public MutableLiveData<Object> wishlist;
    public MutableLiveData<Object> mrDetails;
    /**
     * Written by loadUserOrders with just the orders from the current response whose isActive() is
     * true, taken from the same response that goes to orderList.
     */
    public MutableLiveData<Object> activeOrders;
    /**
     * Receives the loading marker and then one of four things. That is the whole OrderListModel
     * for page 0 or below, the bare List<Datum> for later pages, a model rebuilt from the cache,
     * or an error.
     */
    public MutableLiveData<Object> orderList;
    public MutableLiveData<Object> orderHistory;
    public MutableLiveData<Object> addresses;
    public MutableLiveData<Object> cancelResult;
    /**
     * Carries the outcome of loadOrderDetail: the loading marker, then an OrderDetailModel or the
     * getErrorResponse value.
     */
    public MutableLiveData<Object> cartItems;
    public MutableLiveData<Object> sellerProfile;
    public MutableLiveData<Object> reviewResult;
    public MutableLiveData<Object> couponStatus;
    public MutableLiveData<Object> accountUpdateResult;
    public MutableLiveData<Object> deliveryStatus;
    public MutableLiveData<Object> productReviews;
    /**
     * loadRewards itself posts only the loading marker here. The response is handed to a
     * RewardsObserver constructed with this view model.
     */
    public MutableLiveData<Object> rewards;
    /**
     * Errors reach this stream wrapped in a new Throwable whose message comes from
     * getErrorMessage, whether the request failed or its JSON did not parse.
     */
    public MutableLiveData<Object> rewardStatus;
    /** The password-reset request's answer (PasswordResetActivity). */
    public MutableLiveData<Object> responseLiveData = new MutableLiveData<>();

    /**
     * Creates each stream before any loader can run. After that, the loaders' null checks only
     * matter if one of these public fields is later set to null.
     */
    public ProfileViewModel(Application application) {
        super(application);
        this.context = application;
        this.userDetail = new MutableLiveData<>();
        this.wishlist = new MutableLiveData<>();
        this.mrDetails = new MutableLiveData<>();
        this.activeOrders = new MutableLiveData<>();
        this.orderList = new MutableLiveData<>();
        this.orderHistory = new MutableLiveData<>();
        this.addresses = new MutableLiveData<>();
        this.cancelResult = new MutableLiveData<>();
        this.cartItems = new MutableLiveData<>();
        this.sellerProfile = new MutableLiveData<>();
        this.reviewResult = new MutableLiveData<>();
        this.couponStatus = new MutableLiveData<>();
        this.accountUpdateResult = new MutableLiveData<>();
        this.deliveryStatus = new MutableLiveData<>();
        this.productReviews = new MutableLiveData<>();
        this.rewards = new MutableLiveData<>();
        this.rewardStatus = new MutableLiveData<>();
        Retrofit retrofit = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://api.shop.example/api/", null, 2);
        this.retrofit = retrofit;
        // A null Retrofit leaves profileService null. The loaders that check it then make no
        // request, and any loading marker they already posted stays as the stream's last value.
        this.profileService = retrofit != null ? retrofit.create(RepositoryInterface.ProfileWebService.class) : null;
    }

    /**
     * Static entry point whose mask replaces arguments before the URL is built: bit 1 forces
     * showLoading to false, and bit 2 forces page to -1. For example, page 2 with mask 0 requests
     * "reward?page=2". Any page with mask 2 becomes -1 and requests "reward", and so does mask 3,
     * which also suppresses the marker.
     */
    public static void loadRewards(ProfileViewModel viewModel, Boolean showLoading, Integer page, int mask) {
        if ((mask & 1) != 0) {
            showLoading = Boolean.FALSE;
        }

        if ((mask & 2) != 0) {
            page = -1;
        }

        Single<JsonObject> observ = null;
        // Only a positive page adds a query. Page 0, a negative page or a null page all request
        // the plain "reward" path.
        String url = (page != null ? page.intValue() : 0) > 0 ? "reward?page=" + page : "reward";

        // A null showLoading counts as false. The marker is posted before the request, so the
        // value the observer posts later replaces it on the same stream.
        if (showLoading != null ? showLoading.booleanValue() : false) {
            MutableLiveData<Object> rewards = viewModel.rewards;
            if (rewards != null) {
                AppConstants.getInstance();
                rewards.setValue(IntentKeys.LOADING);
            }
        }

        RepositoryInterface.ProfileWebService service = viewModel.profileService;
        if (service != null) {
            Context context = viewModel.context;
            // Throws a NullPointerException before any request is made when context is null.
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                // Reads the token from the "auth" key of default SharedPreferences. A missing key
                // yields "" through the default argument, and that empty token is still sent.
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.getRewardData(token, url);
        }

        if (observ != null) {
            // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
            // brings the result back there, which the setValue calls in the observers need.
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RewardsObserver(viewModel));
        }
    }

    /**
     * Sends a body of the form {"_id": item id, "message": message}; for example, id "a1" with
     * message "late" sends {"_id":"a1","message":"late"}. It posts the marker to cancelResult,
     * then either the raw JsonObject reply or the getErrorResponse value.
     */
    public final void cancelOrder(Datum cancelItem, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", cancelItem.getId());
        json.addProperty("message", message);
        MutableLiveData<Object> cancelResult = this.cancelResult;
        if (cancelResult != null) {
            AppConstants.getInstance();
            // The marker is posted before profileService is checked. With no service, cancelResult
            // keeps the marker as its value.
            cancelResult.setValue(IntentKeys.LOADING);
        }

        RepositoryInterface.ProfileWebService service = this.profileService;
        Single<JsonObject> observ;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.cancelOrder(token, json);
        } else {
            observ = null;
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    // The reply is forwarded unparsed, so observers of cancelResult read fields
                    // from the JsonObject themselves.
                    JsonObject t = (JsonObject) o;
                    MutableLiveData<Object> mtlLive = ProfileViewModel.this.cancelResult;
                    if (mtlLive != null) {
                        mtlLive.setValue(t);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MutableLiveData<Object> mtlLive = ProfileViewModel.this.cancelResult;
                    if (mtlLive != null) {
                        RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        // cancelOrder, the order list, review and order detail paths post
                        // getErrorResponse values. The mr details, user detail, wishlist and
                        // reward status paths use getErrorMessage instead, so each stream's
                        // observer must expect the matching kind.
                        mtlLive.setValue(factory.getErrorResponse(e, context));
                    }
                }
            });
        }
    }

    /**
     * Fetches mr details without posting any loading marker. It stores the raw JSON under
     * "PREF_USER_MR_DETAILS", then posts the parsed MrDetailModel, or the exception, to mrDetails.
     */
    public final void loadMrDetails() {
        RepositoryInterface.ProfileWebService service = this.profileService;
        Single<JsonObject> observ;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.getMrdetails(token);
        } else {
            observ = null;
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    JsonElement t = (JsonObject) o;
                    try {
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        String value = t.toString();
                        if (value == null) {
                            value = "";
                        }
                        // The cache is written before parsing. apply() saves it in the background,
                        // so the main thread does not wait on disk.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putString("PREF_USER_MR_DETAILS", value);
                        editor.apply();
                        // A Gson failure posts the exception object itself to mrDetails, after the
                        // new text has already replaced the cached copy.
                        MrDetailModel mrDetailModel = new Gson().fromJson(t, MrDetailModel.class);
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.mrDetails;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(mrDetailModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.mrDetails;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(e);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Falls back to the cached copy when the request fails.
                    Context context = ProfileViewModel.this.context;
                    Intrinsics.checkNotNull(context);
                    String info = "";
                    // This cache read sits outside the try below, so only a parsing failure of the
                    // cached text is caught and posted.
                    String cached = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_USER_MR_DETAILS", "");
                    if (cached != null) {
                        info = cached;
                    }

                    try {
                        // An empty cache falls through to the error value below. A non-empty one
                        // is parsed and posted in place of the failure, so the observer gets a
                        // model that looks the same as a fresh one.
                        if (info.length() > 0) {
                            MrDetailModel mrDetailModel = new Gson().fromJson(info, MrDetailModel.class);
                            MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.mrDetails;
                            if (mtlLiveData != null) {
                                mtlLiveData.setValue(mrDetailModel);
                            }
                            return;
                        }
                    } catch (Exception parseError) {
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.mrDetails;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(parseError);
                        }
                        return;
                    }

                    MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.mrDetails;
                    if (mtlLiveData != null) {
                        RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                        Context errorContext = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(errorContext);
                        // Posts the getErrorMessage result directly, not wrapped in a Throwable as
                        // the wishlist and reward status paths do.
                        mtlLiveData.setValue(factory.getErrorMessage(e, errorContext));
                    }
                }
            });
        }
    }

    /**
     * endpoint must not be null, since its length is read first. A non-empty endpoint gets
     * "&page=N" appended as is, e.g. "orders?status=a" with page 2 becomes
     * "orders?status=a&page=2". With an empty endpoint and page 3 the path is
     * "cart/buyer/order?page=3". With page 0 or below it is "cart/buyer/order".
     */
    public final void loadUserOrders(boolean showLoading, int page, String endpoint) {
        if (endpoint.length() > 0) {
            if (page > 0) {
                endpoint = endpoint + "&page=" + page;
            }
        } else if (page > 0) {
            endpoint = "cart/buyer/order?page=" + page;
        } else {
            endpoint = "cart/buyer/order";
        }

        RepositoryInterface.ProfileWebService service = this.profileService;
        Single<JsonObject> observ;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            // The whole endpoint string, query included, is passed as the path, so a suffix such
            // as "&page=2" travels inside it. The argument order here is endpoint first, then
            // token.
            observ = service.getUserOrders(endpoint, token);
        } else {
            observ = null;
        }

        // The marker is posted after the request is built but before subscribing, so it always
        // comes before the response on orderList.
        if (showLoading) {
            MutableLiveData<Object> mtlLiveData = this.orderList;
            if (mtlLiveData != null) {
                AppConstants.getInstance();
                mtlLiveData.setValue(IntentKeys.LOADING);
            }
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    JsonObject t = (JsonObject) o;
                    try {
                        OrderListModel model = new Gson().fromJson(t, OrderListModel.class);
                        ArrayList<Datum> listData = new ArrayList<>();
                        List<Datum> pageData = null;
                        List<Datum> data;
                        if (model != null) {
                            data = model.getData();
                        } else {
                            data = null;
                        }
                        // Throws when the model or its data is null. The catch below then posts
                        // that exception to orderList and leaves activeOrders untouched.
                        Intrinsics.checkNotNull(data);
                        // Keeps only this page's active orders, and a null isActive() counts as
                        // inactive. For example, data [A true, B null, C false] posts the list
                        // [A].
                        for (Datum dataModel : data) {
                            Boolean active = dataModel.isActive();
                            if (active != null ? active.booleanValue() : false) {
                                listData.add(dataModel);
                            }
                        }

                        // activeOrders is set before orderList, so an observer of both sees the
                        // filtered list first.
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.activeOrders;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(listData);
                        }

                        // Later pages only deliver their items; the first page delivers the whole model.
                        if (page > 0) {
                            if (model != null) {
                                pageData = model.getData();
                            }
                            MutableLiveData<Object> mtlLive = ProfileViewModel.this.orderList;
                            if (mtlLive != null) {
                                // Observers that append pages get a List<Datum> here, not an
                                // OrderListModel, and must check which type arrived.
                                mtlLive.setValue(pageData);
                            }
                        } else {
                            MutableLiveData<Object> mtlLive = ProfileViewModel.this.orderList;
                            if (mtlLive != null) {
                                mtlLive.setValue(model);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MutableLiveData<Object> mtlLive = ProfileViewModel.this.orderList;
                        if (mtlLive != null) {
                            mtlLive.setValue(e);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Falls back to the cached copy when the request fails.
                    String info = "";
                    try {
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        // Reads JSON cached under "PREF_ORDER_DETAILS". The fallback posts a whole
                        // OrderListModel even when the failed request was for a later page.
                        String cached = PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("PREF_ORDER_DETAILS", "");
                        if (cached != null) {
                            info = cached;
                        }
                        if (info.length() > 0) {
                            OrderListModel model = new Gson().fromJson(info, OrderListModel.class);
                            MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.orderList;
                            if (mtlLiveData != null) {
                                mtlLiveData.setValue(model);
                            }
                            return;
                        }
                    } catch (Exception parseError) {
                        parseError.printStackTrace();
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.orderList;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(parseError);
                        }
                        return;
                    }

                    MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.orderList;
                    if (mtlLiveData != null) {
                        RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                        Context errorContext = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(errorContext);
                        mtlLiveData.setValue(factory.getErrorResponse(e, errorContext));
                    }
                }
            });
        }
    }

    /**
     * Fetches the user profile, stores the JSON under "user_detail" and posts a UserModel to
     * userDetail; on failure it shows the cached copy if one exists. The outer try only guards the
     * setup here, because the callbacks run later on the main thread and handle their own
     * exceptions.
     */
    public final void loadUserDetail(Boolean showLoading) {
        try {
            RepositoryInterface.ProfileWebService service = this.profileService;
            Object noValue = null;
            Single<JsonObject> observ;
            if (service != null) {
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                String token = "";
                try {
                    String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                    if (string != null) {
                        token = string;
                    }
                } catch (Exception e) {
                    // Without a stored token the request goes out with an empty one.
                }
                observ = service.getUserDetail(token);
            } else {
                observ = null;
            }

            LiveData<Object> current = this.userDetail;
            // When getValue() does not yield a UserModel (first load, or after an error or marker),
            // -11111111011L is posted. Once a UserModel is held, a refresh keeps showing it unless
            // showLoading is true.
            if (!((current != null ? current.getValue() : noValue) instanceof UserModel)) {
                MutableLiveData<Object> mtlLiveData = this.userDetail;
                if (mtlLiveData != null) {
                    AppConstants.getInstance();
                    mtlLiveData.setValue(IntentKeys.LOADING);
                }
            }

            // With showLoading true the marker is posted whatever the stream held. If the check
            // above also fired, observers receive the marker twice in a row.
            if (showLoading != null ? showLoading.booleanValue() : false) {
                MutableLiveData<Object> mtlLiveData = this.userDetail;
                if (mtlLiveData != null) {
                    AppConstants.getInstance();
                    mtlLiveData.setValue(IntentKeys.LOADING);
                }
            }

            if (observ != null) {
                observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        JsonElement t = (JsonObject) o;
                        try {
                            Context context = ProfileViewModel.this.context;
                            Intrinsics.checkNotNull(context);
                            String value = t.toString();
                            if (value == null) {
                                value = "";
                            }
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            // Saving the reply here is what lets onError rebuild a UserModel after
                            // a later failed refresh.
                            editor.putString("user_detail", value);
                            editor.apply();
                            UserModel model = new Gson().fromJson(t, UserModel.class);
                            MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.userDetail;
                            if (mtlLiveData != null) {
                                mtlLiveData.setValue(model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.userDetail;
                            if (mtlLiveData != null) {
                                mtlLiveData.setValue(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the cached copy when the request fails.
                        String info = "";
                        try {
                            Context context = ProfileViewModel.this.context;
                            Intrinsics.checkNotNull(context);
                            String cached = PreferenceManager.getDefaultSharedPreferences(context)
                                    .getString("user_detail", "");
                            if (cached != null) {
                                info = cached;
                            }
                            if (info.length() > 0) {
                                // A cached UserModel replaces the failure, so the screen keeps the
                                // last profile fetched successfully instead of an error.
                                UserModel model = new Gson().fromJson(info, UserModel.class);
                                MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.userDetail;
                                if (mtlLiveData != null) {
                                    mtlLiveData.setValue(model);
                                }
                                return;
                            }
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                            MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.userDetail;
                            if (mtlLiveData != null) {
                                mtlLiveData.setValue(parseError);
                            }
                            return;
                        }

                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.userDetail;
                        if (mtlLiveData != null) {
                            RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                            Context errorContext = ProfileViewModel.this.context;
                            Intrinsics.checkNotNull(errorContext);
                            mtlLiveData.setValue(factory.getErrorMessage(e, errorContext));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches reward status and posts a RewardStatusModel to rewardStatus. No copy is cached, so
     * every failure turns into a Throwable carrying the getErrorMessage text.
     */
    public final void loadRewardStatus(Boolean showLoading) {
        RepositoryInterface.ProfileWebService service = this.profileService;
        Single<JsonObject> observ;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.getRewardStatus(token);
        } else {
            observ = null;
        }

        // A null showLoading counts as false, and the marker then isn't posted.
        if (showLoading != null ? showLoading.booleanValue() : false) {
            MutableLiveData<Object> mtlLiveData = this.rewardStatus;
            if (mtlLiveData != null) {
                AppConstants.getInstance();
                mtlLiveData.setValue(IntentKeys.LOADING);
            }
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    JsonObject t = (JsonObject) o;
                    try {
                        RewardStatusModel rewardStatusModel = new Gson().fromJson(t, RewardStatusModel.class);
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.rewardStatus;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(rewardStatusModel);
                        }
                    } catch (Exception e) {
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.rewardStatus;
                        if (mtlLiveData != null) {
                            RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                            Context context = ProfileViewModel.this.context;
                            Intrinsics.checkNotNull(context);
                            // A Gson parse failure is reported through getErrorMessage just as a
                            // network failure is, so observers of rewardStatus handle a single
                            // error shape.
                            String error = factory.getErrorMessage(e, context);
                            mtlLiveData.setValue(new Throwable(error));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.rewardStatus;
                    if (mtlLiveData != null) {
                        RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        String error = factory.getErrorMessage(e, context);
                        mtlLiveData.setValue(new Throwable(error));
                    }
                }
            });
        }
    }

    /**
     * Fetches the wishlist, caches the reply under "PREF_WISHLIST_DETAIL" and posts a
     * WishlistModel. On failure it posts the cached model if there is one, or else a Throwable.
     */
    public final void loadWishlist(boolean showLoading) {
        RepositoryInterface.ProfileWebService service = this.profileService;
        Single<JsonObject> observ;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.getUserWishList(token);
        } else {
            observ = null;
        }

        if (showLoading) {
            MutableLiveData<Object> mtlLiveData = this.wishlist;
            if (mtlLiveData != null) {
                AppConstants.getInstance();
                mtlLiveData.setValue(IntentKeys.LOADING);
            }
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    JsonElement t = (JsonObject) o;
                    try {
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        String value = t.toString();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putString("PREF_WISHLIST_DETAIL", value);
                        editor.apply();
                        // A reply that does not map to WishlistModel posts the exception itself,
                        // while the cache already holds the new text.
                        WishlistModel wishModel = new Gson().fromJson(t, WishlistModel.class);
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.wishlist;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(wishModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.wishlist;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(e);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Falls back to the cached copy when the request fails.
                    String info = "";
                    try {
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        String cached = PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("PREF_WISHLIST_DETAIL", "");
                        if (cached != null) {
                            info = cached;
                        }
                        if (info.length() > 0) {
                            WishlistModel wishModel = new Gson().fromJson(info, WishlistModel.class);
                            MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.wishlist;
                            if (mtlLiveData != null) {
                                mtlLiveData.setValue(wishModel);
                            }
                            return;
                        }
                    } catch (Exception parseError) {
                        parseError.printStackTrace();
                        MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.wishlist;
                        if (mtlLiveData != null) {
                            mtlLiveData.setValue(parseError);
                        }
                        return;
                    }

                    MutableLiveData<Object> mtlLiveData = ProfileViewModel.this.wishlist;
                    if (mtlLiveData != null) {
                        RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                        Context errorContext = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(errorContext);
                        // Wrapping the message in a Throwable means every wishlist failure arrives
                        // as a Throwable, whether it came from parsing or from the request. One
                        // instanceof check in the observer covers both.
                        mtlLiveData.setValue(new Throwable(factory.getErrorMessage(e, errorContext)));
                    }
                }
            });
        }
    }

    /**
     * Sends the logout request with the stored token and ignores both reply and error through
     * NoOpObserver. It posts to no stream and clears no stored preference itself.
     */
    public final void logout() {
        RepositoryInterface.ProfileWebService service = this.profileService;
        Single<JsonObject> observ;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.logoutUser(token);
        } else {
            observ = null;
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoOpObserver());
        }
    }

    /**
     * Builds the review body from the item's current Review. For item id "c9" with rating 4, text
     * "good" and review id "r1", it sends
     * {"rating":4,"review":"good","cart_item_id":"c9","_id":"r1","status":"entered"}. With no
     * Review it sends {"rating":0,"review":"","cart_item_id":"c9","status":"entered"}.
     */
    public final void submitReview(Datum reviewItem) {
        JsonObject json = new JsonObject();
        Review review = reviewItem.getReview();
        Integer rating;
        int ratingValue;
        // A missing review or rating sends 0 rather than leaving the field out.
        if (review != null && (rating = review.getRating()) != null) {
            ratingValue = rating;
        } else {
            ratingValue = 0;
        }
        json.addProperty("rating", ratingValue);

        Review currentReview = reviewItem.getReview();
        String token = "";
        String reviewText;
        // A missing review text sends an empty string, so the "review" field is always present.
        if (currentReview == null || (reviewText = currentReview.getReview()) == null) {
            reviewText = "";
        }
        json.addProperty("review", reviewText);
        json.addProperty("cart_item_id", reviewItem.getId());

        Single<JsonObject> observ = null;
        // An existing review is updated by its id.
        if (reviewItem.getReview() != null) {
            Review existing = reviewItem.getReview();
            if ((existing != null ? existing.getId() : null) != null) {
                Review existingReview = reviewItem.getReview();
                json.addProperty("_id", existingReview != null ? existingReview.getId() : null);
            }
        }

        // Every submission is sent with status "entered", whether it creates a review or updates
        // one.
        json.addProperty("status", "entered");
        MutableLiveData<Object> reviewResult = this.reviewResult;
        if (reviewResult != null) {
            AppConstants.getInstance();
            // The marker goes out before the service check, so it stays on reviewResult when there
            // is no service.
            reviewResult.setValue(IntentKeys.LOADING);
        }

        RepositoryInterface.ProfileWebService service = this.profileService;
        if (service != null) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception e) {
                // Without a stored token the request goes out with an empty one.
            }
            observ = service.reviewProduct(token, json);
        }

        if (observ != null) {
            observ.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    // The reply reaches reviewResult as a raw JsonObject, unparsed.
                    JsonObject t = (JsonObject) o;
                    MutableLiveData<Object> mtlLive = ProfileViewModel.this.reviewResult;
                    if (mtlLive != null) {
                        mtlLive.setValue(t);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MutableLiveData<Object> mtlLive = ProfileViewModel.this.reviewResult;
                    if (mtlLive != null) {
                        RetrofitClient.ClientFactory factory = RetrofitClient.factory;
                        Context context = ProfileViewModel.this.context;
                        Intrinsics.checkNotNull(context);
                        mtlLive.setValue(factory.getErrorResponse(e, context));
                    }
                }
            });
        }
    }

    /**
     * Loads the items of one order for the order detail screen: -11111111011L, then the
     * OrderDetailModel, or the error as a Throwable, on cartItems.
     */
    public final void loadOrderDetail(String orderId) {
        // This loader has no null checks of its own. profileService must be non-null, or the call
        // on it throws a NullPointerException after the marker has already been posted.
        cartItems.setValue(IntentKeys.LOADING);
        // The token read is not wrapped in a try, unlike in the other loaders, so any failure here
        // propagates to the caller.
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
        profileService.getOrderDetail(token, orderId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<JsonObject>() {
            @Override
            public void onSuccess(JsonObject t) {
                // The observer is typed to JsonObject, so the reply needs no cast before Gson maps
                // it to OrderDetailModel.
                cartItems.setValue(new Gson().fromJson(t, OrderDetailModel.class));
            }

            @Override
            public void onError(Throwable e) {
                cartItems.setValue(RetrofitClient.factory.getErrorResponse(e, context));
            }
        });
    }

    /**
     * Mask bits replace arguments before delegating: bit 1 sets showLoading to false, bit 2 sets
     * page to -1, and bit 4 sets endpoint to "". For example, mask 7 calls loadUserOrders(false,
     * -1, ""), which requests "cart/buyer/order" with no marker. Mask 2 with endpoint
     * "orders?status=a" sends that endpoint without a page suffix.
     */
    public static void loadUserOrders(ProfileViewModel viewModel, boolean showLoading, int page, String endpoint, int mask) {
        viewModel.loadUserOrders((mask & 1) != 0 ? false : showLoading, (mask & 2) != 0 ? -1 : page, (mask & 4) != 0 ? "" : endpoint);
    }
}
