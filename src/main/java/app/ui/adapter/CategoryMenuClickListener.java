/*
 * Handles a click on a category menu entry. It picks the entry at position from the child menus of
 * the model's first child, stores that entry's URL in the default shared preferences under
 * PREF_CAT_URL, then asks the CategoryCallback to open the entry as a sub-category. The model path
 * is walked twice with the same null checks, once for the entry and once for its URL. A null
 * anywhere along that path yields a null entry and a null URL rather than an exception.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.normerix.gyapu.model.categorymodel.CategorizedModel;
import com.normerix.gyapu.model.categorymodel.Child;
import com.normerix.gyapu.model.categorymodel.ChildMenu;
import com.normerix.gyapu.model.categorymodel.Data;

import app.adapter.CategoryCallback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryMenuClickListener
implements View.OnClickListener {
    public final CategorizedModel model;
    public final int position;
    public final Context context;
    public final CategoryCallback callback;

    public CategoryMenuClickListener(CategorizedModel categorizedModel, int position, Context context, CategoryCallback categoryCallback) {
        this.model = categorizedModel;
        this.position = position;
        this.context = context;
        this.callback = categoryCallback;
    }

    @Override
    public final void onClick(View view) {
        CategorizedModel categorizedModel = this.model;
        String url = null;
        Data data;
        List<Child> children;
        Child firstChild;
        List<ChildMenu> menus;
        ChildMenu childMenu;
        // Only the first child's menus are searched; an empty child list or a position outside the
        // menu list throws from List.get rather than giving null.
        if (categorizedModel != null && (data = categorizedModel.getData()) != null && (children = data.getChild()) != null
                && (firstChild = children.get(0)) != null && (menus = firstChild.getChildMenu()) != null) {
            childMenu = menus.get(this.position);
        } else {
            childMenu = null;
        }
        CategorizedModel urlModel = this.model;
        if (urlModel != null) {
            Data urlData = urlModel.getData();
            if (urlData != null) {
                List<Child> urlChildren = urlData.getChild();
                if (urlChildren != null) {
                    Child urlChild = urlChildren.get(0);
                    if (urlChild != null) {
                        List<ChildMenu> urlMenus = urlChild.getChildMenu();
                        if (urlMenus != null) {
                            ChildMenu urlMenu = urlMenus.get(this.position);
                            if (urlMenu != null) {
                                url = urlMenu.getUrl();
                            }
                        }
                    }
                }
            }
        }
        Context context = this.context;
        // A null context throws here, before the preference is written or the callback runs.
        Intrinsics.checkNotNull(context);
        // A null URL removes the preference, so readers get their default instead of the text
        // "null".
        // Remember the selected category URL
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("PREF_CAT_URL", url);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without waiting.
        editor.apply();
        CategoryCallback categoryCallback = this.callback;
        if (categoryCallback != null) {
            // childMenu is null here when the model path was incomplete.
            categoryCallback.openSubCategory(childMenu);
        }
    }
}
