package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

import java.util.Date;

/**
 * The home screen's own status bar, drawn rather than inflated: signal bars on the left, the time
 * in the middle, the battery level and a battery glyph on the right. It listens for battery,
 * clock and signal changes only while attached. Text and glyphs are white on a dark wallpaper and
 * black otherwise.
 */
public class StatusBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int batteryLevel = -1;
    private boolean isCharging = false;
    /**
     * Signal on the GSM-like scale used by the lock screen and control center (2, 9, 19, 29, 39).
     */
    private int signalValue = -1;

    public StatusBar(Context context) {
        super(context);
    }

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                isCharging = isCharging(intent);
            }
            // Battery, minute tick and clock changes all end in a redraw.
            invalidate();
        }
    };

    private PhoneStateListener phoneStateListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the level arrives as soon as this registers.
        getContext().registerReceiver(receiver, filter);
        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    signalValue = signalValue(signalStrength);
                    invalidate();
                }
            };
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        try {
            if (phoneStateListener != null)
                ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * The height is the system status bar's, or 24dp where the system gives none.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = BaseUtils.genpx(getContext(), 24);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0 && getResources().getDimensionPixelSize(id) > 0)
            height = getResources().getDimensionPixelSize(id);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = isInEditMode() || AppSettings.get().isDarkWallpaper() ? Color.WHITE : Color.BLACK;
        float h = getHeight();
        float pad = BaseUtils.genpx(getContext(), 12);
        paint.setColor(color);
        paint.setTextSize(h * 0.55f);
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;

        // Time in the middle, in the user's 12/24-hour format.
        String time = DateFormat.getTimeFormat(getContext()).format(new Date());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(time, (getWidth() - paint.measureText(time)) / 2f, baseline, paint);

        // Four signal bars of rising height; the filled ones follow the signal level.
        int bars = signalBars(signalValue);
        float barW = h * 0.12f;
        for (int i = 0; i < 4; i++) {
            float barH = h * 0.2f + h * 0.1f * i;
            float left = pad + i * barW * 1.6f;
            rect.set(left, h * 0.7f - barH, left + barW, h * 0.7f);
            paint.setAlpha(i < bars ? 255 : 90);
            canvas.drawRect(rect, paint);
        }
        paint.setAlpha(255);

        // Battery glyph at the right edge, filled to the level, with the percentage before it.
        float bodyW = h * 0.9f, bodyH = h * 0.42f;
        float right = getWidth() - pad - h * 0.08f;
        rect.set(right - bodyW, (h - bodyH) / 2f, right, (h + bodyH) / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(h * 0.05f);
        canvas.drawRoundRect(rect, h * 0.08f, h * 0.08f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right, h * 0.43f, right + h * 0.08f, h * 0.57f, paint);
        if (batteryLevel >= 0) {
            float inset = h * 0.08f;
            if (isCharging) paint.setColor(Color.GREEN);
            canvas.drawRect(rect.left + inset, rect.top + inset, rect.left + inset + (bodyW - 2 * inset) * Math.min(batteryLevel, 100) / 100f, rect.bottom - inset, paint);
            paint.setColor(color);
            String level = batteryLevel + "%";
            canvas.drawText(level, rect.left - h * 0.2f - paint.measureText(level), baseline, paint);
        }
    }

    static boolean isCharging(Intent battery) {
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Maps the signal level 0..4 onto 2, 9, 19, 29 or 39 (any other level gives -1), the scale
     * OverlayService hands to the lock screen. Below M the raw GSM value is used.
     */
    static int signalValue(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return signalStrength.getGsmSignalStrength();
        switch (signalStrength.getLevel()) {
            case 0:
                return 2;
            case 1:
                return 9;
            case 2:
                return 19;
            case 3:
                return 29;
            case 4:
                return 39;
            default:
                return -1;
        }
    }

    /**
     * Bars for a signal value, with the control center's thresholds: 30, 20, 10 and 3.
     */
    static int signalBars(int value) {
        if (value >= 30) return 4;
        if (value >= 20) return 3;
        if (value >= 10) return 2;
        if (value >= 3) return 1;
        return 0;
    }

    static int signalIcon(int value) {
        switch (signalBars(value)) {
            case 4:
                return R.drawable.ic_signal_cellular_4_bar_white_48dp;
            case 3:
                return R.drawable.ic_signal_cellular_3_bar_white_48dp;
            case 2:
                return R.drawable.ic_signal_cellular_2_bar_white_48dp;
            case 1:
                return R.drawable.ic_signal_cellular_1_bar_white_48dp;
            default:
                return R.drawable.ic_signal_cellular_0_bar_white_48dp;
        }
    }

    /**
     * Fills a battery icon and percentage from an ACTION_BATTERY_CHANGED intent, with the control
     * center's icon buckets; below 20 the icon is the alert one unless charging.
     */
    static void showBattery(Intent battery, ImageView ivBattery, TextView tvBattery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        boolean charging = isCharging(battery);
        tvBattery.setText(level + "%");
        int icon;
        if (level == 100)
            icon = charging ? R.drawable.ic_battery_charging_full_white_48dp : R.drawable.ic_battery_full_white_48dp;
        else if (level >= 90)
            icon = charging ? R.drawable.ic_battery_charging_90_white_48dp : R.drawable.ic_battery_90_white_48dp;
        else if (level >= 80)
            icon = charging ? R.drawable.ic_battery_charging_80_white_48dp : R.drawable.ic_battery_80_white_48dp;
        else if (level >= 60)
            icon = charging ? R.drawable.ic_battery_charging_60_white_48dp : R.drawable.ic_battery_60_white_48dp;
        else if (level >= 50)
            icon = charging ? R.drawable.ic_battery_charging_50_white_48dp : R.drawable.ic_battery_50_white_48dp;
        else if (level >= 40)
            icon = charging ? R.drawable.ic_battery_charging_40_white_48dp : R.drawable.ic_battery_40_white_48dp;
        else if (level >= 30)
            icon = charging ? R.drawable.ic_battery_charging_30_white_48dp : R.drawable.ic_battery_30_white_48dp;
        else if (level >= 20)
            icon = charging ? R.drawable.ic_battery_charging_20_white_48dp : R.drawable.ic_battery_20_white_48dp;
        else
            icon = charging ? R.drawable.ic_battery_charging_20_white_48dp : R.drawable.ic_battery_alert_48dp;
        ivBattery.setImageResource(icon);
    }

    /**
     * Fills the network half of a status row. In airplane mode only the plane shows. Otherwise the
     * operator name and signal show, then the Wi-Fi strength when Wi-Fi is the connection, or the
     * mobile data type (for example "LTE") when mobile data is.
     */
    static void showNetwork(Context context, int signal, ImageView ivAirPlane, TextView tvNetwork, ImageView ivSignal, ImageView ivWifi, TextView tvMobileData) {
        boolean airplane = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        ivAirPlane.setVisibility(airplane ? VISIBLE : GONE);
        tvNetwork.setVisibility(airplane ? GONE : VISIBLE);
        ivSignal.setVisibility(airplane ? GONE : VISIBLE);
        ivSignal.setImageResource(signalIcon(signal));
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkOperatorName()))
            tvNetwork.setText(context.getString(R.string.n_a));
        else
            tvNetwork.setText(telephonyManager.getNetworkOperatorName());

        ivWifi.setVisibility(GONE);
        tvMobileData.setVisibility(GONE);
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected())
                return;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                int rssi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi();
                switch (WifiManager.calculateSignalLevel(rssi, 4)) {
                    case 0:
                        ivWifi.setImageResource(R.drawable.ic_signal_wifi_0_bar_white_48dp);
                        break;
                    case 1:
                        ivWifi.setImageResource(R.drawable.ic_signal_wifi_1_bar_white_48dp);
                        break;
                    case 2:
                        ivWifi.setImageResource(R.drawable.ic_signal_wifi_2_bar_white_48dp);
                        break;
                    default:
                        ivWifi.setImageResource(R.drawable.ic_signal_wifi_3_bar_white_48dp);
                        break;
                }
                ivWifi.setVisibility(VISIBLE);
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                tvMobileData.setText(info.getSubtypeName());
                tvMobileData.setVisibility(VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }
}
