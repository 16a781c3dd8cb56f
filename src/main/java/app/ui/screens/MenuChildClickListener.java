/*
 * Handles taps on a child row of the category menu by finding the matching entry in the fragment's
 * nested menu tree and opening its category. The group position indexes the top level of that tree
 * and the child position indexes the second level. A url containing "/category/" is reduced to its
 * slug before it is passed on.
 */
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

    @Override
    public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
        try {
            ChildMenu categoryMenu = owner.categoryMenu;
            List<ChildMenu> groups = categoryMenu != null ? categoryMenu.getChildMenu() : null;
            ChildMenu group = groups != null ? groups.get(groupPosition) : null;
            List<ChildMenu> children = group != null ? group.getChildMenu() : null;
            ChildMenu child = children != null ? children.get(childPosition) : null;
            String url = child != null ? child.getUrl() : null;
            boolean isCategoryUrl = url != null ? StringsKt.contains(url, "/category/", false) : false;

            String slug = url;
            if (isCategoryUrl) {
                // Example: "/category/shoes" becomes "shoes". A url without the prefix is passed
                // unchanged, and a missing entry passes null.
                slug = url != null ? StringsKt.replace(url, "/category/", "", false) : null;
            }
            CategoryPageFragment.openCategory(owner, slug);
        } catch (Exception e) {
            // Errors such as an out-of-range position are only logged. The return below reports
            // the click as handled either way.
            e.printStackTrace();
        }
        return true;
    }
}
