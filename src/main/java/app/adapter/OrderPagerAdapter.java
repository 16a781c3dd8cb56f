/*
 * Supplies three order-list pages to a view pager: active, cancelled and completed. Each page is a
 * new orders fragment built from a request path and a matching status, and the page titles follow
 * the same position order. Only the current page is resumed, because of the behavior flag passed
 * to the superclass.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.screens.OrdersFragment;
import app.util.OrderStatus;

public final class OrderPagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        //When call this class 3 different status of fragments is return
        OrderStatus status = OrderStatus.Order_Active;
        // Position 0, and any position above 2, keeps these active defaults.
        String url = "cart/buyer/order?&find_type=active";
        OrdersFragment fragment;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    fragment = new OrdersFragment();
                } else {
                    fragment = new OrdersFragment();
                    status = OrderStatus.Order_Completed;
                    url = "cart/buyer/order?&find_type=completed";
                }
            } else {
                //Shows Canceled order when invoke
                fragment = new OrdersFragment();
                status = OrderStatus.Order_Cancelled;
                url = "cart/buyer/order?&find_type=cancelled";
            }
        } else {
            fragment = new OrdersFragment();
        }
        // The factory builds the returned page from the chosen path and status.
        return OrdersFragment.Companion.newInstance(url, status);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //the tab title changes as per position value
        switch (position) {
            case 0:
                return "Active";
            case 1:
                return "Cancelled";
            case 2:
                return "Completed";
            // Out-of-range positions fall back to the active title, matching the default in
            // getItem.
            default:
                return "Active";
        }
    }

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
