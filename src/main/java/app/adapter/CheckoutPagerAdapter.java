/*
 * Pages through a caller-supplied list of fragments in list order. The page count equals the list
 * size, and only the visible page is resumed.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class CheckoutPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    // a null list fails on unboxing
    @Override
    public final int getCount() { return this.fragments!=null ? this.fragments.size() : null; }

    public CheckoutPagerAdapter(@NotNull FragmentManager fragmentManager, @NotNull List<Fragment> fragmentLists) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentLists;
    }

    @Override
    public Fragment getItem(int position) {

            // position is within getCount, so get stays in range. The returned fragment is the
            // list's own instance.
            return this.fragments!=null ? this.fragments.get(position) : null;

    }

}
