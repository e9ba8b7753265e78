/*
 * A gesture bar shown as a system overlay along the bottom of the screen, with three touch areas,
 * each holding a pill view and an optional shadow. Dragging a pill makes it follow the finger.
 * Once it is pulled far enough upward, the area's action runs and the pill springs back. The
 * middle area starts the home launcher. The side areas perform back or recents through the
 * accessibility service, or ask OverlayService for a permission dialog when that service is
 * absent. initView builds the window params, addWindowManager puts the bar on screen, and destroy,
 * also run on detach, takes it off. Settings choose the shadows, vibration and the bar style.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.AccessibilityServiceExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

public class HomeBarNew extends RelativeLayout implements View.OnTouchListener {
    @BindView(R.id.view_home_bar_rl0)
    RelativeLayout rl0;
    @BindView(R.id.view_home_bar_rl1)
    RelativeLayout rl1;
    @BindView(R.id.view_home_bar_rl2)
    RelativeLayout rl2;
    @BindView(R.id.view_home_bar_rl0_ivContent)
    View ivContent0;
    @BindView(R.id.view_home_bar_rl1_ivContent)
    View ivContent1;
    @BindView(R.id.view_home_bar_rl2_ivContent)
    View ivContent2;
    @BindView(R.id.view_home_bar_rl0_ivShadow)
    View ivShadow0;
    @BindView(R.id.view_home_bar_rl1_ivShadow)
    View ivShadow1;
    @BindView(R.id.view_home_bar_rl2_ivShadow)
    View ivShadow2;

    /**
     * Pill being dragged: chosen on ACTION_DOWN and nulled again when its spring-back animation
     * ends.
     */
    private View draggedContentView;
    /**
     * Shadow that moves with the pill; only assigned while the shadow setting is on.
     */
    private View draggedShadowView;
    private WindowManager windowManager;

    /**
     * True from ACTION_DOWN until a swipe fires its action. After that, later MOVE events of the
     * same gesture are ignored and UP returns without animating.
     */
    private boolean isMoving = false;
    /**
     * Touch position at ACTION_DOWN, in the touched area's coordinates; each MOVE offsets the pill
     * by the current position minus these.
     */
    private float downX = 0;
    private float downY = 0;

    public HomeBarNew(Context context) {
        super(context);
        initView();
    }

    public HomeBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Kept in a field so addWindowManager and destroy can use it; destroy clears it and the
        // others fetch it again.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        View view = inflate(getContext(), R.layout.view_home_bar, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
        // With shadows off, the shadow views are removed from layout and onTouch never assigns
        // them as draggedShadowView.
        if (!AppSettings.get().homeBarShadow()) {
            ivShadow0.setVisibility(View.GONE);
            ivShadow1.setVisibility(View.GONE);
            ivShadow2.setVisibility(View.GONE);
        }

        // Style 2 keeps only the middle pill visible. The side areas stay INVISIBLE, so they keep
        // their space but get no touch listener and their actions can't fire. The weight cast
        // requires rl1's parent to be a LinearLayout.
        if (AppSettings.get().getStyleHomeBar() == 2) {
            ivContent0.setVisibility(View.INVISIBLE);
            ivContent2.setVisibility(View.INVISIBLE);
            ivShadow0.setVisibility(View.INVISIBLE);
            ivShadow2.setVisibility(View.INVISIBLE);
            rl1.setOnTouchListener(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl1.getLayoutParams();
            layoutParams.weight = 4f;
            rl1.setLayoutParams(layoutParams);
        } else {
            // In every other style all three areas take touches.
            rl0.setOnTouchListener(this);
            rl1.setOnTouchListener(this);
            rl2.setOnTouchListener(this);
        }

        android.view.WindowManager.LayoutParams params;
        // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with whatever window sits underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            //noinspection deprecation
            params = new WindowManager.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        // The params are stored on the view itself, so addWindowManager can pass getLayoutParams()
        // when it adds the bar at the bottom edge.
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
    }

    /**
     * Removing first means repeated calls never add the view twice. Both failures are ignored,
     * such as removing a view that was never added or adding without overlay permission. The
     * manager is fetched again if destroy (also run on detach) cleared it.
     */
    public void addWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {

        }
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {

        }
    }

    /**
     * Only alpha changes, so the bar stays in the window and is still attached while hidden.
     */
    public void gone() {
        setAlpha(0.0f);
    }

    public void show() {
        setAlpha(1.0f);
    }

    /**
     * Returning true keeps the rest of a gesture coming to this listener. Returning false after an
     * action fires, or when no drag is active, gives up the remaining events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A spring-back still running from the last swipe stops here, so its end cannot
                // drop the pill that this swipe moves.
                if (draggedContentView != null) draggedContentView.animate().cancel();
                if (draggedShadowView != null) draggedShadowView.animate().cancel();
                isMoving = true;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                // The area is chosen by the touched view's id, and any view that is neither rl0
                // nor rl1 is treated as rl2.
                if (view.getId() == rl0.getId()) {
                    draggedContentView = ivContent0;
                    if (AppSettings.get().homeBarShadow()) {
                        draggedShadowView = ivShadow0;
                    }
                } else if (view.getId() == rl1.getId()) {
                    draggedContentView = ivContent1;
                    if (AppSettings.get().homeBarShadow()) {
                        draggedShadowView = ivShadow1;
                    }
                } else {
                    draggedContentView = ivContent2;
                    if (AppSettings.get().homeBarShadow()) {
                        draggedShadowView = ivShadow2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoving || draggedContentView == null) {
                    return false;
                }
                // The pill and shadow move by the finger's offset since DOWN. For example, down at
                // y=40 and now at y=-20 gives translationY -60.
                draggedContentView.setTranslationX(motionEvent.getX() - downX);
                draggedContentView.setTranslationY(motionEvent.getY() - downY);
                if (draggedShadowView != null) {
                    draggedShadowView.setTranslationX(motionEvent.getX() - downX);
                    draggedShadowView.setTranslationY(motionEvent.getY() - downY);
                }
                // Fires when the pill has moved up by more than seven times the margin dimension,
                // truncated to int. With a dimension of 4px the limit is -28, so -60 triggers it.
                // isMoving then goes false, so this fires at most once per gesture.
                if (draggedContentView.getTranslationY() < -7 * (int) getResources().getDimension(R.dimen.home_bar_margin_bottom_top)) {
                    if (MainActivity.launcher != null) {
                        ((MainActivity) MainActivity.launcher).goneSwipeHelp();
                    }
                    if (AppSettings.get().homeBarVibrate()) {
                        BaseUtils.vibrate(getContext(), 100);
                    }
                    // The left area gives recents in style 0 and back otherwise; the right area
                    // below swaps the two.
                    if (draggedContentView.getId() == ivContent0.getId()) {
                        if (AccessibilityServiceExt.instance != null) {
                            if (AppSettings.get().getStyleHomeBar() == 0) {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                            }
                            else
                            {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                            }

                            // After the global action, the control center and notification center
                            // overlays are closed if they exist.
                            if (OverlayService.overlayService != null) {
                                if (OverlayService.overlayService.controlCenter != null)
                                    OverlayService.overlayService.controlCenter.visibleOrGone(false);
                                if (OverlayService.overlayService.notificationCenter != null)
                                    OverlayService.overlayService.notificationCenter.visibleOrGone(false);
                            }
                        } else {
                            // With no accessibility service running, OverlayService is asked to
                            // show a permission request. The message's placeholder text is
                            // replaced, and style 3 is the value that makes DialogText show its
                            // disable button.
                            Intent intent = new Intent(getContext(), OverlayService.class);
                            intent.setAction(OverlayService.ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
                            intent.putExtra("title", getContext().getString(R.string.request_permission_title));
                            intent.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", "X Home Bar"));
                            intent.putExtra("style", 3);
                            getContext().startService(intent);
                        }
                    } else if (draggedContentView.getId() == ivContent1.getId()) {
                        // The middle pill starts the home launcher directly and needs no
                        // accessibility service.
                        BaseUtils.startHomeLauncher(getContext());
                    } else {
                        if (AccessibilityServiceExt.instance != null) {
                            if (AppSettings.get().getStyleHomeBar() == 0) {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                            }
                            else
                            {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                            }

                            if (OverlayService.overlayService != null) {
                                if (OverlayService.overlayService.controlCenter != null)
                                    OverlayService.overlayService.controlCenter.visibleOrGone(false);
                                if (OverlayService.overlayService.notificationCenter != null)
                                    OverlayService.overlayService.notificationCenter.visibleOrGone(false);
                            }
                        } else {
                            Intent intent = new Intent(getContext(), OverlayService.class);
                            intent.setAction(OverlayService.ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
                            intent.putExtra("title", getContext().getString(R.string.request_permission_title));
                            intent.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", "X Home Bar"));
                            intent.putExtra("style", 3);
                            getContext().startService(intent);
                        }
                    }
                    // Cleared before the spring-back starts, so later MOVE events return early and
                    // ACTION_UP skips its own spring-back.
                    isMoving = false;
                    // The pill animates back to its rest position, and the end listener releases
                    // the reference. The cancel callback does nothing, so a spring-back cancelled
                    // by a new DOWN leaves the field to be reassigned there.
                    draggedContentView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            draggedContentView = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                    if (draggedShadowView != null) {
                        draggedShadowView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                draggedShadowView = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                    }
                    // Returns false after the action fires, so the rest of this gesture is not
                    // consumed here.
                    return false;
                }
                // Below the threshold the move is consumed and dragging continues.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The swipe already fired during MOVE and started its spring-back, so there is
                // nothing left to do.
                if (!isMoving) {
                    return false;
                }
                // Released before reaching the threshold: the pill springs back and no action
                // runs.
                if (draggedContentView != null) {
                    draggedContentView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            draggedContentView = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }
                if (draggedShadowView != null) {
                    draggedShadowView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            draggedShadowView = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }
            // ACTION_UP and ACTION_CANCEL fall through to here after animating and return true,
            // like any other action.
            default:
                return true;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching runs destroy, so the bar is taken off the window manager and the cached
        // manager is cleared.
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Removes the bar from the window and nulls the manager, so the next addWindowManager fetches
     * a fresh one before re-adding.
     */
    public void destroy() {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        windowManager.removeView(this);
        windowManager = null;
    }
}
