/*
 * Shows the icon of each App in the given list and reports the tapped position to the listener.
 * Icons are not stored in the adapter: each bind asks the app's icon provider to load its icon
 * into an IconDrawer, whose available callback sets the row's image. The list is the caller's own,
 * so the caller must notify the adapter after changing it.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconDrawer;

import java.util.ArrayList;

public class SelectIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<App> list;
    private SelectIconAdapterListener selectIconAdapterListener;

    public SelectIconAdapter(Context context, ArrayList<App> list, SelectIconAdapterListener selectIconAdapterListener) {
        this.context = context;
        this.list = list;
        this.selectIconAdapterListener = selectIconAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_icon_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The drawer captures this row's holder; a delivered icon replaces the row image, while a
        // cleared-icon callback leaves the image as it is.
        list.get(position).getIconProvider().loadIconIntoIconDrawer(new IconDrawer() {
            @Override
            public void onIconAvailable(@Nullable Drawable icon, int requestType) {
                viewHolder.ivIcon.setImageDrawable(icon);
            }

            @Override
            public void onIconCleared(@Nullable Drawable placeholder, int requestType) {

            }
        }, -1, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectIconAdapterListener != null) {
                        // The position is passed as is, so it can be -1 if the tap lands while a
                        // layout is pending.
                        selectIconAdapterListener.onClick(getAdapterPosition());
                    }
                }
            });
            // The image view is looked up after the click listener is set, which is fine because
            // the listener does not touch it.
            ivIcon = itemView.findViewById(R.id.select_icon_item_iv);
        }
    }
}
