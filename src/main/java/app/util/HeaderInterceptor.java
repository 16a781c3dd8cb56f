/*
 * Adds a header named platform with value android to each request before passing it down the
 * chain. It is a Kotlin function, which LambdaInterceptor wraps into an OkHttp interceptor.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Function1<Interceptor.Chain, Response>   {

    @Override
    public Response invoke(Interceptor.Chain chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Request request = chain.request().newBuilder().addHeader("platform", "android").build();
            return chain.proceed(request);
        } catch (Throwable thrown) {
            // Any failure from proceed, including a checked IOException, is thrown unchanged. The
            // unchecked cast in rethrow lets it pass without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
