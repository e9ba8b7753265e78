/*
 * Holds a SlideMenu reference and an onSuccess that takes a location as an Object.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

class SlideMenuLocationResult {
    SlideMenu slideMenu;

    public void onSuccess(Object location) {
        
    }
}
