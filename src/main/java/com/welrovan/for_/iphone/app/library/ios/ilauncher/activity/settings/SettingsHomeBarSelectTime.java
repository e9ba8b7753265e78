/*
 * Presents the five display time choices as indices 0 to 4. A tap stores the chosen index in
 * AppSettings and finishes at once. The caller then reads that index back from AppSettings in its
 * onActivityResult, since no result intent is returned. On start, the tick of the currently stored
 * choice is made visible.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

public class SettingsHomeBarSelectTime extends AppCompatActivity {
    private App application;

    /**
     * There is one tick image per option, in index order: 0s, 5s, 10s, 15s, never.
     */
    @BindView(R.id.select_time_0s_ivTick)
    ImageView iv0s;
    @BindView(R.id.select_time_5s_ivTick)
    ImageView iv5s;
    @BindView(R.id.select_time_10s_ivTick)
    ImageView iv10s;
    @BindView(R.id.select_time_15s_ivTick)
    ImageView iv15s;
    @BindView(R.id.select_time_never_ivTick)
    ImageView ivNever;
    @BindView(R.id.activity_settings_home_bar_select_time_ivBack)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_home_bar_select_time);
        ButterKnife.bind(this);
        application = (App) getApplication();
        initView();
        initListener();
    }

    private void initView() {
        // Only the tick for the stored index is made visible, and the others keep their layout
        // visibility. A stored value outside 0 to 4 makes no tick visible.
        switch (AppSettings.get().homeBarTimeShow()) {
            case 0:iv0s.setVisibility(View.VISIBLE);break;
            case 1:iv5s.setVisibility(View.VISIBLE);break;
            case 2:iv10s.setVisibility(View.VISIBLE);break;
            case 3:iv15s.setVisibility(View.VISIBLE);break;
            case 4:ivNever.setVisibility(View.VISIBLE);break;
        }
    }
    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back without choosing leaves the stored index unchanged.
                onBackPressed();
            }
        });
        findViewById(R.id.select_time_0s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These indices must match the label switch in SettingsHomeBar. For example,
                // storing 1 makes that screen show the 5s label.
                AppSettings.get().setHomeBarTimeShow(0);
                finish();
            }
        });
        findViewById(R.id.select_time_5s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setHomeBarTimeShow(1);
                finish();
            }
        });
        findViewById(R.id.select_time_10s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setHomeBarTimeShow(2);
                finish();
            }
        });
        findViewById(R.id.select_time_15s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setHomeBarTimeShow(3);
                finish();
            }
        });
        findViewById(R.id.select_time_never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setHomeBarTimeShow(4);
                finish();
            }
        });
    }


}
