package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconDrawer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.GroupIconDrawable;

/**
 * Serves one icon that is already in memory, so every load completes at once. Each target gets
 * its own copy of the drawable, because a view sets the bounds of the drawable it shows.
 */
public class BaseIconProvider implements IconProvider {

    protected Drawable drawable;

    public BaseIconProvider(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Callers pass the icon size in px as forceSize, or -1 for the icon's own size. A TextView gets
     * the icon above its text. For an IconDrawer, data[0] may carry the request id.
     */
    @Override
    public void loadIcon(IconTargetType targetType, int forceSize, Object targetObj, Object... data) {
        switch (targetType) {
            case ImageView:
                ((ImageView) targetObj).setImageDrawable(getDrawableSynchronously(forceSize));
                break;
            case TextView:
                ((TextView) targetObj).setCompoundDrawables(null, getDrawableSynchronously(forceSize), null, null);
                break;
            case IconDrawer:
                loadIconIntoIconDrawer((IconDrawer) targetObj, forceSize,
                        data != null && data.length > 0 ? (Integer) data[0] : 0);
                break;
        }
    }

    public void loadIconIntoIconDrawer(IconDrawer iconDrawer, int forceSize, int requestId) {
        iconDrawer.onIconAvailable(getDrawableSynchronously(forceSize), requestId);
    }

    /**
     * A copy sized forceSize x forceSize, or at its own size when forceSize is not positive.
     */
    @Override
    public Drawable getDrawableSynchronously(int forceSize) {
        if (drawable == null) {
            return null;
        }
        Drawable d = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        if (forceSize > 0) {
            d.setBounds(0, 0, forceSize, forceSize);
        } else {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    /**
     * Loads finish inside loadIcon, so there is never one in flight to cancel.
     */
    @Override
    public void cancelLoad(IconTargetType targetType, Object stateObj) {
    }

    @Override
    public boolean isGroupIconDrawable() {
        return drawable instanceof GroupIconDrawable;
    }
}
