/*
 * Feeds a RecyclerView with application rows for the slide menu, drawn from a list that callers
 * fill through getAppList. At most four rows show, or at most eight once changeShowMore has
 * flipped the flag, and each toggle redraws every row. Each row shows the item's label and an
 * icon, with a bundled clock drawable in place of one default app's icon. A tap hands the current
 * item to the registered listener. A long press hides the keyboard and opens the item's popup,
 * where choosing edit closes the slide menu.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.PopupWindowExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import java.util.ArrayList;

public class SlideMenuApplications extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * False caps the list at four rows, true at eight.
     */
    private boolean isShowMore = false;
    /**
     * getAppList returns this same list. Nothing in this class tells the view when callers change
     * it.
     */
    private ArrayList<Item> appList = new ArrayList<>();
    private SlideMenuApplicationsListener slideMenuApplicationsListener;

    public SlideMenuApplications(Context context) {
        this.context = context;
    }

    /**
     * Flips the cap, redraws every row and returns the new flag.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();
        return isShowMore;
    }

    public ArrayList<Item> getAppList() {
        return appList;
    }

    public void setSlideMenuApplicationsListener(SlideMenuApplicationsListener slideMenuApplicationsListener) {
        this.slideMenuApplicationsListener = slideMenuApplicationsListener;
    }

    @Override
    public int getItemCount() {
        // With 10 apps this gives 4, or 8 with show-more on. With 3 apps it gives 3 either way, so
        // rows past the cap are never bound.
        return  isShowMore ? appList.size() < 8 ? appList.size() : 8 : appList.size() < 4 ? appList.size() : 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_slide_menu_suggestion_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Item item = appList.get(position);
        viewHolder.tvLabel.setText(item.getLabel());
        // The default app at index 8 gets a bundled clock icon instead of its own
        if (Definitions.packageNameDefaultApps.size() > 8 && item.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))){
            // The size check before the get(8) call keeps it from throwing when the default list
            // is shorter. The clock variant is picked by App.get().isIOS().
            if (App.get().isIOS()) viewHolder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
            else viewHolder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
        }else
            if (item.getIconProvider() != null)
                item.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, AppSettings.get().getIconSize(), viewHolder.ivIcon, null);
    }

    /**
     * Listeners are attached once per holder. They look up the item at click time through
     * getAdapterPosition, so they follow the row after the list shifts.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_item_ivIcon) ImageView ivIcon;
        @BindView(R.id.suggestion_item_tvLabel) TextView tvLabel;

        public ViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 while the row is being removed or relaid. Together
                    // with the size check, this keeps get from throwing.
                    if (appList.size() > getAdapterPosition()){
                        if (getAdapterPosition() >= 0){
                            if (slideMenuApplicationsListener != null)
                                slideMenuApplicationsListener.onClick(appList.get(getAdapterPosition()));
                        }
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (appList.size() > getAdapterPosition()){
                        if (getAdapterPosition() >= 0){
                            if (MainActivity.launcher != null) MainActivity.launcher.hideKeyboard();
                            // The cast needs the adapter to have been built with an Activity
                            // context.
                            PopupWindowExt.showPopupWindow((Activity) context, view, appList.get(getAdapterPosition()), new PopupWindowExt.PopupWindowExtListener() {

                                @Override
                                public void onClickLaunch() {}

                                @Override
                                public void onClickInfo() {}

                                @Override
                                public void onClickEdit(Item item) {
                                    if (MainActivity.launcher != null) MainActivity.launcher.closeSlideMenu();
                                }

                                @Override
                                public void onClickUninstall() {}
                            }, true);
                        }

                    }

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // Binding must come first, because the sizing below reads ivIcon.
            ButterKnife.bind(this, view);
            // Sets the icon to the configured icon size. If the params are not RelativeLayout
            // ones, the exception is swallowed and the layout's own size stays.
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = AppSettings.get().getIconSize();
                layoutParams.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);
            }catch (Exception e){}
        }
    }
}
