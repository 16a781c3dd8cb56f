/*
 * Stand-in for the Auto Image Slider library (com.smarteist.autoimageslider) used by this app: a
 * FrameLayout showing one page of its SliderViewAdapter at a time. It creates one page view, binds
 * page 0, and once startAutoCycle is called (and while attached to a window) binds the next page
 * every scrollTimeInSec seconds (at least 1), wrapping round; direction 1 steps backwards, any other
 * forwards. Indicator and transform settings are kept but nothing is drawn or animated for them, and
 * there is no swiping. The cycle re-posts itself: run a looper by idle()/idleFor(), not to its end.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout implements Runnable {
    private SliderViewAdapter sliderAdapter;
    private SliderViewAdapter.ViewHolder page;
    private int position;
    private boolean autoCycle;
    private int scrollTimeInSec = 2;
    private int autoCycleDirection;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int indicatorSelectedColor;
    private int indicatorRadius;
    private boolean indicatorVisible = true;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        sliderAdapter = adapter;
        removeAllViews();
        page = adapter.onCreateViewHolder(this);
        addView(page.itemView);
        showPage(0);
    }

    public SliderViewAdapter getSliderAdapter() {
        return sliderAdapter;
    }

    private void showPage(int index) {
        position = index;
        if (index < sliderAdapter.getCount()) sliderAdapter.onBindViewHolder(page, index);
    }

    public void startAutoCycle() {
        autoCycle = true;
        removeCallbacks(this);
        postDelayed(this, Math.max(1, scrollTimeInSec) * 1000L);
    }

    @Override
    public void run() {
        int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
        if (!autoCycle || count < 2) return;
        // Direction 2 steps forwards here like any value but 1, whereas in the library it is
        // AUTO_CYCLE_DIRECTION_BACK_AND_FORTH, which turns round at each end.
        showPage((position + (autoCycleDirection == 1 ? count - 1 : 1)) % count);
        postDelayed(this, Math.max(1, scrollTimeInSec) * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
        this.autoCycleDirection = autoCycleDirection;
    }

    public IndicatorAnimations getIndicatorAnimation() {
        return indicatorAnimation;
    }

    public void setIndicatorAnimation(IndicatorAnimations indicatorAnimation) {
        this.indicatorAnimation = indicatorAnimation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.transformAnimation = animation;
    }

    public int getIndicatorSelectedColor() {
        return indicatorSelectedColor;
    }

    public void setIndicatorSelectedColor(int color) {
        this.indicatorSelectedColor = color;
    }

    public int getIndicatorRadius() {
        return indicatorRadius;
    }

    public void setIndicatorRadius(int radius) {
        this.indicatorRadius = radius;
    }

    public void setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
    }
}
