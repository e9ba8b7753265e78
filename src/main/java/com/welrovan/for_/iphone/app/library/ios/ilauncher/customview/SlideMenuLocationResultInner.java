package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

/**
 * Holds the SlideMenu reached by SlideMenuLocationResultNested, as SlideMenuLocationFailure does
 * for SlideMenuLocationSuccess.
 */
class SlideMenuLocationResultInner {
    final SlideMenu slideMenu;

    SlideMenuLocationResultInner(SlideMenu slideMenu) {
        this.slideMenu = slideMenu;
    }
}
