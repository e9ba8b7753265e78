/*
 * Lets the user choose and reorder the entries of a slide menu, split between a first list that
 * can be reordered by dragging and a second "more" list. updateData fills both lists from
 * application.dbHelper. The adapters' action callbacks then move items between the lists in
 * memory, and nothing is written back until Done is tapped. Cancel only sets RESULT_CANCELED, so
 * the edits are dropped. Each callback reads both lists and both adapters, and tvMore is shown
 * only while the second list has entries.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuSettingsAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuSettingsAdapterListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.SlideMenuItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.SlideMenuSettingsTouchHelperCallback;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

public class SettingsSlideMenu extends AppCompatActivity {

    @BindView(R.id.activity_settings_slide_menu_tvCancel)
    TextViewExt tvCancel;
    @BindView(R.id.activity_settings_slide_menu_tvDone)
    TextViewExt tvDone;
    @BindView(R.id.activity_settings_slide_menu_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_slide_menu_tvMore)
    TextViewExt tvMore;

    private SlideMenuSettingsAdapter slideMenuSettingsAdapter;
    /**
     * Entries of the first list. The same instance is given to slideMenuSettingsAdapter, so it is
     * always cleared and refilled in place, never reassigned, or the adapter would keep showing
     * the old list.
     */
    private ArrayList<SlideMenuItem> list;

    @BindView(R.id.activity_settings_slide_menu_rcView_more)
    RecyclerView rcMore;

    private SlideMenuSettingsAdapter slideMenuSettingsAdapterMore;
    /**
     * Entries of the second list, shared with slideMenuSettingsAdapterMore in the same way. Items
     * moved here are inserted at index 0, so the latest one shows first.
     */
    private ArrayList<SlideMenuItem> listMore;

    private App application;

    /**
     * The lists are created here so they already exist when initView passes them to the adapters.
     */
    public SettingsSlideMenu() {
        list = new ArrayList<>();
        listMore = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag needs API 23 (M). OR-ing it into the current flags keeps any
        // visibility flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        setContentView(R.layout.activity_settings_slide_menu);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and initView uses them right after.
        ButterKnife.bind(this);

        application = (App) getApplication();

        initView();
        initListener();
    }

    private void initView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        slideMenuSettingsAdapter = new SlideMenuSettingsAdapter(this, list, true);
        rcView.setHasFixedSize(true);
        rcView.setAdapter(slideMenuSettingsAdapter);

        // Drag reordering is attached only to the first list, and the callback gets that list's
        // adapter. The second list has no touch helper.
        SlideMenuSettingsTouchHelperCallback callback = new SlideMenuSettingsTouchHelperCallback(slideMenuSettingsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcView);
        slideMenuSettingsAdapter.setSlideMenuSettingsAdapterListener(new SlideMenuSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder holder) {
                // A drag starts only when the adapter reports a click on an item's move handle,
                // not from a long press alone.
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onClickAction(SlideMenuItem item) {
                // The item moves only if it is still in this list. For example, list [A,B,C] and
                // listMore [D] with an action on B give list [A,C] and listMore [B,D], with B's
                // status set to 0.
                if (list.contains(item)) {
                    item.setStatus(0);
                    list.remove(item);
                    slideMenuSettingsAdapter.notifyDataSetChanged();
                    listMore.add(0, item);
                    slideMenuSettingsAdapterMore.notifyDataSetChanged();
                }
                // The label is refreshed even when nothing moved. After the move above, listMore
                // has two entries, so tvMore is VISIBLE.
                if (listMore.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        rcMore.setLayoutManager(new LinearLayoutManager(this));
        slideMenuSettingsAdapterMore = new SlideMenuSettingsAdapter(this, listMore
                , false);
        rcMore.setHasFixedSize(true);
        rcMore.setAdapter(slideMenuSettingsAdapterMore);
        slideMenuSettingsAdapterMore.setSlideMenuSettingsAdapterListener(new SlideMenuSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onClickAction(SlideMenuItem item) {
                if (listMore.contains(item)) {
                    listMore.remove(item);
                    slideMenuSettingsAdapterMore.notifyDataSetChanged();
                    // The item is appended at the end, and its position is set to the resulting
                    // index. For example, adding B to [A,C] gives index 2 and status 1.
                    list.add(item);
                    item.setStatus(1);
                    item.setPosition(list.indexOf(item));
                    slideMenuSettingsAdapter.notifyDataSetChanged();
                }
                if (listMore.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        updateData();
    }

    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed finishes the activity, so the caller
                // receives it.
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists go to the same saveSlideMenu call, so each item's status and
                // position, as set in the callbacks, is what keeps the two apart in storage.
                application.dbHelper.saveSlideMenu(list);
                application.dbHelper.saveSlideMenu(listMore);
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    /**
     * Reloads both lists from the database and discards any unsaved moves. It must run after both
     * adapters exist, because it notifies each of them.
     */
    private void updateData() {
        list.clear();
        list.addAll(application.dbHelper.getSlideMenu(true));
        slideMenuSettingsAdapter.notifyDataSetChanged();

        listMore.clear();
        listMore.addAll(application.dbHelper.getSlideMenuMore());
        slideMenuSettingsAdapterMore.notifyDataSetChanged();
        if (listMore.size() > 0) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }
}
