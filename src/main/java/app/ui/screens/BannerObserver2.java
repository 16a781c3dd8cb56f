package app.ui.screens;

import android.content.Context;

import com.normerix.gyapu.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Reads the banner image path, title and url from a response, then loads the image into the banner
 * view.
 */
public final class BannerObserver2 extends x.a.d0.d {
    public final CategoryPageFragment host;

    public BannerObserver2(CategoryPageFragment categoryPageFragment) {
        this.host = categoryPageFragment;
    }

    @Override
    public void e(Object t) {
        h.l.c.r response = (h.l.c.r) t;
        // Fields are read in order. An exception at any step stops the rest, so the title and url
        // are set only after the image path has been read.
        try {
            h.l.c.o dataElement = response.m("data");
            h.l.c.r dataobj = dataElement.g();
            h.l.c.o mobileImages = dataobj.m("mobile_images");
            h.l.c.o imageElement = mobileImages.g().m("image");
            h.l.c.o pathElement = imageElement.g().m("path");
            String path = pathElement.j();
            h.l.c.o categoryElement = dataobj.m("category_id");
            h.l.c.r category_id_object = categoryElement.g();
            CategoryPageFragment categoryPageFragment = this.host;
            h.l.c.o titleElement = category_id_object.m("title");
            categoryPageFragment.title = titleElement.j();
            CategoryPageFragment categoryPageFragment2 = this.host;
            h.l.c.o urlElement = category_id_object.m("url");
            categoryPageFragment2.url = urlElement.j();
            // The image path is appended to a fixed base URL. It is then passed to z.x.f.u with "
            // " and "%20".
            String fbanner_image_path = "https://www.shop.example/" + path;
            fbanner_image_path = z.x.f.u(fbanner_image_path, " ", "%20", false, 4);
            Context context = this.host.getContext();
            h.g.a.h_2 requestBuilder = h.g.a.b.e(context).l();
            requestBuilder.J = fbanner_image_path;
            requestBuilder.M = true;
            h.g.a.h_2 bannerRequestBuilder = (h.g.a.h_2) ((h.g.a.h_2) requestBuilder.j(R.drawable.ic_default_placeholder)).f(R.drawable.ic_placeholder);
            GifImageView gifImageView = this.host.bannerImage;
            bannerRequestBuilder.w(gifImageView);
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
