/*
 * Settings screen for the control center, built from two lists: the active items, which can be
 * reordered by dragging, and a further "more" list. Tapping an item's action moves it between the
 * lists and sets its status: 1 when it becomes active, 0 when it moves to more. updateData loads
 * both lists from application.dbHelper, but they are written back only when the user answers Yes
 * in the dialog that onBackPressed shows. The enable switch is saved at once and asks
 * OverlayService to redraw.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.ControlCenterSettingsAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.ControlCenterSettingsAdapterListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.ControlCenterItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.CCSettingsTouchHelperCallback;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

public class SetControlCenter extends AppCompatActivity {
    @BindView(R.id.activity_settings_cc_rcView)
    RecyclerView rcView;

    @BindView(R.id.activity_settings_cc_rcMore)
    RecyclerView rcMore;

    @BindView(R.id.activity_settings_cc_tvMore)
    TextViewExt tvMore;

    @BindView(R.id.activity_settings_control_center_ivBack)
    ImageView ivBack;

    @BindView(R.id.activity_settings_control_center_swEnable)
    SwitchCompat swEnable;
    private App application;
    /**
     * One adapter per list. The third constructor argument is true for the active list and false
     * for the more list.
     */
    private ControlCenterSettingsAdapter controlCenterSettingsAdapter,ccSettingsAdapterMore;
    /**
     * Passed to the adapters and then changed in place here; each change is followed by
     * notifyDataSetChanged on the matching adapter.
     */
    private ArrayList<ControlCenterItem> list = new ArrayList<>();
    private ArrayList<ControlCenterItem> listMore = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23. It is OR-ed into the current flags so
        // the others are kept.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_settings_control_center);
        ButterKnife.bind(this);
        application = (App) getApplication();
        initView();
        initListener();
    }

    private void initView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        controlCenterSettingsAdapter = new ControlCenterSettingsAdapter(this, list, true);
        rcView.setHasFixedSize(true);
        rcView.setAdapter(controlCenterSettingsAdapter);

        // Dragging rows of the active list is started explicitly when the adapter reports
        // onClickMove.
        CCSettingsTouchHelperCallback callback = new CCSettingsTouchHelperCallback(controlCenterSettingsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcView);
        controlCenterSettingsAdapter.setControlCenterSettingsAdapterListener(new ControlCenterSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder holder) {
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onClickAction(ControlCenterItem item) {
                // The contains check ignores a click on an item that is no longer in this list. A
                // removed item goes to the top of the more list with status 0.
                if (list.contains(item)) {
                    item.setStatus(0);
                    list.remove(item);
                    controlCenterSettingsAdapter.notifyDataSetChanged();
                    listMore.add(0, item);
                    // ccSettingsAdapterMore is assigned further down in initView, and clicks can
                    // only arrive after initView returns.
                    ccSettingsAdapterMore.notifyDataSetChanged();
                }

                // The more header is shown only while that list has entries. The same check runs
                // after each move and in updateData.
                if(listMore.size()>0){
                    tvMore.setVisibility(View.VISIBLE);
                }else{
                    tvMore.setVisibility(View.GONE);
                }
            }
        });


        rcMore.setLayoutManager(new LinearLayoutManager(this));
        ccSettingsAdapterMore = new ControlCenterSettingsAdapter(this, listMore, false);
        rcMore.setHasFixedSize(true);
        rcMore.setAdapter(ccSettingsAdapterMore);
        ccSettingsAdapterMore.setControlCenterSettingsAdapterListener(new ControlCenterSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onClickAction(ControlCenterItem item) {
                // A re-added item goes to the end of the active list and gets that index as its
                // position. For example, with three active items it becomes position 3.
                if (listMore.contains(item)) {
                    listMore.remove(item);
                    ccSettingsAdapterMore.notifyDataSetChanged();
                    list.add(item);
                    item.setStatus(1);
                    item.setPosition(list.indexOf(item));
                    controlCenterSettingsAdapter.notifyDataSetChanged();
                }
                if(listMore.size()>0){
                    tvMore.setVisibility(View.VISIBLE);
                }else{
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        // Runs last because it notifies both adapters, which must already exist.
        updateData();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Independent of the save dialog: the setting is stored right away and the overlay is
        // asked to redraw the control center.
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().setEnableControlCenter(isChecked);
                Intent myIntent = new Intent(SetControlCenter.this, OverlayService.class);
                myIntent.setAction(OverlayService.ACTION_DRAW_CONTROL_CENTER);
                startService(myIntent);
            }
        });
    }

    private void updateData() {
        // initListener runs after initView, so this setChecked happens before the switch has a
        // listener and loading does not trigger a save or a service call.
        swEnable.setChecked(AppSettings.get().isEnableControlCenter());
        list.clear();
        // Contents are replaced in place, so the adapters keep referring to the same list objects.
        list.addAll(application.dbHelper.getControlCenters());
        controlCenterSettingsAdapter.notifyDataSetChanged();


        listMore.clear();
        listMore.addAll(application.dbHelper.getControlCentersMore());
        ccSettingsAdapterMore.notifyDataSetChanged();

        if(listMore.size()>0){
            tvMore.setVisibility(View.VISIBLE);
        }else{
            tvMore.setVisibility(View.GONE);
        }
    }
    /**
     * Back always asks whether to save. No leaves without saving, Cancel stays on the screen, and
     * Yes saves both lists and redraws the control center before leaving. setCancelable(false)
     * means only one of the three buttons can close the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.control_center_settings_confirm_dialog_title));
        builder.setMessage(getString(R.string.control_center_settings_confirm_dialog_msg));
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Calls the superclass directly so that this override, and its dialog, is not run
                // again.
                SetControlCenter.super.onBackPressed();
            }
        });
        builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Both lists are saved with the same call, active list first, each with the status
                // set when its items were loaded or moved.
                application.dbHelper.saveControlCenters(list);
                application.dbHelper.saveControlCenters(listMore);
                Intent myIntent = new Intent(SetControlCenter.this, OverlayService.class);
                myIntent.setAction(OverlayService.ACTION_DRAW_CONTROL_CENTER);
                startService(myIntent);
                SetControlCenter.super.onBackPressed();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }


}
