/*
 * Adapts a Kotlin one-argument function to OkHttp's Interceptor. Each intercept passes the chain
 * to the function and casts the return value to Response, so the function must return one.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class LambdaInterceptor implements Interceptor {
    public final Function1 function;

    public LambdaInterceptor(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        return (Response) this.function.invoke(chain);
    }
}
