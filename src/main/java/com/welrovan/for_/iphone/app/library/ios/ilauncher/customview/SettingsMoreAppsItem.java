/*
 * Shows one promoted app as a row with its icon and title. On tap, the row either launches that
 * app or hands its package name to BaseUtils.gotoStore. The constructors inflate
 * view_more_apps_item and bind llAll, iv and tv through ButterKnife. setItem must then be called
 * to fill those views and to attach the click handler, which is set on llAll rather than on this
 * view.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

public class SettingsMoreAppsItem extends RelativeLayout {
    @BindView(R.id.view_more_apps_item_all)
    LinearLayout llAll;
    @BindView(R.id.view_more_apps_item_iv)
    ImageView iv;
    @BindView(R.id.view_more_apps_item_tv)
    TextView tv;

    /**
     * Holds the latest item passed to setItem, even a null one, and only setItem reads it.
     */
    private BaseConfig.more_apps more_apps;

    public SettingsMoreAppsItem(Context context) {
        super(context);
        initView();
    }

    public SettingsMoreAppsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingsMoreAppsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_more_apps_item, null);
        // Width follows the parent while height wraps, so the row is as tall as its inflated
        // layout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
    }

    public void setItem(final BaseConfig.more_apps moreApps) {
        this.more_apps = moreApps;
        // A null item returns without touching the views, so the previous icon, title and click
        // handler all remain.
        if (more_apps != null) {
            // Skips everything silently when any of the three bound views is null, for example
            // after the binding cleared them.
            if (iv != null && tv != null && llAll != null) {
                // The default Android icon shows as a placeholder while Glide loads the item's
                // icon into iv.
                Glide.with(getContext())
                        .load(this.more_apps.getIcon())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_android_default))
                        .into(iv);
                tv.setText(this.more_apps.getTitle());
                llAll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The package comes from the item captured here, the one the row shows,
                        // so a later null item leaves the tap working.
                        Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(moreApps.getPackagename());
                        // Open the app if installed, otherwise go to its store page
                        if (launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            // The flag lets startActivity work even when getContext() is not an
                            // Activity, which otherwise needs a new task.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(launchIntent);
                        } else {
                            // Reached both when the package has no launch intent and when its
                            // intent resolves to no activity.
                            BaseUtils.gotoStore(getContext(), moreApps.getPackagename());
                        }
                    }
                });
            }
        }

    }
}
