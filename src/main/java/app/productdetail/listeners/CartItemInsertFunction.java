package app.productdetail.listeners;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards one argument to the activity's onCartUpdated. The name and signature passed to
 * super describe that target.
 */
public final class CartItemInsertFunction extends FunctionReferenceImpl implements Function1 {
    public CartItemInsertFunction(ContentDetailActivity contentDetailActivity) {
        super(1, contentDetailActivity, ContentDetailActivity.class, "onCartUpdated", "onCartUpdated(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Unit invoke(Object result) {
        // receiver is the activity passed to the constructor.
        ((ContentDetailActivity) this.receiver).onCartUpdated(result);
        return Unit.INSTANCE;
    }
}
