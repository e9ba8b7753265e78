/*
 * Serves two fixed pages to a ViewPager: a SetTransformerDemo0 view at position 0 and a
 * SetTransformerDemo1 view at any other position. Both views are built once in the constructor and
 * reused. instantiateItem adds the same instance back to the container each time, destroyItem only
 * removes it, and the getters hand out those same instances.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.SmoothPagerAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.SetTransformerDemo0;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.SetTransformerDemo1;

public class ViewpagerSettingsTransformer extends SmoothPagerAdapter {
    public SetTransformerDemo0 getSettingsTransformerDemo0() {
        return settingsTransformerDemo0;
    }

    public SetTransformerDemo1 getSettingsTransformerDemo1() {
        return settingsTransformerDemo1;
    }

    private Context context;
    private SetTransformerDemo0 settingsTransformerDemo0;
    private SetTransformerDemo1 settingsTransformerDemo1;

    public ViewpagerSettingsTransformer(Context context) {
        this.context = context;
        settingsTransformerDemo0 = new SetTransformerDemo0(context);
        settingsTransformerDemo1 = new SetTransformerDemo1(context);
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 gets the second view. Because getCount is fixed at 2, that
        // means only position 1.
        if (position == 0) {
            container.addView(settingsTransformerDemo0);
            return settingsTransformerDemo0;
        } else {
            container.addView(settingsTransformerDemo1);
            return settingsTransformerDemo1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the position as text, for example "1" for the second page.
        return "" + position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so matching is a plain identity
        // check.
        return view == object;
    }



}
