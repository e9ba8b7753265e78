/*
 * Lists apps in a RecyclerView, one row per entry in the supplied list, showing each app's label
 * and icon and reporting taps to a listener. onCreateViewHolder inflates a row, and its ViewHolder
 * binds the row's views and installs a click handler. onBindViewHolder then fills the row from the
 * app at that position. The adapter keeps the caller's list object itself, so the row count and
 * the tapped app follow whatever that list holds at the time.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

public class TouchAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<AppManager.App> listApps = new ArrayList<>();
    private TouchAppsAdapterListener touchAppsAdapterListener;

    public TouchAppsAdapter(Context context, TouchAppsAdapterListener touchAppsAdapterListener, ArrayList<AppManager.App> listApps) {
        this.context = context;
        // This replaces the empty list from the field initializer. A null argument makes
        // getItemCount throw.
        this.listApps = listApps;
        this.touchAppsAdapterListener = touchAppsAdapterListener;
    }

    @Override
    public int getItemCount() {
        return listApps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.touch_choose_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        AppManager.App app = this.listApps.get(position);

        viewHolder.tvLabel.setText(app.getLabel());
        if (app.getIconProvider() != null) {
            // The provider loads the icon straight into the row's ImageView.
            app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, viewHolder.ivIcon, null);
        } else {
            // With no icon provider the row shows no icon rather than its previous app's.
            viewHolder.ivIcon.setImageDrawable(null);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.touch_choose_app_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.touch_choose_app_item_tvLabel)
        TextViewExt tvLabel;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the row is detached or a data change is
                    // pending, and the list may have shrunk since the row was bound. Both bounds
                    // are therefore checked before the list is read, and a tap in either case is
                    // ignored.
                    if (touchAppsAdapterListener != null && listApps.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        touchAppsAdapterListener.onClick(listApps.get(getAdapterPosition()));
                    }

                }
            });
            // The click handler reads the position and list only when a tap happens, so binding
            // the views after installing it is harmless.
            ButterKnife.bind(this, itemView);
        }
    }
}
