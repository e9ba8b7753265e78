/*
 * Supplies one splash page per image in Constant.BG. Each page is built on its first request and
 * kept in the map under its position, so later getItem calls for that position return the same
 * fragment instead of a new one. The page count follows the length of the image array.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.fragment.SplashFragment;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;

import java.util.HashMap;

public class AdapterViewPagerSplash extends FragmentStatePagerAdapter {

    private HashMap<Integer, Fragment> mapFragment = new HashMap<>();

    public AdapterViewPagerSplash(FragmentManager fm) {
        super(fm);
    }

    public Fragment getItemAt(int position) {
        return this.getItem(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (mapFragment.containsKey(position)) {
            return mapFragment.get(position);
        } else {
            // The position indexes Constant.BG directly, so it must stay below getCount, which
            // bounds what the pager asks for.
            SplashFragment splashFragment = SplashFragment.newInstance(Constant.BG[position]);
            mapFragment.put(position, splashFragment);
            return splashFragment;
        }
    }

    @Override
    public int getCount() {
        return Constant.BG.length;
    }
}
