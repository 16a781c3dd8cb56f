package app.adapter;

import com.normerix.gyapu.model.categorymodel.ChildMenu;

/**
 * Single-method callback that receives a child menu, null when none was found.
 */
public interface CategoryCallback {
    void openSubCategory(ChildMenu childMenu);
}
