/*
 * Receives a device location and, when it is not null, stores its latitude and longitude as
 * strings in AppSettings. It then asks the SlideMenu reached through the failure object for
 * weather.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.location.Location;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

class SlideMenuLocationSuccess  {
    final SlideMenuLocationFailure outer;

    SlideMenuLocationSuccess(SlideMenuLocationFailure ref) {
        outer = ref;
    }

    /**
     * Casts the argument to Location, so any other type throws ClassCastException.
     */
    public void onSuccess(Object location) {
        onSuccess((Location)location);
    }

    public void onSuccess(Location location) {
        if (location != null) {
            AppSettings.get().locationLastLat(location.getLatitude() + "");
            AppSettings.get().locationLastLong(location.getLongitude() + "");
            Log.v("last: " + location.getLatitude() + " " + location.getLongitude());
        }

        outer.slideMenu.getWeather();
    }
}
