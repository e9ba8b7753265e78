/*
 * Draws a folder icon from a snapshot of its members, since the constructor copies up to four
 * member icons once and later changes to the group do not show. draw centres a translucent white
 * rounded square in the bounds and lays the icons out two by two inside it. All of it is scaled
 * about the centre by the current scale, which popUp animates frame by frame.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder's icon: a light rounded square holding the icons of its first four members, two by
 * two. popUp() makes it swell briefly, as the folder opens.
 */
public class GroupIconDrawable extends Drawable {

    private final List<Drawable> icons = new ArrayList<>();
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float scale = 1f;

    public GroupIconDrawable(Item group, int size) {
        this.size = size;
        paint.setColor(Color.argb(150, 255, 255, 255));
        for (Item member : group.getGroupItems()) {
            // Members without a provider are skipped and don't count toward the four. A provider
            // returning null still takes a slot, which draw leaves empty.
            if (icons.size() == 4) {
                break;
            }
            if (member.getIconProvider() != null) {
                // A copy of its own, since a drawable keeps one set of bounds.
                icons.add(member.getIconProvider().getDrawableSynchronously(-1));
            }
        }
    }

    public void popUp() {
        // Runs 1 to 1.15 and back to 1 over 250 ms, so the icon ends at its rest size.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.15f, 1f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float side = Math.min(bounds.width(), bounds.height());
        canvas.save();
        // Scaling before any drawing swells the square and icons alike, and restore undoes it for
        // what the canvas draws next.
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        float left = bounds.exactCenterX() - side / 2, top = bounds.exactCenterY() - side / 2;
        rect.set(left, top, left + side, top + side);
        canvas.drawRoundRect(rect, side * 0.22f, side * 0.22f, paint);
        // Padding of 12% around, 6% between the two columns and rows.
        float pad = side * 0.12f, gap = side * 0.06f, cell = (side - 2 * pad - gap) / 2;
        for (int i = 0; i < icons.size(); i++) {
            Drawable icon = icons.get(i);
            if (icon == null) {
                continue;
            }
            // With side 100, pad is 12, gap 6 and cell 35, so the second column starts 53 px in
            // and ends at 88, leaving 12 px on the right.
            int l = (int) (left + pad + (i % 2) * (cell + gap));
            int t = (int) (top + pad + (i / 2) * (cell + gap));
            icon.setBounds(l, t, (int) (l + cell), (int) (t + cell));
            icon.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the background paint takes the alpha, so the member icons keep their own.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
