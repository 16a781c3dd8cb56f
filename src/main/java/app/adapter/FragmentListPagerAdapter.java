/*
 * Pages through a caller-supplied list of fragments of any Fragment subtype, in list order,
 * returning the list's own instances. Only the visible page reaches the resumed state.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;

    public FragmentListPagerAdapter(@NotNull FragmentManager fm, @NotNull List<? extends Fragment> fragmentlists) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentlists;
    }

    @Override
    public int getCount() {
            // a null list fails on unboxing
            return this.fragments != null ? this.fragments.size() : null;
    }

    @Override
    public Fragment getItem(int position) {

            // The fragment manager keeps fragments once they are created, so later edits to this
            // list do not replace pages already built.
            return this.fragments != null ? this.fragments.get(position) : null;

    }

}
