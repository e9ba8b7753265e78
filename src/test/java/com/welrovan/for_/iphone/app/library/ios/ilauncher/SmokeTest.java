package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;

import android.content.Intent;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.SplashActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(a);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(m.desktop);
    }
}
