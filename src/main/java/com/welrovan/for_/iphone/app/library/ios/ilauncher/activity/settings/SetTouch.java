/*
 * Shows the touch overlay settings screen: a switch turns the overlay on or off, and three check
 * boxes set its animation, move-to-edge and save-position options. On create it binds the views
 * and copies the current AppSettings values into them. Only then does it attach listeners that
 * write each change straight back to AppSettings. Turning the switch also asks OverlayService to
 * redraw the overlay and refreshes the on/off label.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetTouch extends AppCompatActivity {

    @BindView(R.id.activity_settings_touch_ivBack)
    ImageView ivBack;

    @BindView(R.id.activity_settings_touch_tvEnable)
    TextViewExt tvEnable;
    @BindView(R.id.activity_settings_touch_swEnable)
    SwitchCompat swEnable;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar; the flag is OR-ed into the current flags so the others stay set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            getWindow().getDecorView().setSystemUiVisibility(flags);

        }
        // The layout must be set before ButterKnife.bind, which looks up each bound view in it,
        // and both must run before initView and initListener touch those fields.
        setContentView(R.layout.activity_settings_touch);
        ButterKnife.bind(this);
        // Values are loaded before any listener is attached, so the setChecked calls in updateData
        // fire no listener, and opening the screen neither rewrites settings nor starts
        // OverlayService.
        initView();
        initListener();
    }

    @BindView(R.id.activity_settings_touch_animation_cb)
    AppCompatCheckBox cbAnimation;
    @BindView(R.id.activity_settings_touch_move_cb)
    AppCompatCheckBox cbMoveToEdge;
    @BindView(R.id.activity_settings_touch_save_position_cb)
    AppCompatCheckBox cbSavePosition;

    private void initView() {
        updateData();
    }
    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The new value is saved first, then an ACTION_DRAW_TOUCH intent goes to
                // OverlayService; startService also creates the service if it is not running.
                AppSettings.get().touchEnable(isChecked);
                Intent intent = new Intent(SetTouch.this, OverlayService.class);
                intent.setAction(OverlayService.ACTION_DRAW_TOUCH);
                startService(intent);
                // The label follows the stored value read back from AppSettings rather than
                // isChecked.
                if(AppSettings.get().touchEnable()){
                    tvEnable.setText(getString(R.string.on));
                }else{
                    tvEnable.setText(getString(R.string.off));
                }
            }
        });
        cbAnimation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().touchAnimation(isChecked);
            }
        });
        cbMoveToEdge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().touchMoveToEdge(isChecked);
            }
        });
        cbSavePosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().touchSavePosition(isChecked);
            }
        });
    }

    /**
     * Copies every stored touch setting into the views; the label shows the on string when
     * touchEnable is true and the off string otherwise.
     */
    private void updateData(){
        swEnable.setChecked(AppSettings.get().touchEnable());
        if(AppSettings.get().touchEnable()){
            tvEnable.setText(getString(R.string.on));
        }else{
            tvEnable.setText(getString(R.string.off));
        }
        cbAnimation.setChecked(AppSettings.get().touchAnimation());
        cbMoveToEdge.setChecked(AppSettings.get().touchMoveToEdge());
        cbSavePosition.setChecked(AppSettings.get().touchSavePosition());
    }
}
