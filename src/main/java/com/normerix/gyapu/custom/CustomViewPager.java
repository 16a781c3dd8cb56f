/*
 * A ViewPager whose swiping can be switched off. While locked is true, both touch hooks return
 * false without calling the superclass, so the pager neither intercepts nor handles touches and
 * pages change only through calls made in code.
 */
package com.normerix.gyapu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * Must stay non-null, because both touch methods unbox it on every event.
     */
    public Boolean locked = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !this.locked.booleanValue() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !this.locked.booleanValue() && super.onTouchEvent(event);
    }
}
