/*
 * Shows and edits three weather settings held in AppSettings: an on/off switch, a refresh delay in
 * minutes and a units choice. onCreate sets the layout, binds the views, fills each label from the
 * stored values in initView and only then attaches listeners in initListener. Each listener writes
 * the new value to AppSettings first and then reads it back to refresh its label, so the screen
 * shows what was stored. The delay and units rows each open a single-choice list dialog, and the
 * tapped item's position is turned into the stored value.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SettingsWeather extends AppCompatActivity {
    /**
     * The fields are package-private and non-final so the binding class can assign them, and they
     * stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.activity_settings_weather_tvEnable)
    TextView tvEnable;
    @BindView(R.id.activity_settings_weather_swEnable)
    SwitchCompat swEnable;
    @BindView(R.id.activity_settings_weather_delay_time)
    LinearLayout llDelayTime;
    @BindView(R.id.activity_settings_weather_delay_time_tvMsg)
    TextViewExt tvDelayTimeMsg;
    @BindView(R.id.activity_settings_weather_units)
    LinearLayout llUnits;
    @BindView(R.id.activity_settings_weather_units_tvMsg)
    TextViewExt tvUnitsMsg;
    @BindView(R.id.activity_settings_weather_ivBack)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_weather);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        // Listeners are attached after initView, so the setChecked call there does not fire
        // onCheckedChanged and write the stored value back.
        initListener();
    }

    private void initView() {
        swEnable.setChecked(AppSettings.get().enableWeather());
        if (AppSettings.get().enableWeather())
            tvEnable.setText(getString(R.string.on));
        else
            tvEnable.setText(getString(R.string.off));

        tvDelayTimeMsg.setText(AppSettings.get().weatherDelayTime() + " " + getString(R.string.minutes));

        // Stored units code 0 shows the _c label and 1 the _f label, and every other value,
        // including out-of-range ones, falls to the _k label; the units dialog repeats the same
        // mapping.
        switch (AppSettings.get().weatherUnits()) {
            case 0:
                tvUnitsMsg.setText(getString(R.string.settings_weather_units_c));
                break;
            case 1:
                tvUnitsMsg.setText(getString(R.string.settings_weather_units_f));
                break;
            default:
                tvUnitsMsg.setText(getString(R.string.settings_weather_units_k));
                break;
        }

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the switch state, then reads it back so the label follows the stored
                // value rather than the raw switch position.
                AppSettings.get().enableWeather(isChecked);
                if (AppSettings.get().enableWeather())
                    tvEnable.setText(getString(R.string.on));
                else
                    tvEnable.setText(getString(R.string.off));
            }
        });

        llDelayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(SettingsWeather.this);
                builderSingle.setTitle(getString(R.string.settings_weather_delay_time));

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(SettingsWeather.this, android.R.layout.select_dialog_item);

                String minutes = getString(R.string.minutes);
                // Item order matters: the chosen position is converted to minutes below, so these
                // labels must stay in steps of 30 starting at 30.
                arrayAdapter.add("30 " + minutes);
                arrayAdapter.add("60 " + minutes);
                arrayAdapter.add("90 " + minutes);
                arrayAdapter.add("120 " + minutes);
                arrayAdapter.add("150 " + minutes);
                arrayAdapter.add("180 " + minutes);
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position to minutes: which 0 gives 30, which 3 gives 30 * 4 = 120, and
                        // the last item, 5, gives 180.
                        AppSettings.get().weatherDelayTime(30 * (1 + which));
                        tvDelayTimeMsg.setText(AppSettings.get().weatherDelayTime() + " " + getString(R.string.minutes));

                    }
                });
                // The dialog is cancelable, and dismissing it without a choice leaves the stored
                // delay unchanged.
                builderSingle.setCancelable(true);
                AlertDialog alertDialog = builderSingle.create();
                alertDialog.show();
            }
        });

        llUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(SettingsWeather.this);
                builderSingle.setTitle(getString(R.string.settings_weather_units));

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(SettingsWeather.this, android.R.layout.select_dialog_item);
                // Positions 0, 1 and 2 are stored directly as the units code, so this order must
                // match the switch in initView.
                arrayAdapter.add(getString(R.string.settings_weather_units_c));
                arrayAdapter.add(getString(R.string.settings_weather_units_f));
                arrayAdapter.add(getString(R.string.settings_weather_units_k));
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Choosing the unit already stored does nothing; a different one sets the
                        // force-update flag before the new code is stored.
                        if (AppSettings.get().weatherUnits() != which) {
                            AppSettings.get().weatherForceUpdate(true);
                            AppSettings.get().weatherUnits(which);

                            switch (AppSettings.get().weatherUnits()) {
                                case 0:
                                    tvUnitsMsg.setText(getString(R.string.settings_weather_units_c));
                                    break;
                                case 1:
                                    tvUnitsMsg.setText(getString(R.string.settings_weather_units_f));
                                    break;
                                default:
                                    tvUnitsMsg.setText(getString(R.string.settings_weather_units_k));
                                    break;
                            }
                        }
                    }
                });
                builderSingle.setCancelable(true);
                AlertDialog alertDialog = builderSingle.create();
                alertDialog.show();
            }
        });
    }

}
