/*
 * Draws a row of dots for a ViewPager's pages directly on the canvas, reading the page count and
 * current page from the pager on every draw. Nothing is drawn until setViewPager has been called,
 * and that call also ties page selection to a redraw.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

/**
 * One dot per page of the pager, centred; the current page's dot is white, the others dimmed.
 * Redraws on each page change; the pager owner invalidates it when pages are added or removed.
 */
public class PagerIndicator extends View {

    /**
     * Null until setViewPager; onDraw draws nothing while the pager or its adapter is missing.
     */
    private ViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // genpx of 7, halved, is the dot radius; genpx of 16 is the spacing between dot centres.
        float radius = BaseUtils.genpx(getContext(), 7) / 2f;
        float step = BaseUtils.genpx(getContext(), 16);
        // This centres the row, whose span from the first centre to the last is step * (count -
        // 1): with width 300, step 40 and 3 dots, the first centre is at (300 - 80) / 2 = 110,
        // then 150 and 190.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // Alpha 100 of 255 leaves the other dots about 40 percent opaque.
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.argb(100, 255, 255, 255));
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
