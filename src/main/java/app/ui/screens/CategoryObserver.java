/*
 * Shows a category pager from an observed stream whose values are told apart by type: a Long hides
 * the error view and shows the loader, a CategorizedModel hides both and sets up the pager, and a
 * Throwable hides the loader and shows the error. The pager adapter is built only from the first
 * model; while the host keeps it, later models only hide the loader and error view. On that first
 * build the tabs are linked to the pager, and if no tab index has been chosen yet, the tab whose
 * child menu matches the host's preselected one is picked and scrolled to.
 */
package app.ui.screens;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;
import com.normerix.gyapu.model.categorymodel.Child;
import com.normerix.gyapu.model.categorymodel.ChildMenu;
import com.normerix.gyapu.model.categorymodel.Data;

import java.util.List;

import app.adapter.CategoryPagerAdapter;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import kotlin.text.StringsKt;

public final class CategoryObserver implements Observer<Object> {
    public final CategoriesFragment host;

    public CategoryObserver(CategoriesFragment categoriesFragment) {
        this.host = categoriesFragment;
    }

    @Override
    public void onChanged(Object response) {
        if (response instanceof Long) {
            ErrorViewHelper errorViewHelper = this.host.stateView;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
            }
            LoadingIndicator loadingIndicator = this.host.loader;
            if (loadingIndicator != null) {
                loadingIndicator.show();
            }
        } else if (response instanceof CategorizedModel) {
            ErrorViewHelper errorViewHelper = this.host.stateView;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
            }
            LoadingIndicator loadingIndicator = this.host.loader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            try {
                // A non-null adapter skips this whole block, so a newer model never reaches the
                // pager or its tabs.
                if (this.host.adapter == null) {
                    FragmentManager childFragmentManager = this.host.getChildFragmentManager();
                    CategorizedModel categorizedModel = (CategorizedModel) response;
                    Context context = this.host.getContext();
                    this.host.adapter = new CategoryPagerAdapter(childFragmentManager, categorizedModel, context);
                    ViewPager viewPager = this.host.viewPager;
                    if (viewPager != null) {
                        viewPager.setAdapter(this.host.adapter);
                    }
                    TabLayout tabLayout = this.host.tabLayout;
                    if (tabLayout != null) {
                        // setupWithViewPager reads the pager's adapter, so it has to run after
                        // setAdapter above.
                        tabLayout.setupWithViewPager(this.host.viewPager);
                    }
                    // A negative index means no tab has been chosen yet; once it is zero or more,
                    // this choice is not made again.
                    if (this.host.selectedIndex < 0) {
                        Data data = categorizedModel.getData();
                        List<Child> children;
                        Child firstChild;
                        List<ChildMenu> childMenu;
                        // The search uses only the first child's menu list; a missing data object,
                        // an empty child list or a null first child leaves no list, so the index
                        // stays 0.
                        if (data != null && (children = data.getChild()) != null && !children.isEmpty() && (firstChild = children.get(0)) != null) {
                            childMenu = firstChild.getChildMenu();
                        } else {
                            childMenu = null;
                        }
                        // Tab of the preselected child menu, or the first tab if it is not found
                        int index = 0;
                        int size = childMenu != null ? childMenu.size() : 0;
                        for (int i = 0; i < size; i++) {
                            String id = childMenu.get(i).getId();
                            ChildMenu selectedChildMenu = this.host.childMenu;
                            // Ids are compared ignoring case, so with menus "a", "B", "c" and a
                            // preselected id "b" the loop stops at i = 1 and the pager opens the
                            // second tab.
                            if (StringsKt.equals(id, selectedChildMenu != null ? selectedChildMenu.getId() : null, true)) {
                                index = i;
                                break;
                            }
                        }
                        this.host.selectedIndex = index;
                        ViewPager categoryPager = this.host.viewPager;
                        if (categoryPager != null) {
                            // The index is stored even when the pager view is null; only the
                            // smooth scroll needs the view.
                            categoryPager.setCurrentItem(this.host.selectedIndex, true);
                        }
                    }
                }
            } catch (Exception t) {
                // Errors while building the adapter or the tabs are printed and shown in the state
                // view.
                t.printStackTrace();
                ErrorViewHelper stateView = this.host.stateView;
                if (stateView != null) {
                    ErrorViewHelper.showError(stateView, t, 0, 2);
                }
            }
        } else if (response instanceof Throwable) {
            LoadingIndicator loadingIndicator = this.host.loader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = this.host.stateView;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, (Throwable) response, 0, 2);
            }
        }
    }
}
