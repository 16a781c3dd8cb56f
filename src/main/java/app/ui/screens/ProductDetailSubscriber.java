package app.ui.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.normerix.gyapu.R;

import h.l.c.r;
import pl.droidsonroids.gif.GifImageView;
import x.a.d0.d;
import z.s.c.j;
import z.x.f;

/**
 * Handles the home data response: stores the product, banner link, festival and payment method
 * values and loads the banner image.
 */
public final class ProductDetailSubscriber extends d {
    public final HomeFragment owner;

    public ProductDetailSubscriber(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    /**
     * Expects a JSON object with data.product_id, data.mobile_images, data.festival and
     * data.payment_methods. The first element of each array is read.
     */
    @Override
    public void e(Object t) {
        r json = (r) t;
        j.e(json, "t");
        r dataObject = json.m("data").g();
        // The product count, not a page number; ProductImageClickListener opens a single product
        // only when it is 1.
        owner.currentPage = dataObject.n("product_id").e.size();
        r productObject = dataObject.n("product_id").k(0).g();
        HomeFragment homeFragment = owner;
        String urlKey = productObject.m("url_key").j();
        j.d(urlKey, "productObject.get(\"url_key\").asString");
        homeFragment.luckDrawPath = urlKey;
        r mobileImageObject = dataObject.o("mobile_images");
        String festival = dataObject.p("festival").j();
        Context context = owner.getContext();
        // The festival value is saved only while the fragment has a context; the other fields are
        // set either way.
        if (context != null) {
            j.d(festival, "festival");
            j.e(context, "context");
            j.e("PREF_FESTIVAL", "key");
            j.e(festival, "value");
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putString("PREF_FESTIVAL", festival);
            edit.apply();
        }
        r imageObject = mobileImageObject.o("image");
        owner.searchQuery = mobileImageObject.m("link").j();
        String searchQuery = owner.searchQuery;
        // Links with the category prefix are rewritten before being stored, because the click
        // listener passes searchQuery on as a category slug.
        if (searchQuery != null && f.b(searchQuery, "/category/", false, 2)) {
            HomeFragment homeFragment2 = owner;
            String str = homeFragment2.searchQuery;
            homeFragment2.searchQuery = str != null ? f.u(str, "/category/", "", false, 4) : null;
        }
        r paymentMethod = dataObject.n("payment_methods").k(0).g();
        HomeFragment homeFragment3 = owner;
        String methodName = paymentMethod.m("method_name").j();
        j.d(methodName, "payment_method.get(\"method_name\").asString");
        homeFragment3.festivalPath = methodName;
        String imagePath = imageObject.m("path").j();
        Context context2 = owner.getContext();
        j.c(context2);
        // The image path is appended to the fixed base URL, so it must not start with "/" or the
        // result has a double slash.
        h.g.a.h_2 bannerRequest = (h.g.a.h_2) ((h.g.a.h_2) h.g.a.b.e(context2).o("https://www.shop.example/" + imagePath)
                .j(R.drawable.ic_default_placeholder)).f(R.drawable.ic_placeholder);
        GifImageView bannerView = owner.bannerGifView;
        j.c(bannerView);
        bannerRequest.w(bannerView);
        ImageView imageView = owner.bannerGifView;
        if (imageView != null) {
            // The listener is added after every field it reads has been set by this method.
            imageView.setOnClickListener(new ProductImageClickListener(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are dropped: the banner and the stored values keep whatever they held before.
        j.e(e, "e");
    }
}
