/*
 * Lists slide-menu sections for a settings screen. Each row has a name, an icon chosen by the
 * item's id, and an action button that shows a remove or an add image depending on the isUsing
 * flag given at construction. A tap on that button hands the row's item to the listener. Pressing
 * a row's handle asks the listener to start a drag, and onMove then reorders the caller's own list
 * to match.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.SlideMenuItem;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

public class SlideMenuSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read by each holder only when it is created. It picks the action image and whether the
     * handle image is shown.
     */
    private boolean isUsing = true;
    private ArrayList<SlideMenuItem> list = new ArrayList<>();
    private SlideMenuSettingsAdapterListener slideMenuSettingsAdapterListener;

    public SlideMenuSettingsAdapter(Context context, ArrayList<SlideMenuItem> list, boolean isUsing) {
        this.context = context;
        // Keeps the caller's list rather than a copy, so moves made here change that list too.
        this.list = list;
        this.isUsing = isUsing;
    }

    public void setSlideMenuSettingsAdapterListener(SlideMenuSettingsAdapterListener slideMenuSettingsAdapterListener) {
        this.slideMenuSettingsAdapterListener = slideMenuSettingsAdapterListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_slide_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SlideMenuItem slideMenuItem = list.get(position);
        viewHolder.tvName.setText(slideMenuItem.getName());
        // Ids 1 to 3 get the apps, contacts and weather icons. Any other id gets the launcher
        // icon.
        switch (slideMenuItem.getId()){
            case 1:
                viewHolder.ivIcon.setImageResource(R.drawable.slide_menu_icon_apps);
                break;
            case 2:
                viewHolder.ivIcon.setImageResource(R.drawable.slide_menu_icon_contacts);
                break;
            case 3:
                viewHolder.ivIcon.setImageResource(R.drawable.slide_menu_ic_weather);
                break;
            default: viewHolder.ivIcon.setImageResource(R.drawable.ic_app_launcher);
        }
    }

    /**
     * Moves the row's item in the backing list as the move announced, so later binds and action
     * clicks see the new order. The positions are read before the announcement shifts them.
     */
    public void onMove(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target){
        int from = holder.getAdapterPosition(), to = target.getAdapterPosition();
        notifyItemMoved(from, to);
        // Remove then add moves one item. From 0 to 2, [A,B,C,D] becomes [B,C,A,D], the same order
        // notifyItemMoved(0, 2) shows.
        list.add(to, list.remove(from));
    }

    /**
     * Listeners are attached once per holder. Later they read the row's current position, so they
     * follow moves made by onMove.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_settings_slide_menu_ivAction) ImageView ivAction;
        @BindView(R.id.activity_settings_slide_menu_icon) ImageView ivIcon;
        @BindView(R.id.activity_settings_slide_menu_tvName) TextViewExt tvName;
        @BindView(R.id.activity_settings_slide_menu_ivMove) ImageView ivMove;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // Touching the handle starts a drag of this row
            ivMove.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only the down event reports, so one touch starts at most one drag. Returning
                    // false leaves every event to the handle's own handling.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        if (slideMenuSettingsAdapterListener != null) slideMenuSettingsAdapterListener.onClickMove(ViewHolder.this);
                    }
                    return false;
                }
            });

            ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps while the position is -1 or past the end of the list.
                    if (getAdapterPosition() >= 0 && list.size() > getAdapterPosition()){
                        if (slideMenuSettingsAdapterListener != null) slideMenuSettingsAdapterListener.onClickAction(list.get(getAdapterPosition()));
                    }
                }
            });

            // Set once per holder. A recycled holder keeps the look chosen here for every item it
            // later shows.
            if (isUsing) {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_remove);
            } else {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_add);
                ivMove.setImageDrawable(null);
            }
        }
    }
}
