/*
 * Click handler for the buttons of a cart row, built per button with a row position and the shared
 * item list. Quantity buttons use the first constructor and pass the new quantity to
 * CartViewModel.updateItem. The favourite button uses the second constructor, posts straight to
 * the favourite endpoint and shows the reply as a toast. The Ref is read when the button is
 * clicked, not when the listener is built, so it must hold the current Integer quantity or auth
 * String at that moment.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.util.RetrofitClient;
import app.viewmodel.CartViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Type 0 lowers the row's quantity by one with a floor of 1, type 1 raises it by one, and type 2
 * adds the row's product to the favourites of the user whose auth token the Ref holds.
 */
public final class CartItemClickListener implements View.OnClickListener {
    /**
     * Chooses the action, and the constructor must match it: types 0 and 1 need the view model,
     * and type 2 needs the context.
     */
    public final int type;
    public final int position;
    public final List<CartItem> items;
    /**
     * Holds an Integer quantity for types 0 and 1 and the auth String for type 2, so a value of
     * the other type throws ClassCastException on click.
     */
    public final Ref.ObjectRef value;
    public final CartViewModel cartViewModel;
    public final Context context;

    public CartItemClickListener(int type, int position, List<CartItem> items, Ref.ObjectRef quantity, CartViewModel cartViewModel) {
        this.type = type;
        this.position = position;
        this.items = items;
        this.value = quantity;
        this.cartViewModel = cartViewModel;
        this.context = null;
    }

    public CartItemClickListener(int type, int position, List<CartItem> items, Ref.ObjectRef auth, Context context) {
        this.type = type;
        this.position = position;
        this.items = items;
        this.value = auth;
        this.cartViewModel = null;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The row is looked up at click time, so a position past the end of the list throws.
        CartItem item = items.get(position);
        if (type == 2) {
            JsonObject body = new JsonObject();
            body.addProperty("product_id", item.getProductId().getId());
            body.addProperty("is_favourite", true);
            // Each click builds a new client and service. The request runs on the io scheduler,
            // and its callbacks, including the toasts, run on the main thread.
            RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.ProductDetailWebService.class)
                    .setProductfavourite((String) value.element, body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject response) {
                            // A reply without msg shows nothing at all.
                            if (response.has("msg")) {
                                Toast.makeText(context, response.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, RetrofitClient.factory.getErrorMessage(e, context), Toast.LENGTH_LONG).show();
                        }
                    });
            return;
        }
        int quantity = (Integer) value.element;
        // For example, with quantity 1 a type 0 click returns without a call, while with quantity
        // 3 type 0 sends 2 and type 1 sends 4.
        if (cartViewModel == null || (type == 0 && quantity <= 1)) {
            return;
        }
        // Passes the row's variant id and variant flag along, so the update targets the same
        // variant that the row shows.
        cartViewModel.updateItem(item.getProductId().getId(), type == 0 ? quantity - 1 : quantity + 1, item.getVariantId(), item.isVariant());
    }
}
