/*
 * Shows a full-screen overlay window built from the view_permission_help layout, then takes it
 * down again. show() adds this view to WindowManager as an overlay window and schedules remove()
 * for five seconds later. A tap anywhere on the view also calls remove(). remove() hides the view
 * and detaches it from the window manager. Both methods swallow exceptions, so a failed show or a
 * repeated remove passes silently.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class PermissionHelp extends RelativeLayout {
    public PermissionHelp(Context context) {
        super(context);
        initView();
    }

    public PermissionHelp(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PermissionHelp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_permission_help, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);
        // Tapping dismisses the overlay early, but the five-second timer from show() still fires
        // later and calls remove() a second time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });
    }

    public void show() {
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return;
            }
            WindowManager.LayoutParams params;
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, so
            // older releases get TYPE_PHONE instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            // If adding the window throws, the catch below skips the timer too, and show() returns
            // with nothing displayed.
            wm.addView(this, params);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            }, 5000);
        } catch (Exception ignored) {
        }
    }

    public void remove() {
        // The view is hidden first, so it stays out of sight even if removeView below throws, for
        // example after an earlier remove() already detached it.
        setVisibility(GONE);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        try {
            wm.removeView(this);
        } catch (Exception ignored) {
        }
    }
}
