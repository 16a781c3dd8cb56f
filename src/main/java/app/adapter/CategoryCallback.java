package app.adapter;

import com.normerix.gyapu.model.categorymodel.ChildMenu;

import org.jetbrains.annotations.NotNull;

/**
 * Single-method callback that receives a child menu declared non-null.
 */
public interface CategoryCallback {
    void openSubCategory(@NotNull ChildMenu childMenu);
}
