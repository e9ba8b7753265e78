/*
 * Shows a folder item's members in a full-screen, focusable popup centred in the window of the
 * tapped view, on a grid three columns wide. showWindowV rebuilds the content on each call and
 * replaces any popup still open. The one live PopupWindow is held in a field, so a member tap, a
 * backdrop tap and the next call all close it through dismiss.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Tool;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.DesktopCallBack;

/**
 * An open folder: its name over a card of its apps, three to a row, on a dimmed screen. Tapping an
 * app starts it and closes the folder; tapping outside the card closes it.
 */
public class GroupPopupView {

    /**
     * Rows are derived from this by ceiling division.
     */
    private static final int COLUMNS = 3;

    private final Activity activity;
    /**
     * The popup now shown, or null; dismiss clears it, so a second dismiss does nothing.
     */
    private PopupWindow popupWindow;

    public GroupPopupView(Activity activity) {
        this.activity = activity;
    }

    /**
     * False, and nothing shown, for anything but a folder with members.
     */
    public boolean showWindowV(Item item, View itemView, DesktopCallBack callBack) {
        if (item.getType() != Item.Type.GROUP || item.getGroupItems().isEmpty()) {
            return false;
        }
        // A popup left open by an earlier call is closed before the new one replaces the field.
        dismiss();
        View content = activity.getLayoutInflater().inflate(R.layout.core_group_popup, null);
        ((TextViewExt) content.findViewById(R.id.core_group_popup_tvLabel)).setText(item.getLabel());
        CellContainer cells = content.findViewById(R.id.core_group_popup_cells);
        // Rows are the member count divided by three, rounded up: 7 members give (7 + 2) / 3 = 3
        // rows, and 6 give 8 / 3 = 2.
        cells.setGridSize(COLUMNS, (item.getGroupItems().size() + COLUMNS - 1) / COLUMNS);
        for (int i = 0; i < item.getGroupItems().size(); i++) {
            final Item member = item.getGroupItems().get(i);
            AppItemView view = new AppItemView(activity, member, true, Setup.appSettings().getIconSize(), Color.BLACK);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (member.getIntent() != null) {
                        Tool.startApp(activity, member.getIntent());
                    }
                }
            });
            // Member i goes to column i % 3 and row i / 3, so the fifth member (i = 4) lands in
            // column 1, row 1.
            cells.addViewToGrid(view, i % COLUMNS, i / COLUMNS, 1, 1);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both dimensions are MATCH_PARENT so the dimmed content covers the screen; focusable true
        // lets the popup take key focus.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // itemView only supplies the window; CENTER gravity with zero offsets centres the popup in
        // it.
        popupWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
        return true;
    }

    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
