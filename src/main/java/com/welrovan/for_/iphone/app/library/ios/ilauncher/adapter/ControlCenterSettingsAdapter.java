/*
 * Shows a list of control center items, each with an icon, a name, an action button and a drag
 * handle. The same adapter class serves both the items in use and the items still available:
 * isUsing picks a remove or an add icon for the action button and hides the handle for the
 * available list. Taps on the action button hand the row's item to the listener. Pressing the
 * handle hands the holder over so the caller can start a drag, and each drag step then comes back
 * through onMove, which reorders the list.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.ControlCenterItem;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.Random;

public class ControlCenterSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ControlCenterItem> list = new ArrayList<>();
    /**
     * Fixed per adapter and read only when holders are created, so changing it later would not
     * restyle existing rows.
     */
    private boolean isUsing = true;
    private ControlCenterSettingsAdapterListener controlCenterSettingsAdapterListener;

    public ControlCenterSettingsAdapter(Context context, ArrayList<ControlCenterItem> list, boolean isUsing) {
        this.context = context;
        // The caller's list is stored, not copied, so reorders made by onMove show up in the
        // caller's list as well.
        this.list = list;
        this.isUsing = isUsing;
    }

    public void setControlCenterSettingsAdapterListener(ControlCenterSettingsAdapterListener controlCenterSettingsAdapterListener) {
        this.controlCenterSettingsAdapterListener = controlCenterSettingsAdapterListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_control_center_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ControlCenterItem item = list.get(position);
        viewHolder.tvName.setText(item.getName());
        // Item ids 1 to 8 each have their own icon; any other id falls back to the launcher icon.
        switch (item.getId()) {
            case 1:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_flash_off);
                break;
            case 2:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_location_on);
                break;
            case 3:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_brighness_auto_off);
                break;
            case 4:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_camera);
                break;
            case 5:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_alarm);
                break;
            case 6:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_calendar);
                break;
            case 7:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_battery);
                break;
            case 8:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_calculator);
                break;
            default:
                viewHolder.ivIcon.setImageResource(R.drawable.ic_app_launcher);
                break;
        }
        // Each bind picks a new random colour, so a row's tint changes whenever it is rebound;
        // nextInt(255) gives channels from 0 to 254. If the background is missing or is not a
        // GradientDrawable, the exception is caught and the background stays as it was.
        try {
            ((GradientDrawable) viewHolder.ivIcon.getBackground()).setColor(Color.rgb(new Random().nextInt(255), new Random().nextInt(255), new Random().nextInt(255)));
        } catch (Exception e) {

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_settings_cc_item_ivAction)
        ImageView ivAction;

        @BindView(R.id.activity_settings_cc_item_icon)
        ImageView ivIcon;

        @BindView(R.id.activity_settings_cc_item_tvName)
        TextViewExt tvName;

        @BindView(R.id.activity_settings_cc_item_icMove)
        ImageView ivMove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The handle reacts only to the initial press, and returning false leaves the touch
            // unconsumed for the rest of the gesture.
            ivMove.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (controlCenterSettingsAdapterListener != null) {
                            controlCenterSettingsAdapterListener.onClickMove(ViewHolder.this);
                        }
                    }
                    return false;
                }
            });
            ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard drops taps while the position is -1 or past the list end, as can
                    // happen during an update.
                    if (getAdapterPosition() >= 0 && list.size() > getAdapterPosition()) {
                        if (controlCenterSettingsAdapterListener != null) {
                            controlCenterSettingsAdapterListener.onClickAction(list.get(getAdapterPosition()));
                        }
                    }
                }
            });

            // The action icon and handle are set once per holder, since isUsing does not change
            // for this adapter.
            if (isUsing) {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_remove);
            } else {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_add);
                // Clearing the handle image in the available list leaves nothing visible to press,
                // so no drag starts there.
                ivMove.setImageDrawable(null);
            }
        }
    }

    /**
     * Called for each drag step, which may pass several rows. The positions are read before the
     * move is announced (that shifts them), and the entry moves as the row does.
     */
    public void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition(), to = target.getAdapterPosition();
        notifyItemMoved(from, to);
        // For rows [A, B, C, D] moved from 1 to 3, removing B leaves [A, C, D], and inserting it
        // at 3 gives [A, C, D, B], matching the rows on screen.
        list.add(to, list.remove(from));
    }
}
