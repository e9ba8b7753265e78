/*
 * Shows every image in Constant.BG as a thumbnail in WallpaperActivity, loaded with Glide under
 * that activity's lifecycle. Each thumbnail is sized from the real screen width kept by
 * MainApplication, so two fit side by side at a portrait 16:9 shape. Tapping a thumbnail opens
 * WallpaperActivityPreview and passes the tapped index, which is an index into the same
 * Constant.BG array.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.WallpaperActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.WallpaperActivityPreview;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;

public class AdapterWallpaper extends RecyclerView.Adapter<AdapterWallpaper.AppSearchViewHolder> {

    private MainApplication application;
    private WallpaperActivity wallpaperActivity;

    public AdapterWallpaper(WallpaperActivity wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
        // The cast assumes the activity's application is MainApplication, which supplies the
        // screen width used for sizing.
        application =  (MainApplication) wallpaperActivity.getApplication();
    }

    @Override
    public AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters of the item's root view;
        // RecyclerView then assigns its own defaults.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_activity_item, null);
        return new AppSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppSearchViewHolder holder, int position) {
        Glide.with(wallpaperActivity)
                .load(Constant.BG[position])
                .into(holder.ivWallpaper);
    }

    @Override
    public int getItemCount() {
        return Constant.BG.length;
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivWallpaper;

        public AppSearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.BG.length > getAdapterPosition()) {
                        Intent intent = new Intent(wallpaperActivity, WallpaperActivityPreview.class);
                        // The tapped index travels under the "position" extra, so the receiving
                        // screen and this adapter must use the same Constant.BG order.
                        intent.putExtra("position", getAdapterPosition());
                        wallpaperActivity.startActivity(intent);
                    }
                }
            });
            ivWallpaper = itemView.findViewById(R.id.ivWallpaperNew);
            // Half the real screen width per thumbnail, so that two fill a row.
            ivWallpaper.getLayoutParams().width = application.getWidthPixelsReal() / 2;
            // Height is the 16:9 portrait height of the full width, halved; for a 1080-pixel
            // width, 1080 * 16 / 9 / 2 gives 960, against a 540-pixel width. Multiplying before
            // dividing keeps integer division from truncating early.
            ivWallpaper.getLayoutParams().height = application.getWidthPixelsReal() * 16 / 9 / 2;
        }
    }
}
