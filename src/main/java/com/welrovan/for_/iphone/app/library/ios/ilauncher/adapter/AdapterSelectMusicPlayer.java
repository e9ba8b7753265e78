/*
 * Builds its list once, in the constructor. It asks the package manager which activities answer an
 * audio VIEW intent or a MAIN intent in the music category, collects their packages, and keeps the
 * launcher's apps whose package is among them. Binding ticks the row whose package matches the
 * player stored in AppSettings. A tap writes that package back to AppSettings and then finishes
 * the hosting activity, so no rebind is needed after a change.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the installed apps that play music: those that open audio files or declare the music
 * category. A tap saves the app as the control center's player and closes the screen.
 */
public class AdapterSelectMusicPlayer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<AppManager.App> list = new ArrayList<>();

    public AdapterSelectMusicPlayer(Activity activity) {
        this.activity = activity;

        // A set, so a package that answers both intents, or has several matching activities, is
        // counted once.
        HashSet<String> packages = new HashSet<>();
        Intent audio = new Intent(Intent.ACTION_VIEW);
        audio.setType("audio/*");
        Intent music = new Intent(Intent.ACTION_MAIN);
        music.addCategory(Intent.CATEGORY_APP_MUSIC);
        for (Intent intent : new Intent[]{audio, music}) {
            for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(intent, 0)) {
                packages.add(resolveInfo.activityInfo.packageName);
            }
        }
        // Only apps the launcher knows are listed, as the control center looks the player up
        // among them.
        for (AppManager.App app : AppManager.getInstance(activity).getApps()) {
            // Rows keep the order of getApps, not the order of the query results.
            if (packages.contains(app.getPackageName()))
                list.add(app);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_music_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each row shows one app of list. The tick below calls equals on the app's package name,
        // so an unset stored player hides every tick instead of throwing.
        AppManager.App app = list.get(position);
        viewHolder.tvLabel.setText(app.getLabel());
        if (app.getIconProvider() != null)
            app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, viewHolder.ivIcon, null);
        // The current player is ticked.
        viewHolder.ivCheck.setVisibility(app.getPackageName().equals(AppSettings.get().getPackageMusicPlayer()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Finds the row views by id once per holder. The click listener reads the holder's adapter
     * position at tap time, not the position it was created for.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextViewExt tvLabel;
        private ImageView ivCheck;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.select_music_player_item_ivIcon);
            tvLabel = itemView.findViewById(R.id.select_music_player_item_tvLabel);
            ivCheck = itemView.findViewById(R.id.select_music_player_item_ivCheck);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed
                    // or laid out anew, so out-of-range positions are ignored.
                    if (getAdapterPosition() >= 0 && getAdapterPosition() < list.size()) {
                        // Saves first, then closes the host activity; the adapter itself keeps no
                        // selection state.
                        AppSettings.get().setPackageMusicPlayer(list.get(getAdapterPosition()).getPackageName());
                        activity.finish();
                    }
                }
            });
        }
    }
}
