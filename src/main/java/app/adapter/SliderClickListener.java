/*
 * Opens a banner item when a slider page is tapped. It passes the tapped position and the
 * adapter's full image list to the item click helper under the banner content type.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.util.ContentType;
import app.util.ItemClickHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

// Click listener for Header image slider
public final class SliderClickListener implements View.OnClickListener {
    public final int position;

    public final BannerSliderAdapter adapter;

    @Override
    public void onClick(View it) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("position", this.position);
        List<?> imageList = adapter.images;
        // A null list or context throws before the helper is called, so nothing opens.
        Objects.requireNonNull(imageList);
        dataMap.put("images", imageList);
        Context context = this.adapter.context;
        Objects.requireNonNull(context);
        new ItemClickHelper(context).openItem(ContentType.banner.toString(), dataMap);
    }

    public SliderClickListener(BannerSliderAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
    }
}
