package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * LIBRARY REPLACEMENT (small working stand-in for com.andrognito:patternlockview, not served by
 * any registry here; own code with only the members the app calls).
 * What a PatternLockView reports while a pattern is drawn.
 */
public interface PatternLockViewListener {
    /** A finger went down on the view: a new pattern begins. */
    void onStarted();

    /** A dot was added; the list is the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger lifted after at least one dot; the list is the whole pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** clearPattern() emptied the view. */
    void onCleared();
}
