/*
 * Single-result observer for the category banner request. On success it walks the JSON to the
 * image path and the category title and url. It stores the title and url on the
 * CategoryPageFragment and starts a Glide load into its banner view. A failure at any point leaves
 * the fragment as it was, apart from fields already set.
 */
package app.ui.screens;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normerix.gyapu.R;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.text.StringsKt;

import pl.droidsonroids.gif.GifImageView;

/**
 * Reads the banner image path, title and url from a response, then loads the image into the banner
 * view.
 */
public final class CategoryBannerSubscriber extends DisposableSingleObserver {
    /**
     * The fragment whose title, url and bannerImage are written.
     */
    public final CategoryPageFragment host;

    public CategoryBannerSubscriber(CategoryPageFragment categoryPageFragment) {
        this.host = categoryPageFragment;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast sits outside the try, so a result of another type throws instead of being
        // ignored.
        JsonObject response = (JsonObject) t;
        // Fields are read in order. An exception at any step stops the rest, so the title and url
        // are set only after the image path has been read.
        try {
            // The expected shape is data.mobile_images.image.path plus data.category_id.title and
            // url. A missing key gives null, and the next call on it throws.
            JsonElement dataElement = response.get("data");
            JsonObject dataobj = dataElement.getAsJsonObject();
            JsonElement mobileImages = dataobj.get("mobile_images");
            JsonElement imageElement = mobileImages.getAsJsonObject().get("image");
            JsonElement pathElement = imageElement.getAsJsonObject().get("path");
            String path = pathElement.getAsString();
            JsonElement categoryElement = dataobj.get("category_id");
            JsonObject category_id_object = categoryElement.getAsJsonObject();
            JsonElement titleElement = category_id_object.get("title");
            this.host.title = titleElement.getAsString();
            JsonElement urlElement = category_id_object.get("url");
            this.host.url = urlElement.getAsString();
            // The image path is appended to a fixed base URL. Its spaces are then replaced with
            // "%20".
            String fbanner_image_path = "https://www.shop.example/" + path;
            // For example, a path "banners/summer sale.jpg" becomes "banners/summer%20sale.jpg" at
            // the end of the URL.
            fbanner_image_path = StringsKt.replace(fbanner_image_path, " ", "%20", false);
            Context context = this.host.getContext();
            // asBitmap decodes to a still bitmap, so an animated image shows as a single frame.
            RequestBuilder requestBuilder = Glide.with(context).asBitmap();
            requestBuilder = requestBuilder.load(fbanner_image_path);
            // The placeholder shows while the image loads, and the error drawable shows if the
            // load fails.
            RequestBuilder bannerRequestBuilder = (RequestBuilder) ((RequestBuilder) requestBuilder.placeholder(R.drawable.ic_default_placeholder)).error(R.drawable.ic_placeholder);
            GifImageView gifImageView = this.host.bannerImage;
            bannerRequestBuilder.into(gifImageView);
        } catch (Exception e) {
            // A malformed banner response leaves the banner unchanged
        }
    }

    /**
     * Errors leave the banner, title and url as they were.
     */
    @Override
    public void onError(Throwable e) {
    }
}
