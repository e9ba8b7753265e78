/*
 * Lets the user mark apps by tapping rows. Each tap flips the row's HideAppItem state between Gone
 * and Visible and redraws the list, and rows whose state is Gone show a check mark. Each row shows
 * the item's icon and label, with a fixed clock drawable for the package at index 8 of
 * Definitions.packageNameDefaultApps. The HideAppItem objects are changed in place inside the list
 * passed to the constructor, so the caller reads the selection back from that same list. Icons are
 * fetched during binding itself rather than through a callback.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.HideAppItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import java.util.ArrayList;

public class AdapterHideAppsSelect extends RecyclerView.Adapter<AdapterHideAppsSelect.AppSearchViewHolder> {

    /**
     * The caller's list, whose items are changed in place by taps.
     */
    private ArrayList<HideAppItem> appList;
    private Context context;

    public AdapterHideAppsSelect(Context context, ArrayList<HideAppItem> appList) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, as in AdapterHideApps.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_hide_app_select_item, null);
        return new AppSearchViewHolder(view);
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public ImageView ivCheck;
        public TextView tvLabel;

        public AppSearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 means the holder currently has no position, so the tap is ignored.
                    if(getAdapterPosition() < 0) return;
                    if(getAdapterPosition() < appList.size()) {
                        HideAppItem item = appList.get(getAdapterPosition());
                        // Any exception from reading or setting the state is swallowed, and the
                        // list is still redrawn.
                        try {
                            // Gone becomes Visible, and every other state, including null, becomes
                            // Gone.
                            if(item.getState() == Definitions.ItemState.Gone) {
                                item.setState(Definitions.ItemState.Visible);
                            } else {
                                item.setState(Definitions.ItemState.Gone);
                            }
                        } catch (Exception e) {
                        }
                        // Redraws every row, which updates the tapped row's check mark.
                        AdapterHideAppsSelect.this.notifyDataSetChanged();
                    }
                }
            });
            ivIcon = itemView.findViewById(R.id.activity_settings_hide_app_select_item_ivIcon);
            ivCheck = itemView.findViewById(R.id.activity_settings_hide_app_select_item_ivCheck);
            tvLabel = itemView.findViewById(R.id.activity_settings_hide_app_select_item_tvLabel);
            try {
                // Same cast as in AdapterHideApps. On failure both views keep their XML sizes.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = AppSettings.get().getIconSize();
                layoutParams.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);
                layoutParams = (RelativeLayout.LayoutParams) ivCheck.getLayoutParams();
                // The check mark is the icon size divided by 2.5 and truncated. An icon size of
                // 100 gives 40, and 99 gives 39.
                layoutParams.width = (int)(AppSettings.get().getIconSize() / 2.5f);
                layoutParams.height = (int)(AppSettings.get().getIconSize() / 2.5f);
                ivCheck.setLayoutParams(layoutParams);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBindViewHolder(AppSearchViewHolder holder, int position) {
        // position is below appList.size(), because getItemCount adds no extra rows.
        HideAppItem item = appList.get(position);
        Item appItem = item.getItem();
        // Without an item the row is emptied, so a reused holder shows nothing of its previous row.
        if(appItem == null) {
            holder.ivIcon.setImageDrawable(null);
            holder.tvLabel.setText("");
            holder.ivCheck.setVisibility(View.GONE);
            return;
        }
        if (appItem.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
            if (App.get().isIOS()) {
                holder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
            }
        } else {
            // The drawable is returned directly, so the icon is set before this method returns.
            holder.ivIcon.setImageDrawable(appItem.getIconProvider().getDrawableSynchronously(-1));
        }
        holder.tvLabel.setText(appItem.getLabel());
        try {
            // The check mark is shown only for Gone, which matches the state a tap sets.
            if(item.getState() == Definitions.ItemState.Gone) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Unlike AdapterHideApps, there is no trailing add entry.
        return appList.size();
    }

}
