/*
 * Closes a ProductByCategoryDetailActivity on click. Type 1 first sets RESULT_OK so the starting
 * activity receives an OK result, while type 0 finishes without setting a result here. Any other
 * type throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.normerix.gyapu.activity.ProductByCategoryDetailActivity;

public final class ProductCategoryClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            ((ProductByCategoryDetailActivity) this.target).setResult(Activity.RESULT_OK);
            ((ProductByCategoryDetailActivity) this.target).finish();
            return;
        }
        ((ProductByCategoryDetailActivity) this.target).finish();
    }

    public ProductCategoryClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
