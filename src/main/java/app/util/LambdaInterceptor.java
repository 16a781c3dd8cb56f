package app.util;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adapts a one-argument function to OkHttp's Interceptor; the function must return a Response or
 * the cast throws.
 */
public final class LambdaInterceptor implements Interceptor {
    public final z.s.b.l function;

    public LambdaInterceptor(z.s.b.l function) {
        super();
        this.function = function;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        z.s.c.j.f(chain, "chain");
        Object result = this.function.invoke(chain);
        return (Response)result;
    }
}
