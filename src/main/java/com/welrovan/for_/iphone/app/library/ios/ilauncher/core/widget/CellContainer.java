package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A grid of cellSpanH columns by cellSpanV rows. Each child sits on the cells its LayoutParams
 * name; which cells are taken is always read from the children, so removing a view frees its
 * cells. Without an exact height (dock, folder popup) the cells are square.
 */
public class CellContainer extends ViewGroup {

    public int cellSpanH = 4;
    public int cellSpanV = 4;
    public OnItemRearrangeListener onItemRearrangeListener;

    private boolean hideGrid = true;
    /**
     * 0 hides the edit-mode background, 1 shows it fully.
     */
    private float backgroundLevel = 0f;
    private ValueAnimator backgroundAnimator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CellContainer(Context context) {
        this(context, null);
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setGridSize(int x, int y) {
        cellSpanH = x;
        cellSpanV = y;
        requestLayout();
    }

    public void setHideGrid(boolean hideGrid) {
        this.hideGrid = hideGrid;
        invalidate();
    }

    /**
     * A copy of the children, so callers may remove views while they walk it.
     */
    public List<View> getAllCells() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    public void addViewToGrid(View view, int x, int y, int xSpan, int ySpan) {
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, x, y, xSpan, ySpan));
        addView(view);
    }

    /**
     * The child covering the cell, or null.
     */
    public View coordinateToChildView(Point point) {
        if (point == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (point.x >= lp.x && point.x < lp.x + lp.xSpan && point.y >= lp.y && point.y < lp.y + lp.ySpan) {
                return child;
            }
        }
        return null;
    }

    /**
     * The cell under a touch position in px, moved in so the span fits the grid. With
     * checkAvailability an occupied cell gives null.
     */
    public Point touchPosToCoordinate(int touchX, int touchY, int xSpan, int ySpan, boolean checkAvailability) {
        int x = Math.max(0, Math.min(cellSpanH - xSpan, (touchX - getPaddingLeft()) / Math.max(1, getCellWidth())));
        int y = Math.max(0, Math.min(cellSpanV - ySpan, (touchY - getPaddingTop()) / Math.max(1, getCellHeight())));
        Point point = new Point(x, y);
        if (checkAvailability && checkOccupied(point, xSpan, ySpan)) {
            return null;
        }
        return point;
    }

    /**
     * Layout params for a free cell under the touch position, or null when it is taken.
     */
    public LayoutParams coordinateToLayoutParams(int touchX, int touchY, int xSpan, int ySpan) {
        Point point = touchPosToCoordinate(touchX, touchY, xSpan, ySpan, true);
        if (point == null) {
            return null;
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point.x, point.y, xSpan, ySpan);
    }

    /**
     * True when any cell of the area is taken or lies outside the grid.
     */
    public boolean checkOccupied(Point start, int spanX, int spanY) {
        if (start.x < 0 || start.y < 0 || start.x + spanX > cellSpanH || start.y + spanY > cellSpanV) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (start.x < lp.x + lp.xSpan && lp.x < start.x + spanX && start.y < lp.y + lp.ySpan && lp.y < start.y + spanY) {
                return true;
            }
        }
        return false;
    }

    public Point findFreeSpace() {
        return findFreeSpace(1, 1);
    }

    /**
     * The first free area in row order, or null when none fits.
     */
    public Point findFreeSpace(int spanX, int spanY) {
        for (int y = 0; y + spanY <= cellSpanV; y++) {
            for (int x = 0; x + spanX <= cellSpanH; x++) {
                Point point = new Point(x, y);
                if (!checkOccupied(point, spanX, spanY)) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * While a drag hovers near the border of a 1x1 item's cell, that item moves to the nearest
     * free cell, so the dragged one can be dropped there. Over the middle of the cell the item
     * stays, as a drop there puts both in a folder.
     */
    public void peekItemAndSwap(DragEvent event) {
        Point cell = touchPosToCoordinate((int) event.getX(), (int) event.getY(), 1, 1, false);
        View view = coordinateToChildView(cell);
        if (view == null) {
            return;
        }
        float inCellX = (event.getX() - getPaddingLeft()) / Math.max(1, getCellWidth()) - cell.x;
        float inCellY = (event.getY() - getPaddingTop()) / Math.max(1, getCellHeight()) - cell.y;
        if (Math.abs(inCellX - 0.5f) < 0.25f && Math.abs(inCellY - 0.5f) < 0.25f) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp.xSpan != 1 || lp.ySpan != 1) {
            return;
        }
        Point free = null;
        int best = Integer.MAX_VALUE;
        for (int y = 0; y < cellSpanV; y++) {
            for (int x = 0; x < cellSpanH; x++) {
                int distance = (x - cell.x) * (x - cell.x) + (y - cell.y) * (y - cell.y);
                if (distance < best && !checkOccupied(new Point(x, y), 1, 1)) {
                    best = distance;
                    free = new Point(x, y);
                }
            }
        }
        if (free == null) {
            return;
        }
        Point current = new Point(lp.x, lp.y);
        lp.x = free.x;
        lp.y = free.y;
        if (view.getTag() instanceof Item) {
            ((Item) view.getTag()).setX(free.x);
            ((Item) view.getTag()).setY(free.y);
        }
        requestLayout();
        if (onItemRearrangeListener != null) {
            onItemRearrangeListener.onItemRearrange(current, free);
        }
    }

    /**
     * Fills the holes of a desktop page: 1x1 items move back in row order to the first free
     * cells, larger ones stay. Moved items are saved on this page; store shortcuts are only
     * shown, never saved.
     */
    public void closeGaps(int page) {
        List<View> views = new ArrayList<>();
        for (View view : getAllCells()) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.xSpan == 1 && lp.ySpan == 1) {
                views.add(view);
            }
        }
        Collections.sort(views, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                LayoutParams la = (LayoutParams) a.getLayoutParams(), lb = (LayoutParams) b.getLayoutParams();
                return (la.y * cellSpanH + la.x) - (lb.y * cellSpanH + lb.x);
            }
        });
        // Taken off the grid for now, so the cells they held count as free below.
        for (View view : views) {
            ((LayoutParams) view.getLayoutParams()).x = -cellSpanH;
        }
        for (View view : views) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Point point = findFreeSpace();
            if (point == null) {
                break;
            }
            lp.x = point.x;
            lp.y = point.y;
            if (view.getTag() instanceof Item) {
                Item item = (Item) view.getTag();
                if (item.getX() != point.x || item.getY() != point.y) {
                    item.setX(point.x);
                    item.setY(point.y);
                    if (item.getAds_popup() == null && MainActivity.db != null) {
                        MainActivity.db.saveItem(item, page, Definitions.ItemPosition.Desktop);
                    }
                }
            }
        }
        requestLayout();
    }

    public void animateBackgroundShow() {
        animateBackground(1f);
    }

    public void animateBackgroundHide() {
        animateBackground(0f);
    }

    private void animateBackground(float to) {
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        backgroundAnimator = ValueAnimator.ofFloat(backgroundLevel, to);
        backgroundAnimator.setDuration(200);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundLevel = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        backgroundAnimator.start();
    }

    private int getCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / Math.max(1, cellSpanH);
    }

    private int getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, cellSpanV);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, cellSpanH);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : cellWidth * cellSpanV + getPaddingTop() + getPaddingBottom();
        int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, cellSpanV);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.xSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * lp.ySpan, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.x * cellWidth;
            int top = getPaddingTop() + lp.y * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundLevel > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb((int) (60 * backgroundLevel), 255, 255, 255));
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, getCellWidth() / 4f, getCellWidth() / 4f, paint);
        }
        if (!hideGrid) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.argb(80, 255, 255, 255));
            for (int x = 0; x < cellSpanH; x++) {
                for (int y = 0; y < cellSpanV; y++) {
                    rect.set(getPaddingLeft() + x * getCellWidth(), getPaddingTop() + y * getCellHeight(),
                            getPaddingLeft() + (x + 1) * getCellWidth(), getPaddingTop() + (y + 1) * getCellHeight());
                    canvas.drawRect(rect, paint);
                }
            }
        }
    }

    public interface OnItemRearrangeListener {
        void onItemRearrange(Point currentPoint, Point newPoint);
    }

    /**
     * x and y are the top-left cell, xSpan and ySpan the cells taken to the right and down.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x, y, xSpan, ySpan;

        public LayoutParams(int width, int height, int x, int y, int xSpan, int ySpan) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.xSpan = xSpan;
            this.ySpan = ySpan;
        }
    }
}
