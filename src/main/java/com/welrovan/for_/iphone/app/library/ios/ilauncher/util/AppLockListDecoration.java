/*
 * Spaces the rows of a RecyclerView vertically: the first row gets extra top space, the last row a
 * large bottom gap, and every other row equal small gaps, each amount passed through
 * BaseUtils.genpx.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

public class AppLockListDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public AppLockListDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For a five-row list, row 0 gets 6 top and 3 bottom, row 4 gets 3 top and 68 bottom, and
        // rows 1 to 3 get 3 on each side.
        int itemPosition = parent.getChildAdapterPosition(view);


        // A single-item list matches this branch; its only row is also the last one.
        if (itemPosition == 0) {
            outRect.top = BaseUtils.genpx(context,6);
            outRect.bottom = BaseUtils.genpx(context,parent.getAdapter().getItemCount() == 1 ? 68 : 3);
        } else if (itemPosition == (parent.getAdapter().getItemCount()-1)) {
            outRect.top = BaseUtils.genpx(context,3);
            outRect.bottom = BaseUtils.genpx(context,68);
        } else {

            outRect.top =  BaseUtils.genpx(context,3);
            outRect.bottom = BaseUtils.genpx(context,3);
        }


    }



    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Draws nothing extra; only the offsets above change the layout.
        super.onDraw(c, parent, state);
    }
}
