package com.welrovan.for_.iphone.app.library.ios.ilauncher.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer that pushes the home screen aside instead of dimming it: while the slide menu opens from
 * the left, the content child moves right by the part of the drawer already showing. The content
 * is the first child, as DrawerLayout requires.
 */
public class DrawerLayoutExt extends DrawerLayout {

    public DrawerLayoutExt(Context context) {
        super(context);
        initView();
    }

    public DrawerLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawerLayoutExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setScrimColor(Color.TRANSPARENT);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (getChildCount() > 0)
                    getChildAt(0).setTranslationX(drawerView.getWidth() * slideOffset);
            }
        });
    }
}
