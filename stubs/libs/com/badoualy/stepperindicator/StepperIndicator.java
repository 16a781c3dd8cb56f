/*
 * Stand-in for the StepperIndicator library (com.badoualy.stepperindicator) used by this app: a view
 * that follows a ViewPager (setViewPager) and draws one circle per page joined by a line, the pages
 * up to the current one filled in the accent colour and the rest grey. No labels, icons, clicks or
 * animation.
 */
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StepperIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public StepperIndicator(Context context) {
        super(context);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int steps = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float gap = steps < 2 ? 0 : (getWidth() - 2 * radius) / (steps - 1);
        for (int i = 0; i < steps; i++) {
            paint.setColor(i <= pager.getCurrentItem() ? Color.rgb(0xFF, 0xB3, 0x00) : Color.LTGRAY);
            float x = radius + i * gap;
            if (i > 0) canvas.drawRect(x - gap, getHeight() / 2f - 2, x, getHeight() / 2f + 2, paint);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
