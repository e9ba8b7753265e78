/*
 * Draws a fixed 3x3 grid of dots and turns a touch stroke into an ordered list of dots.
 * ACTION_DOWN clears the pattern and calls onStarted on the listeners. Each touch while drawing
 * calls hitDot, which appends a newly touched dot and reports onProgress. ACTION_UP reports
 * onComplete with a copy of the list when at least one dot was taken. onDraw reads the same
 * pattern, drawing flag, finger position and view mode to paint the lines and dots. clearPattern
 * resets that state and calls onCleared.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * LIBRARY REPLACEMENT (small working stand-in for com.andrognito:patternlockview, not served by
 * any registry here; own code with only the members the app calls).
 * A 3x3 grid of dots; a finger drawn over them builds a pattern, reported to the listeners. A dot
 * is taken once; a stroke over the middle of a line of three takes the middle dot too.
 */
public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;
    private static final int COLOR_DOT = Color.parseColor("#9E9E9E");
    private static final int COLOR_DRAWING = Color.parseColor("#2196F3");
    private static final int COLOR_CORRECT = Color.parseColor("#4CAF50");
    private static final int COLOR_WRONG = Color.parseColor("#F44336");

    /**
     * How a finished pattern is shown. While drawing (and after clearPattern) there is none.
     */
    public enum PatternViewMode {CORRECT, WRONG}

    public static class Dot {
        private final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternViewMode viewMode = null;
    private boolean drawing = false;
    private float fingerX, fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go to View only. This stub reads no styling attributes such as a dot count or
     * state colours, which the library takes from the layout. So the grid here is always 3 by 3,
     * and getDotCount always returns 3.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < DOT_COUNT; r++)
            for (int c = 0; c < DOT_COUNT; c++) dots[r][c] = new Dot(r, c);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setViewMode(PatternViewMode viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = null;
        drawing = false;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) listener.onCleared();
    }

    private float centerX(int column) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (column + 0.5f) / DOT_COUNT;
    }

    private float centerY(int row) {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * (row + 0.5f) / DOT_COUNT;
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts a new pattern; the parent must not take the stroke away.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                pattern.clear();
                viewMode = null;
                drawing = true;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) listener.onStarted();
                hitDot();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) hitDot();
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) break;
                hitDot();
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) listener.onComplete(complete);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                pattern.clear();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Adds the dot under the finger (within a third of a cell of its centre) when it is new.
     */
    private void hitDot() {
        float hit = cellSize() / 3f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                if (Math.abs(fingerX - centerX(c)) <= hit && Math.abs(fingerY - centerY(r)) <= hit && !pattern.contains(dots[r][c])) {
                    if (!pattern.isEmpty()) {
                        Dot last = pattern.get(pattern.size() - 1);
                        if ((last.row + r) % 2 == 0 && (last.column + c) % 2 == 0) {
                            Dot middle = dots[(last.row + r) / 2][(last.column + c) / 2];
                            if (!pattern.contains(middle)) pattern.add(middle);
                        }
                    }
                    pattern.add(dots[r][c]);
                    List<Dot> progress = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) listener.onProgress(progress);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() / 10f;
        int color = viewMode == PatternViewMode.CORRECT ? COLOR_CORRECT : viewMode == PatternViewMode.WRONG ? COLOR_WRONG : COLOR_DRAWING;

        paint.setColor(color);
        paint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
        }

        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean selected = pattern.contains(dots[r][c]);
                paint.setColor(selected ? color : COLOR_DOT);
                canvas.drawCircle(centerX(c), centerY(r), selected ? radius * 1.5f : radius, paint);
            }
        }
    }
}
