/*
 * Builds and caches one shared Retrofit instance and turns request failures into messages for the
 * user. getClient reuses the static instance unless none exists yet or a positive timeout is
 * passed. In either of those cases it builds a new OkHttp client with read and connect timeouts, a
 * logging interceptor at level NONE, a Stetho network interceptor and the platform header, then
 * replaces the cached instance. The cached instance keeps the base URL it was built with, so a
 * later call with a different base URL and no positive timeout returns the earlier instance.
 * getErrorMessage and wrapError both parse an HTTP error body as JSON, using field errors or a msg
 * text. Otherwise they fall back to a network or generic string.
 */
package app.util;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.normerix.gyapu.R;

import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient   {
    /**
     * Shared by every caller of both getClient forms; each rebuild overwrites it.
     */
    public static Retrofit instance;

    public static final RetrofitClient.ClientFactory factory = new RetrofitClient.ClientFactory(null) ;

    /**
     * Passes a null timeout, so once an instance exists this always returns it unchanged.
     */
    public static Retrofit getClient(String baseUrl) {
        return factory.getClient(baseUrl, null);
    }

    public static final class ClientFactory   {

        public ClientFactory(DefaultConstructorMarker marker) {
        }

        public final Retrofit getClient(String baseUrl, Long timeoutSeconds) {
            Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
            // The system property shop.server.url (e.g. http://127.0.0.1:8080/) points the app at
            // a server on this machine: it replaces the scheme, host and port, the path is kept.
            String serverUrl = System.getProperty("shop.server.url");
            // The override is applied before the cache check, so it only takes effect when a new
            // instance gets built.
            if (serverUrl != null) {
                baseUrl = HttpUrl.get(serverUrl).resolve(HttpUrl.get(baseUrl).encodedPath()).toString();
            }

            // Example: a null timeout counts as -1 and returns the cached instance; 30 always
            // rebuilds with 30-second timeouts; 0 or a negative value reuses the cache when one
            // exists.
            if(RetrofitClient.instance == null || (timeoutSeconds != null ? timeoutSeconds : -1) > 0) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);

                // Non-positive timeouts fall back to 7 seconds
                long requestedTimeout = timeoutSeconds != null ? timeoutSeconds : -1L;
                if(requestedTimeout <= 0L) {
                    timeoutSeconds = 7L;
                }

                // Read and connect use the same value; write and call timeouts keep OkHttp's
                // defaults.
                OkHttpClient.Builder clientBuilder = (new OkHttpClient.Builder()).readTimeout(timeoutSeconds != null ? timeoutSeconds : 7, TimeUnit.SECONDS).connectTimeout(timeoutSeconds != null ? timeoutSeconds : 7, TimeUnit.SECONDS).addInterceptor(loggingInterceptor).addNetworkInterceptor(new StethoInterceptor());

                HeaderInterceptor headerInterceptor = new HeaderInterceptor();

                // Application interceptors run in the order added, logging first and then the
                // platform header; Stetho runs later at network level.
                okhttp3.OkHttpClient client = clientBuilder.addInterceptor(new LambdaInterceptor(headerInterceptor)).build();
                // Gson converts bodies, and calls returned as RxJava 2 types subscribe on the io
                // scheduler.
                RetrofitClient.instance = (new retrofit2.Retrofit.Builder()).baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).client(client).build();
            }

            Intrinsics.checkNotNull(RetrofitClient.instance);
            return RetrofitClient.instance;
        }

        public static Retrofit getClient(RetrofitClient.ClientFactory factory, String baseUrl, Long timeoutSeconds, int mask) {
            // With bit 2 of mask set the timeout becomes -1, otherwise null. Either value is
            // non-positive, so a cached instance is returned when present.
            return factory.getClient(baseUrl, (mask & 2) != 0 ? Long.valueOf(-1L) : null);
        }

        /**
         * Starts from the generic message and overwrites it by failure kind. Any exception during
         * parsing, such as a non-JSON or empty body, is printed and leaves the message as set so
         * far.
         */
        public final String getErrorMessage(Throwable e, Context context) {
            Intrinsics.checkNotNullParameter(e, "e");
            Intrinsics.checkNotNullParameter(context, "context");

            String errMsg;

            errMsg = context.getString(R.string.something_went_wrong_message);


            try {
                if(e instanceof HttpException) {
                    final int code = ((HttpException) e).response() != null ? ((HttpException) e).code() : 0;
                    Response response = ((HttpException) e).response();
                    // errorBody().string() consumes the body, so it can be read only once per
                    // response.
                    String responseBody = (response != null ? response.errorBody() : null) != null ? ((HttpException) e).response().errorBody().string() : "";
                    final JSONObject responseObj = new JSONObject(responseBody);
                    String _msg;

                    // Example: {"errors":{"email":"taken"}} yields the check-following-things
                    // heading, a blank line, then "• taken \n". Only the values appear, never the
                    // keys.
                    if(responseObj.has("errors")) {
                        final StringBuilder errorMessageBuilder = new StringBuilder();
                        errorMessageBuilder.append(context.getString(R.string.task_completion_failed_msg_check_following_things));
                        errorMessageBuilder.append("\n \n");

                        JSONObject errors = responseObj.getJSONObject("errors");
                        Iterator errorKeys = errors != null ? errors.keys() : null;

                        while(errorKeys != null ? errorKeys.hasNext() : false) {
                            String errorKey = (String)(errorKeys != null ? errorKeys.next() : null);
                            String val = "\u2022 " + String.valueOf(errors != null ? errors.get(errorKey) : null) + " \n";
                            errorMessageBuilder.append(val);
                        }

                        _msg = errorMessageBuilder != null ? errorMessageBuilder.toString() : null;
                        if(_msg == null) {
                            _msg = "";
                        }

                        Intrinsics.checkNotNullExpressionValue(_msg, "errorMessageBuilder?.toString()");
                        errMsg = _msg;
                    }

                    // Checked after errors, so when both are present the msg text wins.
                    if(responseObj.has("msg")) {
                        _msg = responseObj.getString("msg");
                        errMsg = _msg != null ? _msg : context.getString(R.string.something_went_wrong_message);
                    }
                } else if(e instanceof SocketTimeoutException) {

                    errMsg = context.getString(R.string.networkproblem_message);

                } else if(e instanceof UnknownHostException) {
                    errMsg = context.getString(R.string.networkproblem_message);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return errMsg;
        }

        /**
         * Same result as wrapError, under another name.
         */
        public final Throwable getErrorResponse(Throwable e, Context context) {
            return wrapError(e, context);
        }

        /**
         * Returns a Throwable and never throws it. Its message is the user text, and its cause
         * carries the same text, except in the session-expired case, where the cause carries the
         * HTTP code.
         */
        public final Throwable wrapError(Throwable e, Context context) {
            Intrinsics.checkNotNullParameter(e , "e");
            Intrinsics.checkNotNullParameter(context, "context");

            String errMsg =   context.getString(R.string.something_went_wrong_message);



            try {
                if(e instanceof HttpException) {
                    Response httpResponse = ((HttpException) e).response();
                    // Without a response the code string is "10", which then goes through normal
                    // body parsing.
                    String httpCode = httpResponse != null ? String.valueOf(httpResponse.code()) : "10";


                    String _msg;

                    // This returns early, before the body is read, and the comparison ignores
                    // case.
                    if(StringsKt.equals(httpCode , IntentKeys.SESSION_EXPIRED_CODE, true)) {
                        return new Throwable( context.getString(R.string.session_expired_msg) , new Throwable(httpCode));
                    }

                    httpResponse = ((HttpException) e).response();
                    String responseBody = (httpResponse != null ? httpResponse.errorBody() : null) != null ? ((HttpException) e).response().errorBody().string() : "";

                    final JSONObject responseObj = new JSONObject(responseBody);

                    // Here msg is read before errors, the reverse of getErrorMessage, so errors
                    // overrides msg when both are present.
                    if(responseObj.has("msg")) {
                        _msg = responseObj.getString("msg");
                        errMsg = _msg != null ? _msg : context.getString(R.string.something_went_wrong_message);
                    }


                    if(responseObj.has("errors")) {
                        final StringBuilder errorMessageBuilder = new StringBuilder();
                        errorMessageBuilder.append(context.getString(R.string.task_completion_failed_msg_check_following_things));
                        errorMessageBuilder.append("\n \n");

                        // "errors" may be a plain message instead of a field map
                        Object errorsValue = responseObj.get("errors");
                        // A string value is shown as it is, without the heading. An object becomes
                        // bullet lines in the same way as getErrorMessage.
                        if(errorsValue instanceof String) {
                            errMsg = errorsValue.toString();
                        } else {
                            JSONObject errors = responseObj.getJSONObject("errors");
                            Iterator errorKeys = errors != null ? errors.keys() : null;

                            while(errorKeys != null ? errorKeys.hasNext() : false) {
                                String errorKey = (String)(errorKeys != null ? errorKeys.next() : null);
                                String val = "\u2022 " + String.valueOf(errors != null ? errors.get(errorKey) : null) + " \n";
                                errorMessageBuilder.append(val);
                            }

                            _msg = errorMessageBuilder != null ? errorMessageBuilder.toString() : "";
                            Intrinsics.checkNotNullExpressionValue(_msg, "errorMessageBuilder?.toString()");
                            errMsg = _msg;
                        }
                    }
                } else if(e instanceof SocketTimeoutException) {
                    errMsg = context.getString(R.string.networkproblem_message);
                } else if(e instanceof UnknownHostException) {
                    errMsg = context.getString(R.string.networkproblem_message);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return new Throwable(errMsg, new Throwable(errMsg));
        }

    }

}
