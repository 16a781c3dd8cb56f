package app.ui.screens;

import android.content.Context;

import com.normerix.gyapu.R;

/**
 * Binds the home banner image and its click target from a response whose "data" object holds
 * "product_id" and "mob_image".
 */
public final class BannerObserver3 extends x.a.d0.d {

    public final HomeFragment fragment;

    @Override
    public void e(Object o) {
        h.l.c.r t = (h.l.c.r) o;
        z.s.c.j.e(t, "t");
        // Any missing field or failed cast is swallowed, so the banner keeps its current image and
        // click listener.
        try {
            h.l.c.r jsonObject = t.m("data").g();
            z.s.c.s idRef = new z.s.c.s();
            z.s.c.s urlKeyRef = new z.s.c.s();
            h.l.c.r jsonobject1 = jsonObject.m("product_id").g();

            idRef.e = jsonobject1.m("_id").j();

            urlKeyRef.e = jsonobject1.m("url_key").j();

            h.l.c.u pathObj = jsonObject.m("mob_image").g().p("path");

            String jsonArray = pathObj.j();

            // Double quotes are stripped from the path before it is appended to the base address.
            var pathBanner = jsonArray != null ? z.x.f.u(jsonArray, "\"", "", false, 4) : null;

            Context context = fragment.getContext();
            z.s.c.j.c(context);
            z.s.c.j.c(fragment.giftImageView);

            ((h.g.a.h_2) ((h.g.a.h_2) h.g.a.b.e(context).o("https://www.shop.example/" + pathBanner)
                    .j(R.drawable.ic_default_placeholder))
                    .f(R.drawable.ic_placeholder)).w(fragment.giftImageView);

            fragment.giftImageView.setOnClickListener(new ContentDetailClickListener(this, urlKeyRef, idRef));

        } catch (Exception e) {

        }
    }

    public BannerObserver3(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only null-checked; the banner is left unchanged.
        z.s.c.j.e(e, "e");
    }
}
