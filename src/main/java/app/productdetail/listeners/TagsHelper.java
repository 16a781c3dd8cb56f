/*
 * Holds the product page's tag state for the tag listeners: the context they start screens from,
 * the tag list, and the chip group and frame looked up from the activity.
 */
package app.productdetail.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import java.util.List;

/**
 * The tag section of the product page: the tags shown, the chip container and the frame around it.
 */
public final class TagsHelper {
    public final Context context;
    public List<String> tags;
    public ViewGroup container;
    public View frame;

    public TagsHelper(ContentDetailActivity contentDetailActivity) {
        this.context = contentDetailActivity;
        // Both lookups run once here, so the activity's layout must already be set or these views
        // stay null.
        this.container = contentDetailActivity.findViewById(R.id.chipgroup_product_detail_tags);
        this.frame = contentDetailActivity.findViewById(R.id.container_product_detail_tags);
    }
}
