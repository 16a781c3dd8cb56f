/*
 * Stand-in for the Auto Image Slider library (com.smarteist.autoimageslider) used by this app: the
 * adapter a SliderView asks for its page count, for the one page view (onCreateViewHolder) and to
 * bind that view to a page. It has no notifyDataSetChanged: the app never calls one.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Not generic in the view-holder type, unlike the library's SliderViewAdapter<VH>.
 */
public abstract class SliderViewAdapter {
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public abstract int getCount();

    public abstract static class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
