/*
 * Opens the related product at position when its view is clicked, by passing the matching Datum
 * with the product content type to a new ItemClickHelper built on the stored context.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.normerix.gyapu.model.relatedproduct.Datum;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;

import app.util.ContentType;
import app.util.ItemClickHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedProductClickListener
implements View.OnClickListener {
    public final RelatedProductModel model;
    public final int position;
    public final Context context;

    public RelatedProductClickListener(RelatedProductModel relatedProductModel, int position, Context context) {
        this.model = relatedProductModel;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        RelatedProductModel relatedProductModel = this.model;
        List<Datum> data;
        Datum datum;
        if (relatedProductModel != null && (data = relatedProductModel.getData()) != null) {
            // A position out of range throws from List.get; a null model or data list leaves datum
            // null, and the check below then throws before openItem runs.
            datum = data.get(this.position);
        } else {
            datum = null;
        }
        ItemClickHelper itemClickHelper = new ItemClickHelper(this.context);
        String type = ContentType.product.toString();
        Intrinsics.checkNotNull(datum);
        itemClickHelper.openItem(type, datum);
    }
}
