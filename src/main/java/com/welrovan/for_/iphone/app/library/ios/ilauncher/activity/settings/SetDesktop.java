/*
 * Settings screen for the desktop grid size, appearance toggles, background colour and contact
 * search. onCreate inflates the layout, binds the views, applies the app's regular typeface and
 * fills every control from AppSettings through updateData, and only then registers listeners. Each
 * listener writes its value straight into the shared AppSettings singleton. Most listeners also
 * mark that the app must restart, and the pickers call updateData again so the screen shows the
 * stored values. Clicking a row only flips its checkbox; the checkbox listener is what saves the
 * choice.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class SetDesktop extends AppCompatActivity {

    @BindView(R.id.activity_settings_desktop_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_desktop_size_tvTitle)
    TextView sizeTvTitle;
    @BindView(R.id.activity_settings_desktop_size_columns)
    LinearLayout llColumns;
    @BindView(R.id.activity_settings_desktop_size_columns_tv)
    TextView tvColumns;
    @BindView(R.id.activity_settings_desktop_size_columns_tv_ext)
    TextView tvColumnsExt;
    @BindView(R.id.activity_settings_desktop_size_rows)
    LinearLayout llRows;
    @BindView(R.id.activity_settings_desktop_size_rows_tv)
    TextView tvRows;
    @BindView(R.id.activity_settings_desktop_size_rows_tv_ext)
    TextView tvRowsExt;
    @BindView(R.id.activity_settings_desktop_appearance_tvTitle)
    TextView appearanceTvTitle;
    @BindView(R.id.activity_settings_desktop_indicator_tv)
    TextView tvIndicator;
    @BindView(R.id.activity_settings_desktop_indicator_tv_ext)
    TextView tvIndicatorExt;
    @BindView(R.id.activity_settings_desktop_labels_tv)
    TextView tvLabels;
    @BindView(R.id.activity_settings_desktop_labels_tv_ext)
    TextView tvLabelsExt;
    @BindView(R.id.activity_settings_desktop_full_screen)
    RelativeLayout rlFullscreen;
    @BindView(R.id.activity_settings_desktop_full_screen_cb)
    AppCompatCheckBox cbFullscreen;
    @BindView(R.id.activity_settings_desktop_full_screen_tv)
    TextView tvFullscreen;
    @BindView(R.id.activity_settings_desktop_full_screen_tv_ext)
    TextView tvFullscreenExt;
    @BindView(R.id.activity_settings_desktop_indicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.activity_settings_desktop_indicator_cb)
    AppCompatCheckBox cbIndicator;
    @BindView(R.id.activity_settings_desktop_labels)
    RelativeLayout rlLabels;
    @BindView(R.id.activity_settings_desktop_labels_cb)
    AppCompatCheckBox cbLabels;
    @BindView(R.id.activity_settings_desktop_color_tvTitle)
    TextView colorTvTitle;
    @BindView(R.id.activity_settings_desktop_background)
    RelativeLayout rlBackground;
    @BindView(R.id.activity_settings_desktop_background_tv)
    TextView tvBackground;
    @BindView(R.id.activity_settings_desktop_background_tv_ext)
    TextView tvBackgroundExt;
    @BindView(R.id.activity_settings_desktop_background_colorPanelView)
    ColorPanelView colorPanelView;
    @BindView(R.id.activity_settings_desktop_search_contacts)
    RelativeLayout rlSearchContacts;
    @BindView(R.id.activity_settings_desktop_search_contacts_cb)
    AppCompatCheckBox cbSearchContacts;

    /**
     * Set in onCreate and used only to reach the shared base typeface in initView.
     */
    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding searches the window's decor
        // view for each id.
        setContentView(R.layout.activity_settings_desktop);
        ButterKnife.bind(this);
        // The cast throws ClassCastException unless the application object is an App.
        application = (App) getApplication();
        // initView runs before initListener, so the first updateData sets the checkboxes while no
        // listeners are attached; that first fill therefore neither writes to AppSettings nor sets
        // the restart flag.
        initView();
        initListener();
    }

    private void initView() {
        // Every section title, label and its extension text gets the same regular face.
        sizeTvTitle.setTypeface(application.getBaseTypeface().getRegular());
        appearanceTvTitle.setTypeface(application.getBaseTypeface().getRegular());
        colorTvTitle.setTypeface(application.getBaseTypeface().getRegular());

        tvColumns.setTypeface(application.getBaseTypeface().getRegular());
        tvColumnsExt.setTypeface(application.getBaseTypeface().getRegular());

        tvRows.setTypeface(application.getBaseTypeface().getRegular());
        tvRowsExt.setTypeface(application.getBaseTypeface().getRegular());

        tvFullscreen.setTypeface(application.getBaseTypeface().getRegular());
        tvFullscreenExt.setTypeface(application.getBaseTypeface().getRegular());

        tvIndicator.setTypeface(application.getBaseTypeface().getRegular());
        tvIndicatorExt.setTypeface(application.getBaseTypeface().getRegular());

        tvLabels.setTypeface(application.getBaseTypeface().getRegular());
        tvLabelsExt.setTypeface(application.getBaseTypeface().getRegular());

        tvBackground.setTypeface(application.getBaseTypeface().getRegular());
        tvBackgroundExt.setTypeface(application.getBaseTypeface().getRegular());

        updateData();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon behaves like the system back key and closes this screen.
                onBackPressed();
            }
        });

        llColumns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker limited to 2 through 6 columns, starting at the stored count; picking 5
                // stores 5, flags a restart, and updateData shows the size label followed by " 5".
                Tool.dialogNumberPicker(SetDesktop.this, getString(R.string.settings_desktop_columns), 2, 6, AppSettings.get().getDesktopColumnCount(), new ToolDialogNumberPickerCallback() {
                    @Override
                    public void onSelect(int value) {
                        AppSettings.get().setDesktopColumnCount(value);
                        AppSettings.get().setAppRestartRequired(true);
                        updateData();
                    }
                });
            }
        });

        llRows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the columns picker, but rows range from 2 to 8.
                Tool.dialogNumberPicker(SetDesktop.this, getString(R.string.settings_desktop_rows), 2, 8, AppSettings.get().getDesktopRowCount(), new ToolDialogNumberPickerCallback() {
                    @Override
                    public void onSelect(int value) {
                        AppSettings.get().setDesktopRowCount(value);
                        AppSettings.get().setAppRestartRequired(true);
                        updateData();
                    }
                });
            }
        });

        rlFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the checkbox fires cbFullscreen's change listener, which does the
                // saving; the row click itself stores nothing.
                cbFullscreen.setChecked(!cbFullscreen.isChecked());
            }
        });

        cbFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saves the new state and flags a restart each time the checkbox actually changes.
                AppSettings.get().setDesktopFullscreen(isChecked);
                AppSettings.get().setAppRestartRequired(true);
            }
        });

        rlIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only toggles the checkbox; its listener saves the value.
                cbIndicator.setChecked(!cbIndicator.isChecked());
            }
        });

        cbIndicator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved and restart flagged, in the same way as fullscreen.
                AppSettings.get().setDesktopShowIndicator(isChecked);
                AppSettings.get().setAppRestartRequired(true);
            }
        });

        rlLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only toggles the checkbox; its listener saves the value.
                cbLabels.setChecked(!cbLabels.isChecked());
            }
        });

        cbLabels.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().setDesktopShowLabel(isChecked);
                AppSettings.get().setAppRestartRequired(true);
            }
        });

        rlSearchContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the checkbox; its listener saves the value and handles the
                // permission prompt.
                cbSearchContacts.setChecked(!cbSearchContacts.isChecked());
            }
        });
        cbSearchContacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved before any permission check, so it stays enabled
                // whichever dialog button is chosen; unlike the other toggles, this one does not
                // mark a restart as required.
                AppSettings.get().setEnableSearchContacts(isChecked);
                // The dialog appears only when the option is turned on while READ_CONTACTS is not
                // granted; turning it off, or turning it on with the permission held, shows
                // nothing.
                if (isChecked && ContextCompat.checkSelfPermission(SetDesktop.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetDesktop.this);
                    builder.setTitle(getString(R.string.settings_desktop_appearance_search_contacts));
                    builder.setMessage(getString(R.string.settings_desktop_appearance_search_contacts_msg_dialog));
                    // No just closes the dialog without changing anything.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Asks the system for READ_CONTACTS with request code 1256, which tags
                            // the result delivered back to the activity.
                            ActivityCompat.requestPermissions(SetDesktop.this, new String[]{Manifest.permission.READ_CONTACTS}, 1256);
                        }
                    });
                    // Not cancelable, so the dialog can be left only through Yes or No.
                    builder.setCancelable(false);
                    builder.create().show();
                }
            }
        });

        rlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the presets page with Material colours drawn as circles, still allows a
                // custom colour, shades and an alpha slider, and preselects the stored desktop
                // colour.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog
                        .newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                        .setDialogTitle(R.string.settings_desktop_colors_background)
                        .setColorShape(ColorShape.CIRCLE)
                        .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                        .setAllowPresets(true)
                        .setAllowCustom(true)
                        .setShowAlphaSlider(true)
                        .setShowColorShades(true)
                        .setColor(AppSettings.get().getDesktopColor())
                        .create();

                colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    @Override
                    public void onColorSelected(int dialogId, int color) {
                        // Stores the chosen ARGB int as is and flags a restart; updateData then
                        // repaints the colour panel with that value.
                        AppSettings.get().setDesktopColor(color);
                        AppSettings.get().setAppRestartRequired(true);
                        updateData();
                    }

                    @Override
                    public void onDialogDismissed(int dialogId) {

                    }
                });
                // Shown through the support fragment manager with an empty tag.
                colorPickerDialog.show(getSupportFragmentManager(), "");

            }
        });
    }

    /**
     * Reads every control back from AppSettings; it runs once at startup and again after each
     * picker or colour selection. The size labels are a localized prefix, a space and the count.
     */
    private void updateData() {
        tvColumnsExt.setText(getString(R.string.settings_desktop_columns_size) + " " + AppSettings.get().getDesktopColumnCount());
        tvRowsExt.setText(getString(R.string.settings_desktop_rows_size) + " " + AppSettings.get().getDesktopRowCount());
        // CompoundButton calls its change listener only when the checked value actually changes,
        // so a later refresh that sets the same values writes nothing back.
        cbFullscreen.setChecked(AppSettings.get().isDesktopFullscreen());
        cbIndicator.setChecked(AppSettings.get().isDesktopShowIndicator());
        cbLabels.setChecked(AppSettings.get().isDesktopShowLabel());
        colorPanelView.setColor(AppSettings.get().getDesktopColor());
        cbSearchContacts.setChecked(AppSettings.get().isEnableSearchContacts());
    }
}
