package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter base for SmoothViewPager pages.
 */
public abstract class SmoothPagerAdapter extends PagerAdapter {
}
