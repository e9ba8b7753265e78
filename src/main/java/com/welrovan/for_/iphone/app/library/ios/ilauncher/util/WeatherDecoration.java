/*
 * Spaces weather rows apart and paints a band in each gap. getItemOffsets reserves height pixels
 * under every row except the adapter's last item, and onDraw fills exactly that strip under each
 * attached child. Both use the same position test, so a gap and its band always go together.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

/**
 * Draws a thin separator line below each weather row but the last.
 */
public class WeatherDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    private int height;

    public WeatherDecoration(Context context) {
        // Half of what genpx gives for 1, by integer division, but never below 1 px. For example,
        // 3 becomes 1 and 1 becomes 0, which is then raised to 1.
        height = Math.max(1, BaseUtils.genpx(context, 1) / 2);
        // Alpha 0x33 is 51 of 255, so this is white at about 20% opacity.
        paint.setColor(0x33FFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With 4 items, positions 0 to 2 get the strip and position 3 gets none.
        if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1)
            outRect.bottom = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only children currently laid out are walked. The band is drawn from each child's bottom
        // edge into the offset that getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1)
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
