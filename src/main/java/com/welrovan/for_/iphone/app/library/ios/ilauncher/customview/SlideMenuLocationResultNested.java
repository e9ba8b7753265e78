/*
 * Keeps the SlideMenuLocationResultInner reference passed to its constructor in the final field
 * outer.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

class SlideMenuLocationResultNested {
    final SlideMenuLocationResultInner outer;

    SlideMenuLocationResultNested(SlideMenuLocationResultInner ref) {
        outer = ref;
    }
}
