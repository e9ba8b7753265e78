/*
 * Builds a home-screen item's view as a vertical LinearLayout with a square icon over a
 * single-line label, and paints a notification badge over the icon after the children are drawn.
 * The constructor picks the icon source and, for APP items, looks up the matching installed App
 * once. The badge count is read again on every draw, so invalidating the view is enough to update
 * it. The label colour comes from changeLabelColor, which reads the wallpaper setting each time it
 * runs.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.GroupIconDrawable;

import java.util.Map;

/**
 * One home-screen item: its icon with the label under it, both centred in the cell. The tag is
 * the Item. A red badge on the icon counts the app's notifications (for a folder, its members').
 */
public class AppItemView extends LinearLayout {

    private final Item item;
    /**
     * Set at most once, in the constructor; stays null when no installed app matches.
     */
    private App app;
    private final ImageView ivIcon;
    private final TextViewExt tvLabel;
    /**
     * -1 follows the wallpaper: white labels on a dark one, black on a light one.
     */
    private final int labelColor;
    /**
     * Shared by every badge draw; its colour, alignment and text size are set again on each draw
     * before use.
     */
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppItemView(Context context, Item item, boolean showLabel, int iconSize, int labelColor) {
        super(context);
        this.item = item;
        this.labelColor = labelColor;
        // Other code casts this tag to Item, for example when the grid moves or removes views.
        setTag(item);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(iconSize, iconSize));
        tvLabel = new TextViewExt(context);
        tvLabel.setSingleLine();
        tvLabel.setEllipsize(TextUtils.TruncateAt.END);
        tvLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabel.setText(item.getLabel());
        // GONE rather than INVISIBLE, so a hidden label takes no space and the centred icon sits
        // alone in the cell.
        tvLabel.setVisibility(showLabel ? VISIBLE : GONE);
        addView(tvLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must run after tvLabel is created, since it only sets that view's text colour.
        changeLabelColor();

        // The icon source is chosen in this order: a folder drawable, a promo icon, the item's
        // icon provider, then a built-in default.
        if (item.getType() == Item.Type.GROUP) {
            ivIcon.setImageDrawable(new GroupIconDrawable(item, iconSize));
        } else if (item.getAds_popup() != null) {
            // Glide loads the icon in the background; the placeholder shows until it arrives.
            Glide.with(context).load(item.getAds_popup().getIcon())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_more_app_default)).into(ivIcon);
        } else if (item.getIconProvider() != null) {
            item.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, iconSize, ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.ic_android_default);
        }

        if (item.getType() == Item.Type.APP) {
            for (App a : Setup.appLoader().getApps()) {
                // Package and class must both match, so two launchable activities of one package
                // are told apart.
                if (a.getPackageName().equals(item.getPackageName()) && a.getClassName().equals(item.getClassName())) {
                    app = a;
                    break;
                }
            }
        }
    }

    /**
     * The installed app behind an APP item; null for other items and for apps no longer listed.
     */
    public App getApp() {
        return app;
    }

    /**
     * The folder, or null when this is not one.
     */
    public Item getItemGroup() {
        return item.getType() == Item.Type.GROUP ? item : null;
    }

    public BaseConfig.ads_popup getAds_popup() {
        return item.getAds_popup();
    }

    /**
     * Space between the top of the view and the top of the icon, in px.
     */
    public int getHeightPadding() {
        // Zero until the first layout has run, because getTop is only set then.
        return ivIcon.getTop();
    }

    public Drawable getCurrentIcon() {
        return ivIcon.getDrawable();
    }

    public void changeLabelColor() {
        // The wallpaper setting is read on each call, so calling this again after the wallpaper
        // changes recolours a -1 label.
        if (labelColor != -1) {
            tvLabel.setTextColor(labelColor);
        } else {
            tvLabel.setTextColor(Setup.appSettings().isDarkWallpaper() ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the badge is painted on top of the icon.
        super.dispatchDraw(canvas);
        int count = getNotificationCount();
        if (count <= 0) {
            return;
        }
        // Example: a 100 px wide icon gives r 17, and the centre sits 6.8 px in from the icon's
        // right edge and 6.8 px below its top, so the circle overhangs that corner.
        float r = ivIcon.getWidth() * 0.17f;
        float cx = ivIcon.getRight() - r * 0.4f;
        float cy = ivIcon.getTop() + r * 0.4f;
        badgePaint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, badgePaint);
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        // Single digits get the larger text: with r 17, a count of 5 uses 22.1 px and a count of
        // 12 uses 17 px.
        badgePaint.setTextSize(r * (count > 9 ? 1f : 1.3f));
        // The ascent is negative, so subtracting half of descent plus ascent centres the text on
        // cy. Counts of 100 or more show "99+".
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx, cy - (badgePaint.descent() + badgePaint.ascent()) / 2, badgePaint);
    }

    /**
     * Read at each draw from MainApplication.hashMapNotification, which the notification listener
     * refills before it redraws the current page.
     */
    private int getNotificationCount() {
        Map<String, Integer> counts = ((MainApplication) getContext().getApplicationContext()).hashMapNotification;
        int count = 0;
        if (item.getType() == Item.Type.GROUP) {
            // A member without an entry in the map adds 0, and an empty folder gives 0.
            for (Item member : item.getGroupItems()) {
                Integer n = counts.get(member.getPackageName());
                count += n == null ? 0 : n;
            }
        } else if (item.getPackageName() != null) {
            Integer n = counts.get(item.getPackageName());
            count = n == null ? 0 : n;
        }
        return count;
    }
}
