package app.ui.screens;

import android.view.View;
import android.widget.ExpandableListView;

import com.normerix.gyapu.model.categorymodel.ChildMenu;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Listens for child clicks in the category menu.
 */
public final class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
    public final CategoryPageFragment owner;

    public MenuChildClickListener(CategoryPageFragment categoryPageFragment) {
        this.owner = categoryPageFragment;
    }

    /**
     * Resolves the child through the fragment's category menu, then opens its category.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
        try {
            ChildMenu childMenu = owner.categoryMenu;
            List<ChildMenu> childMenu1 = childMenu != null ? childMenu.getChildMenu() : null;
            ChildMenu childMenu2 = childMenu1 != null ? childMenu1.get(groupPosition) : null;
            List<ChildMenu> childMenu3 = childMenu2 != null ? childMenu2.getChildMenu() : null;
            ChildMenu childMenu4 = childMenu3 != null ? childMenu3.get(childPosition) : null;
            String url = childMenu4 != null ? childMenu4.getUrl() : null;
            boolean isCategoryUrl = url != null ? StringsKt.contains(url, "/category/", false) : false;

            // Urls without the category prefix are passed on unchanged; a missing url passes null.
            String slug = url;
            if (isCategoryUrl) {
                slug = url != null ? StringsKt.replace(url, "/category/", "", false) : null;
            }
            CategoryPageFragment.openCategory(owner, slug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true, even after a caught exception, so the click is treated as handled in every
        // case.
        return true;
    }
}
