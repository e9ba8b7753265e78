package com.warkiz.widget;

/**
 * LIBRARY REPLACEMENT (small working stand-in for com.warkiz.widget:indicatorseekbar, not served
 * by any registry here; own code with only the members the app calls).
 * One change of an IndicatorSeekBar's value.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
