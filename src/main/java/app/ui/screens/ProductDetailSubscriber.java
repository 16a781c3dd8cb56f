/*
 * Consumes the home data response and copies what the banner needs into the HomeFragment: the
 * product count, the first product's url key, the banner link as a category slug and the first
 * payment method name. It also saves the festival value to the default shared preferences. It then
 * loads the banner image with Glide and attaches a click listener that reads those stored fields
 * when the banner is tapped.
 */
package app.ui.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.normerix.gyapu.R;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import pl.droidsonroids.gif.GifImageView;

/**
 * Handles the home data response: stores the product, banner link, festival and payment method
 * values and loads the banner image.
 */
public final class ProductDetailSubscriber extends DisposableSingleObserver<Object> {
    public final HomeFragment owner;

    public ProductDetailSubscriber(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast and the chained get calls expect data with a non-empty product_id array,
        // mobile_images with image and link, a festival string and a non-empty payment_methods
        // array. Any missing piece throws out of onSuccess.
        JsonObject json = (JsonObject) t;
        Intrinsics.checkNotNullParameter(json, "t");
        JsonObject dataObject = json.get("data").getAsJsonObject();
        // The count decides later navigation: a count of exactly 1 opens the single product by url
        // key, and any other count opens the category listing. Only the first product's url key is
        // kept.
        owner.productCount = dataObject.getAsJsonArray("product_id").size();
        JsonObject productObject = dataObject.getAsJsonArray("product_id").get(0).getAsJsonObject();
        String urlKey = productObject.get("url_key").getAsString();
        Intrinsics.checkNotNullExpressionValue(urlKey, "productObject.get(\"url_key\").asString");
        owner.productUrlKey = urlKey;
        JsonObject mobileImageObject = dataObject.getAsJsonObject("mobile_images");
        String festival = dataObject.getAsJsonPrimitive("festival").getAsString();
        Context context = owner.getContext();
        // Festival is saved only when the fragment still has a context; the parsing below runs
        // either way.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(festival, "festival");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter("PREF_FESTIVAL", "key");
            Intrinsics.checkNotNullParameter(festival, "value");
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putString("PREF_FESTIVAL", festival);
            edit.apply();
        }
        JsonObject imageObject = mobileImageObject.getAsJsonObject("image");
        owner.categorySlug = mobileImageObject.get("link").getAsString();
        String categorySlug = owner.categorySlug;
        // Links with the category prefix are rewritten before being stored, because the click
        // listener passes it on as a category slug.
        if (categorySlug != null && StringsKt.contains(categorySlug, "/category/", false)) {
            String slug = owner.categorySlug;
            owner.categorySlug = slug != null ? StringsKt.replace(slug, "/category/", "", false) : null;
        }
        // Only the first payment method's name is kept; it is written to preferences when the
        // banner is tapped.
        JsonObject paymentMethod = dataObject.getAsJsonArray("payment_methods").get(0).getAsJsonObject();
        String methodName = paymentMethod.get("method_name").getAsString();
        Intrinsics.checkNotNullExpressionValue(methodName, "payment_method.get(\"method_name\").asString");
        owner.paymentMethodName = methodName;
        String imagePath = imageObject.get("path").getAsString();
        Context bannerContext = owner.getContext();
        // Without a context the banner is neither loaded nor made clickable, though the fragment
        // fields above are already updated.
        if (bannerContext == null) return;
        RequestBuilder bannerRequest = Glide.with(bannerContext).load("https://www.shop.example/" + imagePath)
                .placeholder(R.drawable.ic_default_placeholder).error(R.drawable.ic_placeholder);
        GifImageView bannerView = owner.bannerGifView;
        // The banner view must be bound by now; a null view throws here.
        Intrinsics.checkNotNull(bannerView);
        bannerRequest.into(bannerView);
        ImageView imageView = owner.bannerGifView;
        if (imageView != null) {
            imageView.setOnClickListener(new ProductImageClickListener(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
