/*
 * Settings screen for the home-screen dock: whether the dock is on, how many slots it has, whether
 * labels show, and its background colour. Each change is written straight to AppSettings. onCreate
 * binds the views. initView then applies the app's regular typeface and calls updateData to copy
 * the stored settings into the controls, and only after that does initListener attach the
 * handlers. Every handler that changes a setting also sets the app-restart-required flag. The size
 * and colour handlers call updateData again so the summary text and colour swatch follow the new
 * value.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorShape;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Tool;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.ToolDialogNumberPickerCallback;

public class SetDock extends AppCompatActivity {

    /**
     * Bound fields are package-private because SetDock_ViewBinding assigns them directly from
     * outside this class.
     */
    @BindView(R.id.activity_settings_dock_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_dock_swEnable)
    SwitchCompat swEnable;
    @BindView(R.id.activity_settings_dock_size)
    LinearLayout llSize;
    @BindView(R.id.activity_settings_dock_labels)
    RelativeLayout rlLabels;
    @BindView(R.id.activity_settings_dock_labels_cb)
    AppCompatCheckBox cbLabels;
    @BindView(R.id.activity_settings_dock_background)
    RelativeLayout rlBackground;

    @BindView(R.id.activity_settings_dock_tvEnable)
    TextView tvEnable;
    @BindView(R.id.activity_settings_dock_size_tvTitle)
    TextView sizeTvTitle;
    @BindView(R.id.activity_settings_dock_size_tv)
    TextView tvSize;
    @BindView(R.id.activity_settings_dock_size_tv_ext)
    TextView tvSizeExt;
    @BindView(R.id.activity_settings_dock_appearance_tvTitle)
    TextView appearanceTvTitle;
    @BindView(R.id.activity_settings_dock_labels_tv)
    TextView tvLabels;
    @BindView(R.id.activity_settings_dock_labels_tv_ext)
    TextView tvLabelsExt;
    @BindView(R.id.activity_settings_dock_color_tvTitle)
    TextView colorTvTitle;
    @BindView(R.id.activity_settings_dock_background_tv)
    TextView tvBackground;
    @BindView(R.id.activity_settings_dock_background_tv_ext)
    TextView tvBackgroundExt;
    @BindView(R.id.activity_settings_dock_background_colorPanelView)
    ColorPanelView colorPanelView;


    /**
     * The Application cast to this app's App type. It is only used to fetch the shared regular
     * typeface, so it must be set before initView runs.
     */
    private App application;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_dock);
        ButterKnife.bind(this);
        application = (App) getApplication();
        // initView runs before initListener so the setChecked calls in updateData load the stored
        // values with no listener attached. Otherwise, opening the screen would write the same
        // values back and set the restart flag.
        initView();
        initListener();
    }

    private void initView(){
        tvEnable.setTypeface(application.getBaseTypeface().getRegular());
        sizeTvTitle.setTypeface(application.getBaseTypeface().getRegular());
        tvSize.setTypeface(application.getBaseTypeface().getRegular());
        tvSizeExt.setTypeface(application.getBaseTypeface().getRegular());
        appearanceTvTitle.setTypeface(application.getBaseTypeface().getRegular());
        tvLabels.setTypeface(application.getBaseTypeface().getRegular());
        tvLabelsExt.setTypeface(application.getBaseTypeface().getRegular());
        colorTvTitle.setTypeface(application.getBaseTypeface().getRegular());

        updateData();
    }

    private void initListener(){
        ivBack.setOnClickListener(view -> onBackPressed());
        // Saves the new value first, then reads it back from AppSettings to pick the On or Off
        // label, so the text reflects what was stored.
        swEnable.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.get().setDockEnable(isChecked);
            AppSettings.get().setAppRestartRequired(true);
            if (AppSettings.get().getDockEnable()){
                tvEnable.setText(getString(R.string.on));
            }else{
                tvEnable.setText(getString(R.string.off));
            }
        });

        // Opens a number picker limited to 2 through 6, starting at the current dock size. Picking
        // 5 stores 5, flags a restart and redraws the summary as the size_ext string followed by "
        // 5".
        llSize.setOnClickListener(view -> Tool.dialogNumberPicker(SetDock.this, getString(R.string.settings_dock_size), 2, 6, AppSettings.get().getDockSize(), new ToolDialogNumberPickerCallback() {
            @Override
            public void onSelect(int size) {
                AppSettings.get().setDockSize(size);
                AppSettings.get().setAppRestartRequired(true);
                updateData();
            }
        }));
        // Tapping anywhere on the row flips the checkbox, which fires the checkbox listener below,
        // so the row and the box share one save path.
        rlLabels.setOnClickListener(view -> cbLabels.setChecked(!cbLabels.isChecked()));
        cbLabels.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.get().setDockShowLabel(isChecked);
            AppSettings.get().setAppRestartRequired(true);
        });
        // Builds a preset colour dialog seeded with the stored dock colour. Custom colours, shades
        // and an alpha slider are allowed, so the chosen int may carry transparency.
        rlBackground.setOnClickListener(view -> {
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS)
                    .setDialogTitle(R.string.settings_dock_colors_background)
                    .setColorShape(ColorShape.CIRCLE)
                    .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                    .setAllowPresets(true)
                    .setAllowCustom(true)
                    .setShowAlphaSlider(true)
                    .setShowColorShades(true)
                    .setColor(AppSettings.get().getDockColor()).create();
            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    // Stores the picked colour, flags a restart and calls updateData so the colour
                    // panel shows it.
                    AppSettings.get().setDockColor(color);
                    AppSettings.get().setAppRestartRequired(true);
                    updateData();
                }
                @Override
                public void onDialogDismissed(int dialogId) {

                }
            });
            colorPickerDialog.show(getSupportFragmentManager(), "");
        });
    }


    /**
     * Pushes every stored dock setting into the views. When this runs after the listeners exist,
     * setChecked with an unchanged value does not fire CompoundButton listeners, so refreshing
     * here does not re-save the switch or checkbox.
     */
    private void updateData(){
        swEnable.setChecked(AppSettings.get().getDockEnable());
        if (AppSettings.get().getDockEnable()){
            tvEnable.setText(getString(R.string.on));
        }else{
            tvEnable.setText(getString(R.string.off));
        }

        cbLabels.setChecked(AppSettings.get().isDockShowLabel());

        tvSizeExt.setText(getString(R.string.settings_dock_size_ext)+" "+AppSettings.get().getDockSize());

        colorPanelView.setColor(AppSettings.get().getDockColor());
    }


}
