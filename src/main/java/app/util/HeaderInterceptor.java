package app.util;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements z.s.b.l<Interceptor.Chain, Response>   {

    @Override
    public Response invoke(Interceptor.Chain chain) {
        try {
            z.s.c.j.e(chain, "chain");
            // addHeader appends, so an existing "platform" header is kept alongside this one.
            Request request = chain.request().newBuilder().addHeader("platform", "android").build();
            return chain.proceed(request);
        } catch (Throwable thrown) {
            // Checked exceptions from proceed propagate unchanged instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
