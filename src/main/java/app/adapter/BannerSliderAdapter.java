/*
 * Feeds the auto image slider with one page per entry of an image list. The slider creates a
 * holder per page from the slider item layout. Binding turns the entry into a URL through the
 * shared URL builder, loads it as a bitmap with Glide into the page's image view, and attaches a
 * click listener that carries this adapter and the page position. The count comes from the same
 * list, so a null list gives an empty slider.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ImageUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normerix.gyapu.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;
import java.util.Objects;

// Initialize header image slider.
public final class BannerSliderAdapter extends SliderViewAdapter {
    /**
     * Also read by the click listener when a page is tapped; binding needs it non-null or the page
     * is skipped by the catch.
     */
    public Context context;
    /**
     * Shared with the click listener, which hands the whole list on together with the tapped
     * position.
     */
    public List<?> images;
    public BannerSliderAdapter(Context context, List<?> images, int length) {
        super();
    this.context = context;
    this.images = images;
    }

    public static final class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        public View itemView;
        public ImageView image;
        public LinearLayout container;
        public SliderViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.image = this.itemView.findViewById(R.id.iv_auto_image_slider);
        View view = this.itemView;
        // The lookup guards a null view and leaves the container null in that case, so binding
        // then attaches no click listener.
        container = view == null? null : view.findViewById(R.id.container_image_slider);
    }
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder holder, int position) {
        // Any failure here (null list entry, null context, failed cast or out-of-range position)
        // is printed, and the page is left without an image or click handler.
        try {
            // 1. Get image from Array
            Object imagesDatum = this.images == null? null : this.images.get(position);
            // 2. Format image URL Address
            Objects.requireNonNull(imagesDatum);
            Objects.requireNonNull(context);
            String url = ImageUrls.builder.buildUrl(imagesDatum, context, 0, 0);
            // 3. Modify RequestBuilder with format for image
            RequestBuilder requestBuilder = Glide.with(((SliderViewHolder) holder).itemView).asBitmap().load(url);
            // The placeholder shows while the bitmap loads; the error drawable replaces it if the
            // load fails.
            RequestBuilder withPlaceholders = (RequestBuilder) ((RequestBuilder) requestBuilder.placeholder(R.drawable.ic_default_placeholder)).error(R.drawable.ic_placeholder);
            // 4. Load the image into the view
            withPlaceholders.into(((SliderViewHolder) holder).image);
            // 5. Set click listener on the container
            LinearLayout linearLayout = ((SliderViewHolder) holder).container;
            if (linearLayout != null) linearLayout.setOnClickListener(
                                                    new SliderClickListener(this, position));
        } catch (Exception e) {
            // Catch any exception thrown
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // 1. Check if we actually have any image
        List<?> list = images;
        if (list != null) return list.size();
        return 0;
    }
}
