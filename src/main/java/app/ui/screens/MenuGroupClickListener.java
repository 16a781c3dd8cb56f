/*
 * Handles taps on a top-level row of the category menu. A group with children is left to the list
 * view to expand or collapse. A group with no children, or one not found in the menu tree, opens
 * its own category slug directly.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ExpandableListView;

import com.normerix.gyapu.model.categorymodel.ChildMenu;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Listens for group clicks in the category menu; a group without children opens its category.
 */
public final class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final CategoryPageFragment owner;

    public MenuGroupClickListener(CategoryPageFragment categoryPageFragment) {
        this.owner = categoryPageFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            ChildMenu categoryMenu = owner.categoryMenu;
            List<ChildMenu> groups = (categoryMenu != null) ? categoryMenu.getChildMenu() : null;
            ChildMenu group = groups != null ? groups.get(groupPosition) : null;
            List<ChildMenu> children = (group != null) ? group.getChildMenu() : null;
            // A null child list counts as zero, so a group without a list is treated like one
            // whose list is empty.
            int size = children != null ? children.size() : 0;

            if (size == 0) {
                String url = group != null ? group.getUrl() : null;
                boolean isCategoryUrl = url != null ? StringsKt.contains(url, "/category/", false) : false;
                String slug = url;
                if (isCategoryUrl) {
                    // Example: "/category/shoes" becomes "shoes". Without the prefix the url is
                    // passed as it is.
                    slug = url != null ? StringsKt.replace(url, "/category/", "", false) : null;
                }
                CategoryPageFragment.openCategory(owner, slug);
                // Returning true consumes the click, so the list does not try to expand a group
                // that has nothing in it.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false, which also happens after a caught error, leaves the list view's normal
        // expand and collapse handling in place.
        return false;
    }
}
