/*
 * Takes one banner response from a single-value Rx stream and binds it to HomeFragment's
 * giftImageView. The product's _id and url_key become the tap target, and mob_image.path becomes
 * the image Glide loads. The Refs hold the id and url key so ContentDetailClickListener can read
 * them after onSuccess has returned.
 */
package app.ui.screens;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.normerix.gyapu.R;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Binds the home banner image and its click target from a response whose "data" object holds
 * "product_id" and "mob_image".
 */
public final class LuckyDrawSubscriber extends DisposableSingleObserver<Object> {

    public final HomeFragment fragment;

    @Override
    public void onSuccess(Object o) {
        JsonObject t = (JsonObject) o;
        Intrinsics.checkNotNullParameter(t, "t");
        // Any missing field or failed cast is swallowed, so the banner keeps its current image and
        // click listener.
        try {
            JsonObject jsonObject = t.get("data").getAsJsonObject();
            Ref.ObjectRef idRef = new Ref.ObjectRef();
            Ref.ObjectRef urlKeyRef = new Ref.ObjectRef();
            // product_id arrives as a nested object rather than a plain id string. getAsJsonObject
            // throws if it is anything else, and the catch below absorbs that.
            JsonObject productObject = jsonObject.get("product_id").getAsJsonObject();

            idRef.element = productObject.get("_id").getAsString();

            urlKeyRef.element = productObject.get("url_key").getAsString();

            JsonPrimitive pathObj = jsonObject.get("mob_image").getAsJsonObject().getAsJsonPrimitive("path");

            String path = pathObj.getAsString();

            // Double quotes are stripped from the path before it is appended to the base address.
            var pathBanner = path != null ? StringsKt.replace(path, "\"", "", false) : null;

            Context context = fragment.getContext();
            // Each check throws a NullPointerException when the fragment has lost its context or
            // image view, before any image request starts. The catch then leaves the banner as it
            // was.
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNull(fragment.giftImageView);

            Glide.with(context).load("https://www.shop.example/" + pathBanner)
                    .placeholder(R.drawable.ic_default_placeholder)
                    .error(R.drawable.ic_placeholder).into(fragment.giftImageView);

            // Passing this subscriber along with both Refs lets ContentDetailClickListener open
            // the product by url key and id when the banner is tapped.
            fragment.giftImageView.setOnClickListener(new ContentDetailClickListener(this, urlKeyRef, idRef));

        } catch (Exception e) {

        }
    }

    public LuckyDrawSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only null-checked; the banner is left unchanged.
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
