package com.warkiz.widget;

/**
 * LIBRARY REPLACEMENT (small working stand-in for com.warkiz.widget:indicatorseekbar, not served
 * by any registry here; own code with only the members the app calls).
 * What an IndicatorSeekBar reports: each change of value, and the start and end of a touch.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
