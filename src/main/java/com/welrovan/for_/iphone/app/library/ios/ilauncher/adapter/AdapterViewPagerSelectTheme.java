/*
 * Feeds a two-page pager with two theme-selection fragments that are created when the adapter is
 * constructed, not on demand. getItem always returns those same two instances. The adapter can
 * also switch fullscreen mode on both pages and mark exactly one as selected and the other as
 * unselected, so the caller should pass the pager's current item after a page change.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.fragment.SelectThemeFragment;

public class AdapterViewPagerSelectTheme extends FragmentStatePagerAdapter {

    private SelectThemeFragment selectThemeFragment0 = SelectThemeFragment.newInstance(0);
    private SelectThemeFragment selectThemeFragment1 = SelectThemeFragment.newInstance(1);

    public AdapterViewPagerSelectTheme(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the held fragment for a position without going through the pager, which lets the
     * caller reach the page objects directly.
     */
    public Fragment getItemAt(int position) {
        return this.getItem(position);
    }

    public void changeFullscreen(int currentItem, boolean fullscreen) {
        if (selectThemeFragment0 != null && selectThemeFragment1 != null) {
            selectThemeFragment0.setFullscreen(fullscreen);
            selectThemeFragment1.setFullscreen(fullscreen);
            // Only 0 selects the first page; any other value, such as 1 or an out-of-range index,
            // selects the second.
            if (currentItem == 0) {
                selectThemeFragment0.select();
                selectThemeFragment1.unSelect();
            } else {
                selectThemeFragment1.select();
                selectThemeFragment0.unSelect();
            }
        }
    }

    public void select(int currentItem) {
        if (currentItem == 0) {
            selectThemeFragment0.select();
            selectThemeFragment1.unSelect();
        } else {
            selectThemeFragment1.select();
            selectThemeFragment0.unSelect();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return selectThemeFragment0;
        } else {
            return selectThemeFragment1;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
