/*
 * Feeds the popup menu shown for a launcher item. It always shows three fixed rows (edit, info,
 * uninstall), followed by the app's shortcuts from LauncherApps when the item is an app. Row
 * positions map to actions: 0 to 2 call the fixed listener methods, and any higher position starts
 * shortcut position - 3, then calls onClickMore. getHeight derives the popup's height from the
 * same row count, and the divider views are chosen per row so the fixed rows are split off from
 * the shortcuts.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.adapter;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdapterPopupExt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shortcut rows sit after the three fixed rows, so shortcut i is shown at adapter position i +
     * 3.
     */
    private ArrayList<ShortcutInfo> list = new ArrayList<>();
    private AdapterPopupExtListener adapterPopupExtListener;
    private Context context;
    private Item item;

    public AdapterPopupExt(Context context, Item item, AdapterPopupExtListener adapterPopupExtListener) {
        this.item = item;
        this.context = context;
        this.adapterPopupExtListener = adapterPopupExtListener;
        // Only APP items query shortcuts; any other type, such as a widget, gets the three fixed
        // rows only.
        if (item.getType() == Item.Type.APP) {
            list.addAll(getShortcutFromApp(context, item.getPackageName()));
        }
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are always counted, so the count is never below 3.
        return list.size() + 3;
    }

    /**
     * The height is 44 per row plus 1 per divider between rows, with 9 more when shortcuts exist.
     * With 2 shortcuts: 44*5 + 4 + 10 - 1 = 233. With none: 44*3 + 3 - 1 = 134.
     */
    public int getHeight() {
        if (list.size() > 0) {
            return (44 * getItemCount()) + (getItemCount() - 1) + 10 - 1;
        }
        return (44 * getItemCount()) + getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_window_app_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Positions 0 to 2 are the fixed actions and must match the order used in the click
        // handler below.
        if (position == 0) {

            viewHolder.ivIcon.setImageResource(R.drawable.ic_popup_window_search_edit);
            viewHolder.tvLabel.setText(context.getString(R.string.home_search_popup_edit));
        } else if (position == 1) {
            viewHolder.ivIcon.setImageResource(R.drawable.ic_popup_window_search_info);
            viewHolder.tvLabel.setText(context.getString(R.string.home_search_popup_info));
        } else if (position == 2) {
            viewHolder.ivIcon.setImageResource(R.drawable.ic_popup_window_search_unistall);
            if(item.getType()== Item.Type.WIDGET){
                viewHolder.tvLabel.setText(context.getString(R.string.home_search_popup_unistall_widget));
            }else{
                viewHolder.tvLabel.setText(context.getString(R.string.home_search_popup_unistall));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutInfo shortcut = list.get(position - 3);
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // The icon is fetched at the screen's density.
            final Drawable icon = launcherApps.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
            viewHolder.ivIcon.setImageDrawable(icon);
            viewHolder.tvLabel.setText(shortcut.getShortLabel());
        }
        // The last row hides its bottom divider.
        if (position == getItemCount() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // When shortcuts follow, the uninstall row swaps its normal divider for line2, which marks
        // where the fixed actions end; every other row hides line2.
        if (getItemCount() > 3) {
            if (position == 2) {
                viewHolder.line2.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line2.setVisibility(View.GONE);
            }
        }else{
            viewHolder.line2.setVisibility(View.GONE);
        }
    }


    /**
     * Asks LauncherApps for the package's manifest, dynamic and pinned shortcuts for the current
     * user. Any exception, including a null result caught by requireNonNull, is logged and an
     * empty list is returned.
     */
    private List<ShortcutInfo> getShortcutFromApp(Context context, String packageName) {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return shortcuts;
        }
        try {
            LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
            shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                    | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                    | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
            );
            shortcutQuery.setPackage(packageName);
            shortcuts.addAll(Objects.requireNonNull(((LauncherApps)
                    context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).
                    getShortcuts(shortcutQuery, Process.myUserHandle())));
        } catch (Exception e) {
            Log.e("get shortcut from app", e);
        }
        return shortcuts;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextViewExt tvLabel;
        ImageView ivIcon;
        View line, line2;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative position means the holder no longer maps to a row, so the click
                    // is dropped.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    // With no listener, clicks do nothing, including starting a shortcut.
                    if (adapterPopupExtListener != null) {
                        if (getAdapterPosition() == 0) {
                            adapterPopupExtListener.onClickEdit();
                        } else if (getAdapterPosition() == 1) {
                            adapterPopupExtListener.onClickInfo();
                        } else if (getAdapterPosition() == 2) {
                            adapterPopupExtListener.onClickUninstall();
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                return;
                            }
                            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                            // The shortcut is started before onClickMore, so the listener runs
                            // after the launch request.
                            launcherApps.startShortcut(list.get(getAdapterPosition() - 3), null, null);
                            adapterPopupExtListener.onClickMore();
                        }
                    }
                }
            });
            tvLabel = itemView.findViewById(R.id.popup_ext_item_tvLabel);
            ivIcon = itemView.findViewById(R.id.popup_ext_item_ivIcon);
            line = itemView.findViewById(R.id.popup_ext_item_line);
            line2 = itemView.findViewById(R.id.popup_ext_item_line2);
        }
    }

}
