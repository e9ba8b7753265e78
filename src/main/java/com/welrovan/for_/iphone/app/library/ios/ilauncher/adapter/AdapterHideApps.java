/*
 * Lists the given apps followed by one extra "add" entry, whose taps are reported through
 * AdapterHideAppsListener.onClickAdd. Positions below the list size show an app's icon and label.
 * The final position shows an add icon and a string resource. Icons arrive through each app's icon
 * provider, except the package at index 8 of Definitions.packageNameDefaultApps, which gets a
 * fixed clock drawable chosen by whether the app runs in iOS mode. Icon size is taken from
 * AppSettings once, when each holder is created.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconDrawer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import java.util.ArrayList;

public class AdapterHideApps extends RecyclerView.Adapter<AdapterHideApps.AppSearchViewHolder> {

    /**
     * The caller's list is kept as given, not copied.
     */
    private ArrayList<App> appList;
    private Context context;
    private AdapterHideAppsListener adapterHideAppsListener;

    public AdapterHideApps(Context context, ArrayList<App> appList, AdapterHideAppsListener adapterHideAppsListener) {
        this.appList = appList;
        this.context = context;
        this.adapterHideAppsListener = adapterHideAppsListener;
    }

    @Override
    public AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's layout width and height attributes are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_new_activity_item, null);
        return new AppSearchViewHolder(view);
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvLabel;

        public AppSearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item after the last app is the "add" entry
                    if(getAdapterPosition() == appList.size()) {
                        // The listener may be null, and then taps on the add entry do nothing.
                        if(adapterHideAppsListener != null) {
                            adapterHideAppsListener.onClickAdd();
                        }
                    }
                }
            });
            ivIcon = itemView.findViewById(R.id.search_bar_new_activity_item_ivIcon);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            // Labels are always black here, whatever the wallpaper.
            tvLabel.setTextColor(Color.BLACK);
            // The cast fails if the icon's parent is not a RelativeLayout. The exception is
            // swallowed and the size from the XML stays.
            try {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = AppSettings.get().getIconSize();
                layoutParams.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBindViewHolder(AppSearchViewHolder holder, int position) {
        // Position appList.size() is the add entry, which getItemCount adds.
        if(position < appList.size()) {
            App app = appList.get(position);
            if (app.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
                if (com.welrovan.for_.iphone.app.library.ios.ilauncher.App.get().isIOS()) {
                    holder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
                }
            } else {
                // A new drawer is made for each bind. It sets the image whenever the provider
                // delivers the icon, which can be after this method returns.
                app.getIconProvider().loadIconIntoIconDrawer(new impleIconDrawer(holder.ivIcon), -1, 0);
            }
            holder.tvLabel.setText(app.getLabel());
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_add_box_black_48dp);
            holder.tvLabel.setText(context.getString(R.string.settings_hide_apps_add));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the add entry, so an empty list still shows one row.
        return appList.size() + 1;
    }

    /**
     * Passes icons from the IconDrawer callback into one ImageView.
     */
    class impleIconDrawer implements IconDrawer {

        private ImageView ivIcon;

        impleIconDrawer(ImageView ivIcon) {
            this.ivIcon = ivIcon;
        }

        @Override
        public void onIconAvailable(Drawable drawable, int requestId) {
            ivIcon.setImageDrawable(drawable);
        }

        /**
         * A cleared icon leaves the current image in place.
         */
        @Override
        public void onIconCleared(Drawable drawable, int requestId) {

        }
    }
}
