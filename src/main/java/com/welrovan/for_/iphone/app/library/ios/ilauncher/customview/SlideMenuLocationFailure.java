/*
 * Carries the SlideMenu that SlideMenuLocationSuccess reaches through it to request weather after
 * a location lookup.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import androidx.annotation.NonNull;

class SlideMenuLocationFailure  {
    final SlideMenu slideMenu;

    SlideMenuLocationFailure(SlideMenu slideMenu) {
        this.slideMenu = slideMenu;
    }

    public void onFailure(@NonNull Exception e) {

    }
}
