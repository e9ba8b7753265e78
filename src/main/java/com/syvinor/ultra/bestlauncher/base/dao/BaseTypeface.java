/*
 * Lazily loads and caches the app's bundled font files from assets, one Typeface per weight and
 * style. Each getter creates its font from the stored Context on first call and returns the cached
 * object afterwards, so fonts that are never requested are never read from assets.
 */
package com.syvinor.ultra.bestlauncher.base.dao;

import android.content.Context;
import android.graphics.Typeface;

public class BaseTypeface {
    /**
     * Kept for the object's lifetime to reach the asset manager, so whichever Context is passed
     * stays referenced as long as this object does.
     */
    private Context context;
    private Typeface Bold, BoldItalic, Light, Medium, MediumItalic, Regular, RegularItalic, Thin;

    public BaseTypeface(Context context) {
        this.context = context;
    }

    public Typeface getBold() {
        if (Bold == null) Bold = Typeface.createFromAsset(context.getAssets(), "fonts/ios_bold.ttf");
        return Bold;
    }

    public Typeface getBoldItalic() {
        if (BoldItalic == null) BoldItalic = Typeface.createFromAsset(context.getAssets(), "fonts/ios_bold_italic.ttf");
        return BoldItalic;
    }

    public Typeface getLight() {
        if (Light == null) Light = Typeface.createFromAsset(context.getAssets(), "fonts/ios_light.ttf");
        return Light;
    }

    public Typeface getMedium() {
        if (Medium == null) Medium = Typeface.createFromAsset(context.getAssets(), "fonts/ios_medium.ttf");
        return Medium;
    }

    public Typeface getMediumItalic() {
        if (MediumItalic == null) MediumItalic = Typeface.createFromAsset(context.getAssets(), "fonts/ios_medium_italic.ttf");
        return MediumItalic;
    }


    public Typeface getRegular() {
        if (Regular == null) Regular = Typeface.createFromAsset(context.getAssets(), "fonts/ios_regular.ttf");
        return Regular;
    }

    public Typeface getRegularItalic() {
        if (RegularItalic == null) RegularItalic = Typeface.createFromAsset(context.getAssets(), "fonts/ios_regular_italic.ttf");
        return RegularItalic;
    }

    public Typeface getThin() {
        if (Thin == null) Thin = Typeface.createFromAsset(context.getAssets(), "fonts/ios_thin.ttf");
        return Thin;
    }
}
