/*
 * Adapter for a RecyclerView of app-lock items, where the thumbnail config of the App's base
 * config decides how many rows exist, which positions get view type 1 and which list index each
 * type 0 row shows. Type 0 rows show an app's label, message, icon and lock state; type 1 rows
 * inflate a banner layout and bind nothing. Tapping a row's inner layout flips the item's status
 * in the shared list, rebinds that row and calls the listener's onChange().
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.AppLockItem;

import java.util.ArrayList;

public class AdapterAppLock extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which the adapter then reads and mutates in place.
     */
    private ArrayList<AppLockItem> list = new ArrayList<>();
    private Context context;
    /**
     * Cast of the application context, so the constructor throws ClassCastException if it is not
     * an App.
     */
    private App application;
    private AdapterAppLockListener adapterAppLockListener;

    public void setAdapterAppLockListener(AdapterAppLockListener adapterAppLockListener) {
        this.adapterAppLockListener = adapterAppLockListener;
    }

    public AdapterAppLock(Context context, ArrayList<AppLockItem> list) {
        this.context = context;
        application = (App) context.getApplicationContext();
        this.list = list;
    }


    @Override
    public int getItemCount() {
        // The count is the config's size for list.size() items, so it need not equal list.size();
        // onBindViewHolder relies on getRealPosition to map back to the list.
        return application.getBaseConfig().getThumnail_config().getSizeList(list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getSizeList and getRealPosition, because any position reported here
        // skips the list lookup in onBindViewHolder.
        if (application.getBaseConfig().getThumnail_config().isAds(position)) return 1;
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        {
            if (viewType == 0)
                return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_app_lock_item, viewGroup, false));
            else
                return new AdsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_alone, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Adapter positions are mapped to list indexes here, because the count and view types
            // come from the config rather than the list.
            AppLockItem item = list.get(application.getBaseConfig().getThumnail_config().getRealPosition(position));

            viewHolder.tvLabel.setText(item.getApp().getLabel());
            // Both branches set the icon and background, so a recycled row never keeps another
            // item's lock state.
            if (item.isStatus()) {
                viewHolder.ivLock.setImageResource(R.drawable.app_lock_ic_lock_enable);
                viewHolder.rlAll.setBackgroundColor(Color.parseColor("#D7FAFF"));


            } else {
                viewHolder.ivLock.setImageResource(R.drawable.app_lock_ic_lock_disable);
                viewHolder.rlAll.setBackgroundColor(Color.TRANSPARENT);
            }
            viewHolder.tvMsg.setText(item.getMsg());
            Glide.with(context).load(item.getApp().getIconProvider().getDrawableSynchronously(-1)).into(viewHolder.ivIcon);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_app_lock_item_all)
        RelativeLayout rlAll;
        @BindView(R.id.activity_app_lock_item_child)
        RelativeLayout rlChild;
        @BindView(R.id.activity_app_lock_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.activity_app_lock_item_tvLabel)
        TextView tvLabel;
        @BindView(R.id.activity_app_lock_item_tvMsg)
        TextView tvMsg;
        @BindView(R.id.activity_app_lock_item_ivLock)
        ImageView ivLock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is negative while the row has no valid position, and
                    // the mapped index may fall outside the list, so either case makes the tap do
                    // nothing.
                    if (getAdapterPosition() >= 0 && list.size() > application.getBaseConfig().getThumnail_config().getRealPosition(getAdapterPosition())) {
                        AppLockItem item = list.get(application.getBaseConfig().getThumnail_config().getRealPosition(getAdapterPosition()));
                        item.setStatus(!item.isStatus());
                        // Rebinding the row redraws the lock icon and background from the new
                        // status before the listener hears of it.
                        notifyItemChanged(getAdapterPosition());
                        if (adapterAppLockListener != null) adapterAppLockListener.onChange();
                    }
                }
            });
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {

        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
