/*
 * Reports rightward flings on a ListView, with the row where they began, through OnSwipeRight.
 * dispatchTouchEvent feeds every event to a GestureDetector built in init before the list's own
 * handling, so scrolling and clicks work as usual, and the detector's onFling tests the distance
 * limits and looks up the row.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Tool;

public class SwipeListView extends ListView {

    private GestureDetector mGestureDetector;
    private OnSwipeRight onSwipeRight;

    public void setOnSwipeRight(OnSwipeRight onSwipeRight){
        this.onSwipeRight = onSwipeRight;
    }

    public SwipeListView(Context context) {
        super(context);
        init();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * In the layout editor no detector is built. The limits are computed once by Tool.dp2px from
     * 10 and 30, so they follow screen density.
     */
    private void init(){
        if(isInEditMode()){
            return;
        }

        final float minDistanceX = Tool.dp2px(10,getContext());
        final float maxDistanceY = Tool.dp2px(30,getContext());

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without the starting event there is no start point to measure from or find a row
                // at, so the fling is ignored.
                if(e1 == null){
                    return true;
                }

                int distanceX = (int) (e2.getX() - e1.getX());
                int distanceY = (int) (e2.getY() - e1.getY());
                // Horizontal travel must exceed minDistanceX while vertical travel stays under
                // maxDistanceY, so vertical scrolls and diagonal drags never count as swipes.
                if ((Math.abs(distanceX) > minDistanceX) && (Math.abs(distanceY) < maxDistanceY)) {
                    // Direction comes from the sign of the velocity, not from distanceX. For
                    // example, at a density where the limits come out as 20 and 60 pixels, a fling
                    // from x 100 to x 180 with 5 pixels of vertical travel passes, since 80 > 20
                    // and 5 < 60.
                    boolean isRight = velocityX > 0;
                    if(isRight){
                        try {
                            // The row is taken at the first touch, not at the release; -1 means no
                            // row lies there, and then nothing is reported.
                            int pos = pointToPosition((int) e1.getX(), (int) e1.getY());
                            if(pos != -1){
                                if(onSwipeRight != null)
                                onSwipeRight.onSwipe(pos, e1.getX(),e1.getY());
                            }
                        }
                        catch (Exception e){

                        }
                    }
                }

                return true;
            }
        });
    }

    public interface OnSwipeRight
    {
        public void onSwipe(int pos, float x, float y);
    }

    /**
     * The detector sees the event first and its result is ignored, so the list handles every event
     * as it normally would.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
