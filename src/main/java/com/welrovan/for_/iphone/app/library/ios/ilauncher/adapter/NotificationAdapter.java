/*
 * Keeps two structures in step: groups, one SbnExt per package ordered by newest post time, and
 * rows, the flat list that refresh derives from groups for the item positions. Each public change
 * edits groups through put or remove and then calls refresh, which rebuilds rows and redraws
 * everything; only updateTime touches the header alone. Item position p shows rows[p - 1]. Clicks
 * either expand a group in place or go to the listener, which may be null.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.SbnExt;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.Date;

/**
 * Notifications grouped per app, newest app first, for the lock screen and the notification
 * center. Row 0 is the clock, the last row opens the notification settings. A collapsed group
 * shows its newest notification and how many more it holds; the first tap expands it into one
 * row per notification, and taps on a single or expanded row go to onClickNotification.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private NotificationAdapterListener notificationAdapterListener;
    /**
     * Ordered by post time, newest first. Each group's list also holds newest first, and a group's
     * post time is the highest it has been given.
     */
    private ArrayList<SbnExt> groups = new ArrayList<>();
    /**
     * What the item rows show, rebuilt from groups after each change.
     */
    private ArrayList<StatusBarNotification> rows = new ArrayList<>();

    public NotificationAdapter(Context context, NotificationAdapterListener notificationAdapterListener) {
        this.context = context;
        this.notificationAdapterListener = notificationAdapterListener;
    }

    /**
     * Replaces everything with the given active notifications; null clears the list.
     */
    public void setNotifications(StatusBarNotification[] list) {
        // Each entry goes through put, so for equal post times the entry put later lands in front.
        groups.clear();
        if (list != null)
            for (StatusBarNotification sbn : list)
                put(sbn);
        refresh();
    }

    public void addNotification(StatusBarNotification sbn) {
        put(sbn);
        refresh();
    }

    public void removeNotification(StatusBarNotification sbn) {
        for (SbnExt group : groups) {
            // put keeps each key in at most one group, so the loop stops at the first hit. A group
            // left empty is dropped; one that still has entries keeps its post time and its
            // expanded state.
            if (remove(group, sbn)) {
                if (group.getList().isEmpty())
                    groups.remove(group);
                // Breaking right after groups.remove also stops the for-each from going on over a
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
        refresh();
    }

    /**
     * Redraws the clock row.
     */
    public void updateTime() {
        // Rebinding position 0 makes onBindViewHolder read a new Date, so the caller decides how
        // often the clock moves.
        notifyItemChanged(0);
    }

    /**
     * A re-posted notification (same key) replaces its old entry. The newest goes first in its
     * group, and its group moves to the top.
     */
    private void put(StatusBarNotification sbn) {
        // Example: groups are [A at 100, B at 50] and a new B notification arrives at 200. The
        // loop strips its key from every group and picks B. B is taken out, gets the notification
        // at index 0 and post time max(50, 200) = 200. The scan stops at index 0 because 100 is
        // not greater than 200, giving [B, A]. With equal times the scan also stops, so the group
        // just touched goes in front of its ties.
        SbnExt target = null;
        for (SbnExt group : groups) {
            remove(group, sbn);
            if (group.getPackageName().equals(sbn.getPackageName()))
                target = group;
        }
        if (target == null)
            target = new SbnExt(new ArrayList<StatusBarNotification>(), sbn.getPackageName(), sbn.getPostTime());
        groups.remove(target);
        target.getList().add(0, sbn);
        target.setPostTime(Math.max(target.getPostTime(), sbn.getPostTime()));
        int index = 0;
        while (index < groups.size() && groups.get(index).getPostTime() > target.getPostTime())
            index++;
        groups.add(index, target);
    }

    private boolean remove(SbnExt group, StatusBarNotification sbn) {
        for (StatusBarNotification item : group.getList()) {
            if (item.getKey().equals(sbn.getKey())) {
                // Removing inside the for-each does not throw because the method returns right
                // after it; only the first entry with the key goes.
                group.getList().remove(item);
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        // A collapsed group contributes only its newest notification and an expanded one all of
        // them in order; empty groups add nothing.
        rows.clear();
        for (SbnExt group : groups) {
            if (group.isSelected())
                rows.addAll(group.getList());
            else if (!group.getList().isEmpty())
                rows.add(group.getList().get(0));
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search over every group using the list's contains; returns null when no group holds
     * the notification.
     */
    private SbnExt groupOf(StatusBarNotification sbn) {
        for (SbnExt group : groups)
            if (group.getList().contains(sbn))
                return group;
        return null;
    }

    @Override
    public int getItemCount() {
        // Two more than rows for the header and footer, so with no notifications there are exactly
        // two items: the clock at 0 and the settings row at 1.
        return rows.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(inflater.inflate(R.layout.item_notification_header, parent, false));
        if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(inflater.inflate(R.layout.item_notification_footer, parent, false));
        return new ViewHolder(inflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Large time without the AM/PM marker, as on a phone's lock screen.
            Date now = new Date();
            ((HeaderViewHolder) holder).tvTime.setText(DateFormat.format(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm", now));
            ((HeaderViewHolder) holder).tvDate.setText(DateFormat.format("EEEE, MMMM d", now));
            return;
        }
        if (!(holder instanceof ViewHolder))
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Item positions start at 1, so the header offset is taken off.
        StatusBarNotification sbn = rows.get(position - 1);
        PackageManager packageManager = context.getPackageManager();
        try {
            viewHolder.ivIcon.setImageDrawable(packageManager.getApplicationIcon(sbn.getPackageName()));
            viewHolder.tvApp.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.getPackageName(), 0)));
        } catch (Exception e) {
            viewHolder.ivIcon.setImageResource(R.drawable.ic_android_default);
            viewHolder.tvApp.setText(sbn.getPackageName());
        }
        viewHolder.tvTime.setText(DateFormat.getTimeFormat(context).format(new Date(sbn.getPostTime())));
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        viewHolder.tvTitle.setText(title);
        // A missing title or text hides its view, so the row shows no empty line.
        viewHolder.tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        viewHolder.tvContent.setText(text);
        viewHolder.tvContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
        SbnExt group = groupOf(sbn);
        // The counter shows only on a collapsed group with more than one entry; a collapsed group
        // of 4 shows notification_more with 3.
        if (group != null && !group.isSelected() && group.getList().size() > 1) {
            viewHolder.tvMore.setText(context.getString(R.string.notification_more, group.getList().size() - 1));
            viewHolder.tvMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMore.setVisibility(View.GONE);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextViewExt tvTime;
        TextViewExt tvDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_notification_header_tvTime);
            tvDate = itemView.findViewById(R.id.item_notification_header_tvDate);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notificationAdapterListener != null)
                        notificationAdapterListener.onClickSettings();
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextViewExt tvApp;
        TextViewExt tvTime;
        TextViewExt tvTitle;
        TextViewExt tvContent;
        TextViewExt tvMore;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_notification_ivIcon);
            tvApp = itemView.findViewById(R.id.item_notification_tvApp);
            tvTime = itemView.findViewById(R.id.item_notification_tvTime);
            tvTitle = itemView.findViewById(R.id.item_notification_tvTitle);
            tvContent = itemView.findViewById(R.id.item_notification_tvContent);
            tvMore = itemView.findViewById(R.id.item_notification_tvMore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Accepts only item rows: 0 is the header, rows.size() + 1 is the footer, and
                    // -1 means the holder has no position.
                    if (position < 1 || position > rows.size())
                        return;
                    StatusBarNotification sbn = rows.get(position - 1);
                    SbnExt group = groupOf(sbn);
                    // Uses the same test as the counter in onBindViewHolder, so a row that shows
                    // the counter expands and a row without one opens.
                    if (group != null && !group.isSelected() && group.getList().size() > 1) {
                        group.setSelected(true);
                        refresh();
                        if (notificationAdapterListener != null)
                            notificationAdapterListener.scrollToPosition(position);
                    } else if (notificationAdapterListener != null) {
                        notificationAdapterListener.onClickNotification(sbn);
                    }
                }
            });
        }
    }
}
