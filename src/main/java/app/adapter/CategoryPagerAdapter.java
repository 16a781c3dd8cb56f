/*
 * Turns the child menus of the first child in a categorized model into swipeable pages, one
 * CategoryPageFragment per menu entry, with the entry's title as the page title. getCount,
 * getPageTitle and getItem each walk the same path: data, then child index 0, then its child menu
 * list. Each method swallows exceptions on that path. The count then falls to 0, the title to an
 * empty string, and the page to a fragment made with a null menu.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.screens.CategoryPageFragment;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;
import com.normerix.gyapu.model.categorymodel.Child;
import com.normerix.gyapu.model.categorymodel.ChildMenu;
import com.normerix.gyapu.model.categorymodel.Data;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

public final class CategoryPagerAdapter extends FragmentPagerAdapter {

    public CategorizedModel categoryModel;

    @NotNull
    @Override
    public CharSequence getPageTitle(int position) {

        try {
            String title = this.categoryModel !=null && (this.categoryModel .getData()!=null && ((this.categoryModel .getData().getChild()) !=null && this.categoryModel .getData().getChild().get(0)!=null && ((this.categoryModel .getData().getChild().get(0)).getChildMenu())!=null )) ? ((this.categoryModel .getData().getChild().get(0)).getChildMenu().get(position)).getTitle(): "";
            // A menu entry without a title gives an empty page title.
            return title != null ? title : "";

            }catch (Exception e) {
                return "";
        }

        }


    @Override
    public int getCount() {
        try {
            return this.categoryModel !=null && (this.categoryModel .getData()!=null && ((this.categoryModel .getData().getChild()) !=null && this.categoryModel .getData().getChild().get(0)!=null && ((this.categoryModel .getData().getChild().get(0)).getChildMenu())!=null )) ? ((this.categoryModel .getData().getChild().get(0)).getChildMenu().size()) : 0;

        }catch (Exception e) {
            return 0;
        }

        }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        try {
            if (this.categoryModel != null) {
                Data data = this.categoryModel.getData();
                if (data != null) {
                    List<Child> children = data.getChild();
                    if (children != null) {
                        Child firstChild = children.get(0);
                        if (firstChild != null) {
                            List<ChildMenu> childMenu = firstChild.getChildMenu();
                            if (childMenu != null) {
                                ChildMenu menu = childMenu.get(position);
                                if (menu != null) {
                                    menu.getTitle();
                                }
                            }
                        }
                    }
                }
            }

            // This is null when any step of the path is missing. requireNonNull then throws, which
            // sends control to the catch below.
            ChildMenu selectedMenu = this.categoryModel != null && (this.categoryModel.getData()!=null && ((this.categoryModel.getData().getChild()) !=null && this.categoryModel.getData().getChild().get(0)!=null && ((this.categoryModel.getData().getChild().get(0)).getChildMenu())!=null )) ? (this.categoryModel.getData().getChild().get(0)).getChildMenu().get(position) : null;
            return new CategoryPageFragment().newInstance(Objects.requireNonNull(selectedMenu));
        }catch (Exception e) {
            // Also reached for a null menu entry at the position, so that page gets a null menu
            // instead of failing.
            return new CategoryPageFragment().newInstance(null);
        }
    }

    public CategoryPagerAdapter(@NotNull FragmentManager fm, @NotNull CategorizedModel categoryModel, @NotNull Context context) {
        // Only the visible page's fragment is moved to the resumed state, while neighbouring pages
        // stay started. FragmentPagerAdapter keeps fragments it has created in the manager, so
        // getItem runs once per position rather than on every swipe.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categoryModel = categoryModel;
    }

}
