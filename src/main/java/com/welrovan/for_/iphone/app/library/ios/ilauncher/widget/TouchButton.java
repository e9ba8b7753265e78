/*
 * Floating button drawn in its own overlay window, which the user can drag, tap or long-press.
 * Construction reads the size, the alpha and an optional saved position from AppSettings and adds
 * the view to the WindowManager, so creating the view puts it on screen; destroy removes it.
 * onTouch moves the window with the finger inside mPositionLimitRect, posts EventBus events for a
 * tap and for a long press, and on release can animate the button to a side edge. refreshLimitRect
 * rebuilds the rect from the real screen size and the system bars whenever the size or the
 * configuration changes. After a release or a cancel, the button dims after three seconds.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.EventBusEventItem;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class TouchButton extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Movement threshold in raw pixels, applied to each axis. Below it on both axes, a release
     * counts as a tap; above it on either axis, a pending long press is cancelled.
     */
    private final int DISTANCE_SWIPE_MIN = 12;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private DisplayMetrics displayMetrics;

    /**
     * Set by the long-press runnable, so that the following ACTION_UP is not also taken as a tap.
     */
    private boolean applyLongPress = false;
    /**
     * Allowed range for the window's params.x and params.y. Left and top stay 0; right and bottom
     * are the screen size minus the button and the system bars.
     */
    private Rect mPositionLimitRect;
    /**
     * Finger position in raw screen coordinates and window position at ACTION_DOWN; each move adds
     * the finger's offset to the saved window position.
     */
    private float initialTouchX, initialTouchY;
    private int initialX, initialY;

    /**
     * Runs 600 ms after ACTION_DOWN, unless a release or a move past DISTANCE_SWIPE_MIN removes it
     * first.
     */
    private Runnable runnableOnLongPress = new Runnable() {
        @Override
        public void run() {
            applyLongPress = true;
            EventBus.getDefault().post(new EventBusEventItem("action_long_press_touch_button"));
        }
    };

    public TouchButton(@NonNull Context context) {
        super(context);
        init();
    }

    public TouchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        mPositionLimitRect = new Rect();

        setImageResource(R.drawable.ic_touch_default_new);
        setScaleType(ImageView.ScaleType.CENTER_CROP);

        // From Android O on, overlay windows use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it,
        // and NOT_FOCUSABLE keeps key input away from it. Both sizes come from the same setting,
        // so the button is square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    BaseUtils.genpx(getContext(), AppSettings.get().touchGetSize()),
                    BaseUtils.genpx(getContext(), AppSettings.get().touchGetSize()),
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    BaseUtils.genpx(getContext(), AppSettings.get().touchGetSize()),
                    BaseUtils.genpx(getContext(), AppSettings.get().touchGetSize()),
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Without saved positions, the button starts at x 0 and y 100, measured from the top left
        // as the gravity sets.
        params.x = AppSettings.get().touchSavePosition() ? AppSettings.get().touchGetX() : 0;
        params.y = AppSettings.get().touchSavePosition() ? AppSettings.get().touchGetY() : 100;

        // The alpha setting is divided by 100, so a setting of 80 gives 0.8.
        setAlpha(AppSettings.get().touchButtonAlpha() / 100.0f);

        setLayoutParams(params);
        // Adding the view to the WindowManager here puts it on screen as soon as it is
        // constructed; destroy must remove it.
        windowManager.addView(this, getLayoutParams());

        setOnTouchListener(this);
    }

    /**
     * Applies changed size and alpha settings to the existing window. It does nothing after
     * destroy has cleared windowManager.
     */
    public void updateView() {
        if (windowManager != null) {
            params.width = BaseUtils.genpx(getContext(), AppSettings.get().touchGetSize());
            params.height = BaseUtils.genpx(getContext(), AppSettings.get().touchGetSize());
            setAlpha(AppSettings.get().touchButtonAlpha() / 100.0f);
            windowManager.updateViewLayout(this, params);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLimitRect();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLimitRect();
    }

    /**
     * Rebuilds the limit rect and keeps the button at the same relative place. For example, with
     * an old right limit of 900 and x at 450, percentX is 0.5; if the new right limit is 1700, x
     * becomes 850.
     */
    private void refreshLimitRect() {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;

        // In landscape, the landscape status bar height is used when the system defines it;
        // otherwise the portrait value stays.
        int statusBarHeight = getSystemUiDimensionPixelSize("status_bar_height");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int statusBarHeightHorizontal = getSystemUiDimensionPixelSize("status_bar_height_landscape");
            if (statusBarHeightHorizontal != 0) {
                statusBarHeight = statusBarHeightHorizontal;
            }
        }
        int navigationBarHeight = getSystemUiDimensionPixelSize("navigation_bar_height");

        // The fractions are taken from the old rect before it is replaced. On the first call the
        // rect is still empty, so the division gives an infinite or NaN value, the rescale below
        // is skipped, and only the clamping applies.
        float percentX = (float) params.x / ((float) mPositionLimitRect.right - mPositionLimitRect.left);
        float percentY = (float) params.y / ((float) mPositionLimitRect.bottom - mPositionLimitRect.top);

        // In portrait the navigation bar is taken off the height; in landscape it is taken off the
        // width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPositionLimitRect.set(0, 0, realWidth - width, realHeight - height - statusBarHeight - navigationBarHeight);
        } else {
            mPositionLimitRect.set(0, 0, realWidth - width - navigationBarHeight, realHeight - height - statusBarHeight);
        }

        if (percentX >= 0 && percentX <= 1 && percentY >= 0 && percentY <= 1) {
            params.x = (int) (percentX * (mPositionLimitRect.right - mPositionLimitRect.left));
            params.y = (int) (percentY * (mPositionLimitRect.bottom - mPositionLimitRect.top));
            windowManager.updateViewLayout(this, params);
        }

        // Clamping covers positions outside the rect, such as a position saved on a larger screen,
        // or the first call.
        if (params.x < mPositionLimitRect.left) {
            params.x = mPositionLimitRect.left;
            windowManager.updateViewLayout(this, params);
        } else if (params.x > mPositionLimitRect.right) {
            params.x = mPositionLimitRect.right;
            windowManager.updateViewLayout(this, params);
        }
        if (params.y < mPositionLimitRect.top) {
            params.y = mPositionLimitRect.top;
            windowManager.updateViewLayout(this, params);
        } else if (params.y > mPositionLimitRect.bottom) {
            params.y = mPositionLimitRect.bottom;
            windowManager.updateViewLayout(this, params);
        }

        // A running edge animation targets the old rect, so it is cancelled, and touches are
        // taken again.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            valueAnimator = null;
            isRunningAnimation = false;
        }

    }

    /**
     * Reads a dimension from the Android system resources by name; it returns 0 when the system
     * has no such resource.
     */
    private int getSystemUiDimensionPixelSize(String variableName) {
        int result = 0;
        int resourceId = getResources().getIdentifier(variableName, "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    private boolean isRunningAnimation = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the edge animation runs, events are refused, so a drag cannot fight the animator.
        if (isRunningAnimation) {
            return false;
        }
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    // The long press is armed for 600 ms, and any pending dimming is cancelled,
                    // with full alpha restored.
                    postDelayed(runnableOnLongPress, 600);
                    removeCallbacks(runnableBlurTouchButton);
                    setAlpha(AppSettings.get().touchButtonAlpha() / 100.0f);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (applyLongPress) {
                        applyLongPress = false;
                    } else {
                        int distanceX = (int) (event.getRawX() - initialTouchX);
                        int distanceY = (int) (event.getRawY() - initialTouchY);
                        int x = Math.abs(distanceX);
                        int y = Math.abs(distanceY);
                        // A release within 12 pixels of the press on both axes is a tap; for
                        // example, a drift of 5 by 8 pixels counts. A larger drag only moved the
                        // button.
                        if (x < DISTANCE_SWIPE_MIN && y < DISTANCE_SWIPE_MIN) {
                            EventBus.getDefault().post(new EventBusEventItem("action_show_touch_panel"));
                        }
                    }
                    if (AppSettings.get().touchMoveToEdge()) {
                        moveToEdge(params.x);
                    }
                    removeCallbacks(runnableOnLongPress);
                    removeCallbacks(runnableBlurTouchButton);
                    // Removing the callback before posting it keeps only one dim pending. After
                    // 3000 ms, alpha drops to 0.4 of the setting, for example from 0.8 to 0.32.
                    postDelayed(runnableBlurTouchButton, delayTimeBlur);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int distanceX = (int) (event.getRawX() - initialTouchX);
                    int distanceY = (int) (event.getRawY() - initialTouchY);

                    int positionX = initialX + distanceX;
                    if (positionX < mPositionLimitRect.left) {
                        positionX = mPositionLimitRect.left;
                    }
                    if (positionX > mPositionLimitRect.right) {
                        positionX = mPositionLimitRect.right;
                    }
                    params.x = positionX;


                    int positionY = initialY + distanceY;
                    if (positionY < mPositionLimitRect.top) {
                        positionY = mPositionLimitRect.top;
                    }
                    if (positionY > mPositionLimitRect.bottom) {
                        positionY = mPositionLimitRect.bottom;
                    }
                    params.y = positionY;

                    // With position saving on, the clamped position is written on every move, so
                    // the stored value follows the drag.
                    if (AppSettings.get().touchSavePosition()) {
                        AppSettings.get().touchSetX(params.x);
                        AppSettings.get().touchSetY(params.y);
                    }

                    windowManager.updateViewLayout(this, params);

                    if (Math.abs(distanceX) > DISTANCE_SWIPE_MIN || Math.abs(distanceY) > DISTANCE_SWIPE_MIN) {
                        removeCallbacks(runnableOnLongPress);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture the system takes back neither long-presses nor taps; dimming
                    // starts again as after a release.
                    applyLongPress = false;
                    removeCallbacks(runnableOnLongPress);
                    postDelayed(runnableBlurTouchButton, delayTimeBlur);
                    return true;
            }
        } catch (Exception e) {
            Log.e("error onTouch button", e);
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to onTouch or to other handlers
        // while the button slides.
        if (isRunningAnimation) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void moveToEdge() {
        if (AppSettings.get().touchMoveToEdge()) {
            moveToEdge(params.x);
        }
    }

    /**
     * Goes to the right limit when the start lies past the middle of the screen, and to the left
     * limit otherwise. For example, with a 1080 pixel screen and a 120 pixel button, the middle is
     * 480, so a start of 500 goes right. displayMetrics is filled by refreshLimitRect, so the
     * middle comes from the last measured screen.
     */
    private void moveToEdge(int positionXStart) {
        isRunningAnimation = true;

        int middleWidth = (displayMetrics.widthPixels - getWidth()) / 2;
        boolean isMoveToRight = positionXStart > middleWidth;
        int positionXEnd = isMoveToRight ? mPositionLimitRect.right : mPositionLimitRect.left;
        int positionXOnScreen = Math.min(Math.max(mPositionLimitRect.left, positionXEnd), mPositionLimitRect.right);
        if (AppSettings.get().touchSavePosition()) {
            // Only x is saved, since y does not change.
            AppSettings.get().touchSetX(positionXOnScreen);
        }

        valueAnimator = ValueAnimator.ofInt(positionXStart, positionXOnScreen);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates are dropped once the view has left its window, or once destroy has
                // cleared windowManager.
                if (!ViewCompat.isAttachedToWindow(TouchButton.this)) {
                    return;
                }
                params.x = (Integer) animation.getAnimatedValue();
                if (windowManager == null) {
                    return;
                }
                windowManager.updateViewLayout(TouchButton.this, params);
                // isRunningAnimation is cleared in the update where the play time reaches the
                // duration. With animation turned off the duration is 0, so the first update
                // clears it.
                if (animation.getDuration() <= animation.getCurrentPlayTime()) {
                    isRunningAnimation = false;
                }
            }
        });
        // The overshoot interpolator carries the button slightly past the edge and back.
        valueAnimator.setDuration(AppSettings.get().touchAnimation() ? 450 : 0);
        valueAnimator.setInterpolator(new OvershootInterpolator(1.25f));
        valueAnimator.start();
    }

    private ValueAnimator valueAnimator;

    /**
     * Removes the pending dim, takes the view out of its window and detaches the animator's
     * listeners. A second call skips the window step because windowManager is then null.
     */
    public void destroy() {
        removeCallbacks(runnableBlurTouchButton);
        if (windowManager != null) {
            windowManager.removeView(this);
            windowManager = null;
        }
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
    }

    private final int delayTimeBlur = 3000;
    private Runnable runnableBlurTouchButton = new Runnable() {
        @Override
        public void run() {
            setAlpha(AppSettings.get().touchButtonAlpha() / 100.0f * .4f);
        }
    };

    /**
     * X and Y report the overlay window's position from params, instead of the view's place inside
     * its window, once params exists.
     */
    @Override
    public float getX() {
        if (params != null) {
            return params.x;
        }
        return super.getX();
    }

    @Override
    public float getY() {
        if (params != null) {
            return params.y;
        }
        return super.getY();
    }
}
