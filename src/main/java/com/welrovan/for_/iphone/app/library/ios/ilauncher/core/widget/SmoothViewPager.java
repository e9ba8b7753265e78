package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The home pager. Paging, page effects and fake drags are AndroidX ViewPager's own.
 */
public class SmoothViewPager extends ViewPager {

    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A page effect, as listed in Definitions.listTransformer.
     */
    public interface PageTransformer extends ViewPager.PageTransformer {
    }
}
