/*
 * Adapter for a search results grid that shows the first entries of a list callers fill through
 * getAppList(), capped at 8 rows or at 16 once changeShowMore() expands it. Each row binds an icon
 * and a label coloured for the wallpaper; a tap launches the item's intent and asks the listener
 * to hide search, while a long press opens PopupWindowExt's menu, whose actions also hide search.
 * closeMenu() lets the owner close that popup.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.PopupWindowExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Tool;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.BaseApplication;

import java.util.ArrayList;

public class AdapterAppSearch extends RecyclerView.Adapter<AdapterAppSearch.AppSearchViewHolder> {
    private ArrayList<Item> appList = new ArrayList<>();
    private MainActivity activity;
    /**
     * Public and read by getItemCount(); flipping it directly skips the notifyDataSetChanged()
     * done by changeShowMore().
     */
    public boolean isShowMore = false;
    private AdapterAppSearchListener adapterAppSearchListener;

    public AdapterAppSearch(MainActivity activity, AdapterAppSearchListener adapterAppSearchListener) {
        this.activity = activity;
        this.adapterAppSearchListener = adapterAppSearchListener;
    }

    /**
     * Toggles the cap, redraws every row and returns the new state, true when expanded.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();
        return isShowMore;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up on the next
     * count or bind; the adapter is not notified of them.
     */
    public ArrayList<Item> getAppList() {
        return appList;
    }

    @Override
    public int getItemCount() {
        // For example, 20 items give 8 rows collapsed and 16 expanded, while 5 items give 5 rows
        // either way.
        if (isShowMore)
            return appList.size() < 16 ? appList.size() : 16;
        else
            return appList.size() < 8 ? appList.size() : 8;

    }

    @Override
    public AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the layout_ attributes of the item's root
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_new_activity_item, null);
        return new AppSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppSearchViewHolder holder, int position) {
        Item item = appList.get(position);
        // The package at index 8 of the default list, when the list has one, gets a fixed clock
        // drawable in iOS or Android style instead of its provider icon.
        if (Definitions.packageNameDefaultApps.size() > 8 && item.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
            if (App.get().isIOS()) {
                holder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
            }
        } else {

            // Without an icon provider the row shows no icon rather than the recycled holder's.
            if (item.getIconProvider() != null) {
                item.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, AppSettings.get().getIconSize(),
                        holder.ivIcon, null);
            } else {
                holder.ivIcon.setImageDrawable(null);
            }
        }

        // Both colours are set explicitly so recycled rows follow the current wallpaper setting.
        if (AppSettings.get().isDarkWallpaper()) {
            holder.tvLabel.setTextColor(Color.WHITE);
        } else {
            holder.tvLabel.setTextColor(Color.BLACK);
        }
        holder.tvLabel.setText(item.getLabel());

    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvLabel;

        public AppSearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a negative position during layout changes and an index past
                    // the end of the list.
                    if (appList.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        Tool.startApp(activity, appList.get(getAdapterPosition()).getIntent());
                        if (adapterAppSearchListener != null) adapterAppSearchListener.onGoneSearch();
                        // Logging comes after the launch, and any failure here, including an
                        // application that is not a BaseApplication, is swallowed so it cannot
                        // disturb the tap.
                        try {
                            ((BaseApplication) activity.getApplication()).putEvents("custom_events_icon_search_bar");
                        } catch (Exception e) {
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (appList.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        if (adapterAppSearchListener != null)
                            adapterAppSearchListener.onShowMenu();
                        // Whichever popup action is chosen, search is hidden through the listener;
                        // the item passed is the one at the pressed position.
                        PopupWindowExt.showPopupWindow(activity, v, appList.get(getAdapterPosition()), new PopupWindowExt.PopupWindowExtListener() {
                            @Override
                            public void onClickLaunch() {
                                if (adapterAppSearchListener != null)
                                    adapterAppSearchListener.onGoneSearch();
                            }

                            @Override
                            public void onClickEdit(Item item) {
                                if (adapterAppSearchListener != null)
                                    adapterAppSearchListener.onGoneSearch();
                            }

                            @Override
                            public void onClickInfo() {
                                if (adapterAppSearchListener != null)
                                    adapterAppSearchListener.onGoneSearch();
                            }

                            @Override
                            public void onClickUninstall() {
                                if (adapterAppSearchListener != null)
                                    adapterAppSearchListener.onGoneSearch();
                            }
                        }, true);
                    }
                    // Returning true consumes the long click, so letting go does not also tap.
                    return true;
                }
            });

            ivIcon = itemView.findViewById(R.id.search_bar_new_activity_item_ivIcon);
            tvLabel = itemView.findViewById(R.id.tvLabel);



            // Sizes the icon view to the configured icon size; if its layout params are not
            // RelativeLayout params the cast throws, the exception is swallowed and the XML size
            // stays.
            try {
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)ivIcon.getLayoutParams();
                layoutParams.width=AppSettings.get().getIconSize();
                layoutParams.height=AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);


            } catch (Exception e) {
            }

        }

    }

    /**
     * Lets the owner dismiss the long-press menu through PopupWindowExt's static closeMenu().
     */
    public void closeMenu() {
        PopupWindowExt.closeMenu();
    }
}
