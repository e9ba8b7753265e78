package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class Constant {
    // Bundled wallpapers, in the order the splash pager and the wallpaper grid show them.
    public static final int[] BG = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5};
}
