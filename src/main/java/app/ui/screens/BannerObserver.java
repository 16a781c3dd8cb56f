/*
 * Configures the owning HomeFragment's bannerSlider each time the observed LiveData emits. A
 * Banner with at least one image gets a new BannerSliderAdapter, a worm indicator, a simple
 * transform animation and auto-cycling; any other value hides the slider. All state lives on the
 * fragment. The image path needs an attached fragment, because a null context throws.
 */
package app.ui.screens;

import androidx.lifecycle.Observer;

import app.adapter.BannerSliderAdapter;
import com.normerix.gyapu.model.homeheader.Banner;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;

import java.util.Objects;

/**
 * Observes the banner data and drives the top promotional banner carousel.
 *
 * Uses [BannerSliderAdapter] to display images from [Banner.getImages]. The carousel
 * is only made visible when there are images to show; otherwise it is hidden.
 */
public final class BannerObserver implements Observer<Object> {

    public final HomeFragment owner;

    public BannerObserver(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged(Object t) {
        // Every emitted value, of any type, is printed to standard output before the type check.
        System.out.println(t);
        if (t instanceof Banner) {
            if (((Banner) t).getImages().size() > 0) {
                // A new adapter replaces any earlier one on each non-empty Banner.
                BannerSliderAdapter adapter = new BannerSliderAdapter(Objects.requireNonNull(owner.getContext()), ((Banner) t).getImages(), 214);
                // With no slider view, the adapter built above is simply dropped.
                if (owner.bannerSlider != null) {
                    owner.bannerSlider.setVisibility(android.view.View.VISIBLE);
                    owner.bannerSlider.setSliderAdapter(adapter);
                    owner.bannerSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
                    owner.bannerSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                    owner.bannerSlider.setIndicatorRadius(3);
                    owner.bannerSlider.startAutoCycle();
                }
            } else {
                if (owner.bannerSlider != null)
                    owner.bannerSlider.setVisibility(android.view.View.GONE);
            }
        } else {
            if (owner.bannerSlider != null)
                owner.bannerSlider.setVisibility(android.view.View.GONE);
        }

    }
}
