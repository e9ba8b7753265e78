package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.view.View;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.SmoothViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * Shared constants of the home screen. The enums are stored in the item database by ordinal, so
 * their order must not change: Dock is 0 and Desktop 1; Hidden is 0, Visible 1 and Gone 2.
 */
public class Definitions {

    public enum ItemPosition {
        Dock,
        Desktop
    }

    /**
     * Hidden: kept inside a folder. Visible: shown on its own. Gone: hidden by the user.
     */
    public enum ItemState {
        Hidden,
        Visible,
        Gone
    }

    /**
     * A named page effect. The stored desktop effect is an index into listTransformer.
     */
    public static class TransformerItem {
        private String name;
        private SmoothViewPager.PageTransformer transformer;

        TransformerItem(String name, SmoothViewPager.PageTransformer transformer) {
            this.name = name;
            this.transformer = transformer;
        }

        public String getName() {
            return name;
        }

        public SmoothViewPager.PageTransformer getTransformer() {
            return transformer;
        }
    }

    /**
     * position is -1 for the page just left of the screen, 0 for the page on screen and 1 for the
     * page just right of it. Pages further away are never seen, so the effects leave them alone.
     */
    public static final TransformerItem[] listTransformer = new TransformerItem[]{
            // The plain slide of the pager itself.
            new TransformerItem("Default", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                }
            }),
            // Pages turn on their outer edges like the faces of a box seen from outside.
            new TransformerItem("Cube out", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(90f * position);
                }
            }),
            // The same box seen from inside.
            new TransformerItem("Cube in", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setPivotX(position > 0 ? 0 : page.getWidth());
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(-90f * position);
                }
            }),
            // The leaving page slides away while the next one rises from behind it.
            new TransformerItem("Depth", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position <= 0 || position > 1) {
                        page.setAlpha(1);
                        page.setTranslationX(0);
                        page.setScaleX(1);
                        page.setScaleY(1);
                        return;
                    }
                    float scale = 0.75f + 0.25f * (1 - position);
                    page.setAlpha(1 - position);
                    page.setTranslationX(page.getWidth() * -position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }),
            // Both pages shrink and fade a little while they slide.
            new TransformerItem("Zoom out", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    float scale = Math.max(0.85f, 1 - Math.abs(position));
                    float vertMargin = page.getHeight() * (1 - scale) / 2;
                    float horzMargin = page.getWidth() * (1 - scale) / 2;
                    page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
                }
            }),
            // Pages stay in place: the one on screen grows toward the viewer and fades while the
            // next one grows from half size.
            new TransformerItem("Zoom in", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    float scale = position < 0 ? 1 - position : 1 - position * 0.5f;
                    page.setTranslationX(-position * page.getWidth());
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(1 - Math.abs(position));
                }
            }),
            // Pages swing on a point below the screen, like a wheel turning.
            new TransformerItem("Rotate down", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setPivotX(page.getWidth() * 0.5f);
                    page.setPivotY(page.getHeight());
                    page.setRotation(15f * position);
                }
            }),
            // Pages swing on a point above the screen.
            new TransformerItem("Rotate up", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setPivotX(page.getWidth() * 0.5f);
                    page.setPivotY(0);
                    page.setRotation(-15f * position);
                }
            }),
            // Pages fold and unfold from their outer edges.
            new TransformerItem("Accordion", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setPivotX(position < 0 ? 0 : page.getWidth());
                    page.setScaleX(position < 0 ? 1 + position : 1 - position);
                }
            }),
            // Pages stay in place and turn over like a card; each shows only for its front half.
            new TransformerItem("Flip", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setTranslationX(-position * page.getWidth());
                    page.setCameraDistance(page.getWidth() * 20);
                    page.setRotationY(180f * position);
                    page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
                }
            }),
            // Pages stay in place and cross-fade.
            new TransformerItem("Fade", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setTranslationX(-position * page.getWidth());
                    page.setAlpha(1 - Math.abs(position));
                }
            }),
            // The next page slides in over the one on screen, which stays put.
            new TransformerItem("Stack", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (Math.abs(position) > 1) return;
                    page.setTranslationX(position < 0 ? -position * page.getWidth() : 0);
                }
            })
    };

    /**
     * Package names of well-known default apps. Callers read some entries by index, so the order
     * is fixed: 2 and 57 messages, 3, 16 and 41 browser or video, 5 contacts, 8 clock, 10 store,
     * 11 calculator, 12 and 13 gallery, 14 music, 17 and 42 mail, 22, 47, 48, 62 and 63 chat.
     */
    public static final List<String> packageNameDefaultApps = Arrays.asList(
            "com.android.dialer",                       // 0
            "com.google.android.dialer",                // 1
            "com.google.android.apps.messaging",        // 2 messages
            "com.android.chrome",                       // 3 browser
            "com.google.android.GoogleCamera",          // 4
            "com.google.android.contacts",              // 5 contacts
            "com.android.settings",                     // 6
            "com.google.android.calendar",              // 7
            "com.google.android.deskclock",             // 8 clock
            "com.google.android.apps.maps",             // 9
            "com.android.vending",                      // 10 store
            "com.google.android.calculator",            // 11 calculator
            "com.google.android.apps.photos",           // 12 gallery
            "com.android.gallery3d",                    // 13 gallery
            "com.google.android.apps.youtube.music",    // 14 music
            "com.android.camera2",                      // 15
            "com.google.android.youtube",               // 16 video
            "com.google.android.gm",                    // 17 mail
            "com.android.contacts",                     // 18
            "com.android.deskclock",                    // 19
            "com.android.calendar",                     // 20
            "com.google.android.apps.docs",             // 21
            "com.facebook.orca",                        // 22 chat
            "com.facebook.katana",                      // 23
            "com.instagram.android",                    // 24
            "com.twitter.android",                      // 25
            "com.google.android.apps.nbu.files",        // 26
            "com.google.android.keep",                  // 27
            "com.android.calculator2",                  // 28
            "com.google.android.googlequicksearchbox",  // 29
            "com.android.music",                        // 30
            "com.spotify.music",                        // 31
            "com.netflix.mediaclient",                  // 32
            "com.google.android.apps.translate",        // 33
            "com.google.android.videos",                // 34
            "com.google.android.apps.tachyon",          // 35
            "com.android.soundrecorder",                // 36
            "com.sec.android.app.camera",               // 37
            "com.sec.android.app.clockpackage",         // 38
            "com.sec.android.app.popupcalculator",      // 39
            "com.sec.android.gallery3d",                // 40
            "com.sec.android.app.sbrowser",             // 41 browser
            "com.samsung.android.email.provider",       // 42 mail
            "com.samsung.android.dialer",               // 43
            "com.samsung.android.calendar",             // 44
            "com.sec.android.app.myfiles",              // 45
            "com.samsung.android.app.notes",            // 46
            "com.whatsapp",                             // 47 chat
            "org.telegram.messenger",                   // 48 chat
            "com.miui.gallery",                         // 49
            "com.android.camera",                       // 50
            "com.miui.calculator",                      // 51
            "com.miui.player",                          // 52
            "com.android.thememanager",                 // 53
            "com.mi.android.globalFileexplorer",        // 54
            "com.miui.notes",                           // 55
            "com.android.browser",                      // 56
            "com.android.mms",                          // 57 messages
            "com.huawei.camera",                        // 58
            "com.huawei.photos",                        // 59
            "com.android.documentsui",                  // 60
            "com.zhiliaoapp.musically",                 // 61
            "com.viber.voip",                           // 62 chat
            "com.samsung.android.messaging"             // 63 chat
    );
}
