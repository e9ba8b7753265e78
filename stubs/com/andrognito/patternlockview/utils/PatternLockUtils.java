package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * LIBRARY REPLACEMENT (small working stand-in for com.andrognito:patternlockview, not served by
 * any registry here; own code with only the members the app calls).
 */
public class PatternLockUtils {

    /**
     * One digit per dot, its index counted row by row from 0 at the top left: the top row drawn
     * left to right and then the centre gives "0124".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
