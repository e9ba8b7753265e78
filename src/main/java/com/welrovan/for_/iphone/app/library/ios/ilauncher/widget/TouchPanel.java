/*
 * Shows a full-screen overlay panel of shortcuts (notification center, recents, control center,
 * home, system settings) and a page of eight user-chosen app slots. The panel is added to the
 * WindowManager once, at construction, and after that only its visibility changes. show() grows
 * the inner panel out of the stored touch position and gone() shrinks it back there, posting
 * "action_hide_touch_button" and "action_show_touch_button" on the EventBus so the floating button
 * changes with it. showApps and hideApps swap the shortcut content for the app page, and the slot
 * package names for indexes 0–7 in AppSettings drive the icons and delete badges. One
 * isRunningAnimation flag makes show, showApps, hideApps and animated gone ignore calls while an
 * animation runs.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.ActivityouchChooseApp;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.AccessibilityServiceExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Tool;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.EventBusEventItem;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TouchPanel extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Set in init and nulled by destroy; updateView and destroy test it, so after removal they
     * leave the window alone.
     */
    private WindowManager windowManager;
    /**
     * Full-screen overlay parameters built once in init and passed again by updateView.
     */
    private WindowManager.LayoutParams params;
    /**
     * Milliseconds for the show/gone scale animation; show and gone use 0 instead when the
     * touchAnimation setting is off.
     */
    private final int DURATION_ANIMATION = 200;
    /**
     * Holds the latest circular reveal; showApps and hideApps each replace it with a new animator.
     */
    private Animator animator;
    /**
     * Edit mode, entered by long-pressing a filled slot: delete badges appear on filled slots and
     * a tap clears a slot instead of launching it. Every path through hideApps sets it back to
     * false.
     */
    private boolean isEditting = false;

    // * * * view * * *
    @BindView(R.id.touch_panel_content)
    ConstraintLayout clContent;
    /**
     * rlAll is the panel that show and gone move and scale; inside it, clContent holds the
     * shortcut buttons and clApps the app page, and only one of the two is meant to be visible at
     * a time.
     */
    @BindView(R.id.touch_panel_all)
    RelativeLayout rlAll;
    @BindView(R.id.touch_panel_control_center)
    TouchPanelChild childControlCenter;
    @BindView(R.id.touch_panel_notification)
    TouchPanelChild childNotification;
    @BindView(R.id.touch_panel_recent)
    TouchPanelChild childRecent;
    @BindView(R.id.touch_panel_home)
    TouchPanelChild childHome;
    @BindView(R.id.touch_panel_settings)
    TouchPanelChild childSettings;
    @BindView(R.id.touch_panel_favorite)
    TouchPanelChild childFavorite;

    // * * * apps * * *
    @BindView(R.id.touch_panel_apps)
    ConstraintLayout clApps;
    /**
     * Returns from the app page to the shortcuts with the collapsing animation.
     */
    @BindView(R.id.touch_panel_apps_ivBack)
    ImageView ivBack;
    /**
     * Slots 0–7 share this class's onClick and onLongClick, which turn the view id into the slot
     * index. Slot n shows the icon of the app stored as touchChildPackageName(n), or the add
     * drawable.
     */
    @BindView(R.id.touch_panel_apps_iv0)
    ImageView child0;
    @BindView(R.id.touch_panel_apps_iv1)
    ImageView child1;
    @BindView(R.id.touch_panel_apps_iv2)
    ImageView child2;
    @BindView(R.id.touch_panel_apps_iv3)
    ImageView child3;
    @BindView(R.id.touch_panel_apps_iv4)
    ImageView child4;
    @BindView(R.id.touch_panel_apps_iv5)
    ImageView child5;
    @BindView(R.id.touch_panel_apps_iv6)
    ImageView child6;
    @BindView(R.id.touch_panel_apps_iv7)
    ImageView child7;
    /**
     * Badges 0–7 sit over the matching slots and are visible only in edit mode on slots that hold
     * a package.
     */
    @BindView(R.id.touch_panel_apps_delete0)
    ImageView delete0;
    @BindView(R.id.touch_panel_apps_delete1)
    ImageView delete1;
    @BindView(R.id.touch_panel_apps_delete2)
    ImageView delete2;
    @BindView(R.id.touch_panel_apps_delete3)
    ImageView delete3;
    @BindView(R.id.touch_panel_apps_delete4)
    ImageView delete4;
    @BindView(R.id.touch_panel_apps_delete5)
    ImageView delete5;
    @BindView(R.id.touch_panel_apps_delete6)
    ImageView delete6;
    @BindView(R.id.touch_panel_apps_delete7)
    ImageView delete7;

    /**
     * Every constructor ends in init, so the window is created whichever way the view is built.
     */
    public TouchPanel(@NonNull Context context) {
        super(context);
        init();
    }

    public TouchPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the view tree, adds this view to the window hidden, subscribes to the EventBus and
     * wires every button. Because the window is added here, each new instance puts its own overlay
     * window on screen.
     */
    private void init() {
        // Inflated without a parent and then added explicitly, so it fills this layout.
        View view = inflate(getContext(), R.layout.touch_panel, null);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding must come before any use of the bound fields below; until then clContent, rlAll
        // and the slots are null.
        ButterKnife.bind(this, view);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(Color.TRANSPARENT);

        // TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_PHONE before. Both windows fill
        // the screen, are translucent, have no layout limits and never take key focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        params.x = 0;
        params.y = 0;

        // A tap on the bare background outside the panel posts the hide action rather than calling
        // gone; this class's own subscriber ignores that action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_panel"));
            }
        });

        // swallow clicks so they don't reach the panel background
        clContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The setting is a percentage: a stored 80 gives an alpha of 0.8f.
        setAlpha(AppSettings.get().touchPanelAlpha() / 100.0f);

        // After the add, rlAll is made INVISIBLE rather than GONE, so it stays laid out and show
        // can read its real x and y as the animation target.
        windowManager.addView(this, params);
        rlAll.setVisibility(View.INVISIBLE);
        setVisibility(View.GONE);

        // Needed for onMessageEvent to receive events; destroy unregisters.
        EventBus.getDefault().register(this);

        // Uses the overlay service's own notification center if that service and view exist.
        // Otherwise it opens the system shade through the accessibility service, and if that is
        // missing too it asks OverlayService to draw an accessibility permission request. In every
        // case the panel then hides without animation.
        childNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
                    OverlayService.overlayService.notificationCenter.updateBg();
                    OverlayService.overlayService.notificationCenter.setVisibility(View.VISIBLE);
                    OverlayService.overlayService.notificationCenter.visibleOrGone(true);
                } else {
                    if (AccessibilityServiceExt.instance != null) {
                        AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                    } else {
                        Intent serviceIntent = new Intent(getContext(), OverlayService.class);
                        serviceIntent.setAction(OverlayService.ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
                        serviceIntent.putExtra("title", getContext().getString(R.string.request_permission_title));
                        serviceIntent.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", "X Home Bar"));
                        serviceIntent.putExtra("style", 2);
                        getContext().startService(serviceIntent);
                    }
                }
                gone(false);
            }
        });

        // Recents needs the accessibility service; without it the same permission request is sent.
        // The hide action is posted instead of calling gone.
        childRecent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessibilityServiceExt.instance != null) {
                    AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                } else {
                    Intent serviceIntent = new Intent(getContext(), OverlayService.class);
                    serviceIntent.setAction(OverlayService.ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
                    serviceIntent.putExtra("title", getContext().getString(R.string.request_permission_title));
                    serviceIntent.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", "X Home Bar"));
                    serviceIntent.putExtra("style", 2);
                    getContext().startService(serviceIntent);
                }
                EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_panel"));
            }
        });

        // Opens the overlay service's control center only if the service and that view exist;
        // otherwise nothing opens, but the panel still hides.
        childControlCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    OverlayService.overlayService.controlCenter.updateBg();
                    OverlayService.overlayService.controlCenter.setVisibility(View.VISIBLE);
                    OverlayService.overlayService.controlCenter.visibleOrGone(true);
                }
                gone(false);
            }
        });

        childHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtils.startHomeLauncher(getContext());
                EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_panel"));
            }
        });

        // The settings screen starts only if some activity resolves the intent.
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that need
        // not be an activity.
        childSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_panel"));
            }
        });

        // Opens the app page with the reveal animation.
        childFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showApps();
            }
        });

        // swallow clicks so they don't reach the panel background
        clApps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideApps(true);
            }
        });

        // Every slot gets both listeners, so the id-to-index switch in onClick and onLongClick
        // must cover all eight ids.
        child0.setOnClickListener(this);
        child0.setOnLongClickListener(this);
        child1.setOnClickListener(this);
        child1.setOnLongClickListener(this);
        child2.setOnClickListener(this);
        child2.setOnLongClickListener(this);
        child3.setOnClickListener(this);
        child3.setOnLongClickListener(this);
        child4.setOnClickListener(this);
        child4.setOnLongClickListener(this);
        child5.setOnClickListener(this);
        child5.setOnLongClickListener(this);
        child6.setOnClickListener(this);
        child6.setOnLongClickListener(this);
        child7.setOnClickListener(this);
        child7.setOnLongClickListener(this);

        // Draws the slot icons from the stored package names as soon as the panel is built.
        updateAppsChild();
    }

    /**
     * Set in each animation's onAnimationStart and cleared at its end; the guarded methods return
     * early while it is true.
     */
    private boolean isRunningAnimation = false;
    /**
     * The ripple centre, which showApps computes from the favorite button. hideApps reuses it so
     * the app page collapses to the point it grew from; before the first showApps it is 0,0.
     */
    private int xRipple = 0;
    private int yRipple = 0;
    private int startRadius = 0;
    private int endRadius = 0;

    /**
     * Milliseconds for the circular reveal and collapse of the app page.
     */
    private final int DURATION_ANIMATION_PANEL_ITEM = 400;

    /**
     * Reveals clApps in a circle from the centre of the favorite button. The radius grows from 0
     * to the diagonal of rlAll, which reaches every corner: for a 300×400 panel, endRadius =
     * hypot(300, 400) = 500. clContent is hidden only once the reveal ends, so it stays visible
     * under the growing circle. On devices below Lollipop, or with the setting off, the pages swap
     * at once.
     */
    private void showApps() {
        if (isRunningAnimation) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && AppSettings.get().touchAnimation()) {
            xRipple = (int) childFavorite.getX() + childFavorite.getWidth() / 2;
            yRipple = (int) childFavorite.getY() + childFavorite.getHeight() / 2;
            Log.v(xRipple + " - " + yRipple);
            startRadius = 0;
            endRadius = (int) Math.hypot(rlAll.getWidth(), rlAll.getHeight());
            animator = null;

            animator = ViewAnimationUtils.createCircularReveal(clApps, xRipple, yRipple, startRadius, endRadius);
            // clApps must be visible before the reveal starts, or the animation has nothing to
            // draw.
            clApps.setVisibility(View.VISIBLE);
            animator.setDuration(DURATION_ANIMATION_PANEL_ITEM);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isRunningAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clContent.setVisibility(View.GONE);
                    isRunningAnimation = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            clContent.setVisibility(View.GONE);
            clApps.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showApps: the circle shrinks from the diagonal of clApps to 0 at the saved ripple
     * centre, then the shortcuts come back and the app page is hidden. With animation false the
     * swap is immediate; gone always calls it that way.
     */
    private void hideApps(boolean animation) {
        if (isRunningAnimation) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && animation
                && AppSettings.get().touchAnimation()) {
            animator = null;
            // For a 300×400 app page the collapse starts at hypot(300, 400) = 500 and ends at 0.
            startRadius = (int) Math.hypot(clApps.getWidth(), clApps.getHeight());
            endRadius = 0;

            animator = ViewAnimationUtils.createCircularReveal(clApps, xRipple, yRipple, startRadius, endRadius);
            animator.setDuration(DURATION_ANIMATION_PANEL_ITEM);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isRunningAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clContent.setVisibility(View.VISIBLE);
                    clApps.setVisibility(View.GONE);
                    isRunningAnimation = false;

                    // Leaving the app page always ends edit mode, and xuLyEdit then hides every
                    // badge.
                    isEditting = false;
                    xuLyEdit();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            // The immediate path also clears the flag and ends edit mode, so both paths leave the
            // same state.
            isRunningAnimation = false;
            clContent.setVisibility(View.VISIBLE);
            clApps.setVisibility(View.GONE);

            isEditting = false;
            xuLyEdit();
        }
    }

    /**
     * Reapplies the alpha setting and the layout parameters after a settings change; after
     * destroy, windowManager is null and nothing happens.
     */
    public void updateView() {
        if (windowManager != null) {
            setAlpha(AppSettings.get().touchPanelAlpha() / 100.0f);
            windowManager.updateViewLayout(this, params);
        }
    }

    /**
     * Redraws each slot n from touchChildPackageName(n). A stored package found by AppManager with
     * an icon provider loads its icon into the slot. An empty name, an app that is not found or
     * one without an icon provider all show the add drawable. It runs at construction, after a
     * slot is cleared and on "action_resume_touch_panel".
     */
    private void updateAppsChild() {
        // child_0
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(0))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(0));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child0, null);
            } else {
                child0.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child0.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_1
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(1))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(1));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child1, null);
            } else {
                child1.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child1.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_2
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(2))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(2));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child2, null);
            } else {
                child2.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child2.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_3
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(3))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(3));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child3, null);
            } else {
                child3.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child3.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_4
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(4))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(4));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child4, null);
            } else {
                child4.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child4.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_5
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(5))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(5));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child5, null);
            } else {
                child5.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child5.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_6
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(6))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(6));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child6, null);
            } else {
                child6.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child6.setImageResource(R.drawable.touch_child_apps_add);
        }

        // child_7
        if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(7))) {
            AppManager.App app = AppManager.getInstance(getContext()).findApp(AppSettings.get().touchChildPackageName(7));
            if (app != null && app.getIconProvider() != null) {
                app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, child7, null);
            } else {
                child7.setImageResource(R.drawable.touch_child_apps_add);
            }
        } else {
            child7.setImageResource(R.drawable.touch_child_apps_add);
        }
    }

    /**
     * Turns the tapped slot into an index 0–7. In edit mode an empty slot hides the panel and
     * opens the app chooser with that index as "position". A filled slot is cleared and both icons
     * and badges are redrawn, and edit mode stays on. Outside edit mode the panel always hides
     * first, then an empty slot opens the chooser, a stored app that is not found is cleared, and
     * anything else is launched.
     */
    @Override
    public void onClick(View v) {
        int index = 0;
        switch (v.getId()) {
            case R.id.touch_panel_apps_iv0:
                index = 0;
                break;
            case R.id.touch_panel_apps_iv1:
                index = 1;
                break;
            case R.id.touch_panel_apps_iv2:
                index = 2;
                break;
            case R.id.touch_panel_apps_iv3:
                index = 3;
                break;
            case R.id.touch_panel_apps_iv4:
                index = 4;
                break;
            case R.id.touch_panel_apps_iv5:
                index = 5;
                break;
            case R.id.touch_panel_apps_iv6:
                index = 6;
                break;
            case R.id.touch_panel_apps_iv7:
                index = 7;
                break;
        }

        if (isEditting) {
            if (TextUtils.isEmpty(AppSettings.get().touchChildPackageName(index))) {
                gone(false);
                Intent intent = new Intent(getContext(), ActivityouchChooseApp.class);
                intent.putExtra("position", index);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                // Storing the empty string marks the slot as empty; every check in this class
                // tests slots with TextUtils.isEmpty.
                AppSettings.get().touchChildPackageName(index, "");
                updateAppsChild();

                xuLyEdit();
            }
        } else {
            // The package name is read before gone(false), which hides the panel and resets the
            // app page.
            String packageName = AppSettings.get().touchChildPackageName(index);
            gone(false);

            if (TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(getContext(), ActivityouchChooseApp.class);
                intent.putExtra("position", index);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                AppManager.App app = AppManager.getInstance(getContext()).findApp(packageName);
                // A stored package that is no longer found is cleared, so the slot shows the add
                // drawable the next time the panel opens.
                if (app == null) {
                    AppSettings.get().touchChildPackageName(index, "");
                    updateAppsChild();
                } else {
                    Tool.startApp(getContext(), app);
                }
            }
        }
    }

    /**
     * Maps the slot the same way as onClick. An empty slot hides the panel and opens the chooser,
     * just as a tap would; a filled slot turns edit mode on and shows the badges. Returning true
     * consumes the long press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        int index = 0;
        switch (v.getId()) {
            case R.id.touch_panel_apps_iv0:
                index = 0;
                break;
            case R.id.touch_panel_apps_iv1:
                index = 1;
                break;
            case R.id.touch_panel_apps_iv2:
                index = 2;
                break;
            case R.id.touch_panel_apps_iv3:
                index = 3;
                break;
            case R.id.touch_panel_apps_iv4:
                index = 4;
                break;
            case R.id.touch_panel_apps_iv5:
                index = 5;
                break;
            case R.id.touch_panel_apps_iv6:
                index = 6;
                break;
            case R.id.touch_panel_apps_iv7:
                index = 7;
                break;
        }

        boolean hasPackageName = !TextUtils.isEmpty(AppSettings.get().touchChildPackageName(index));
        if (!hasPackageName) {
            gone(false);
            Intent intent = new Intent(getContext(), ActivityouchChooseApp.class);
            intent.putExtra("position", index);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            isEditting = true;
            xuLyEdit();
        }
        return true;
    }

    /**
     * In edit mode, badge n is visible exactly when slot n holds a package name; outside edit mode
     * all eight are hidden. It must be called again after any change to isEditting or to a slot.
     */
    private void xuLyEdit() {
        if (isEditting) {
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(0))) {
                delete0.setVisibility(VISIBLE);
            } else {
                delete0.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(1))) {
                delete1.setVisibility(VISIBLE);
            } else {
                delete1.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(2))) {
                delete2.setVisibility(VISIBLE);
            } else {
                delete2.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(3))) {
                delete3.setVisibility(VISIBLE);
            } else {
                delete3.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(4))) {
                delete4.setVisibility(VISIBLE);
            } else {
                delete4.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(5))) {
                delete5.setVisibility(VISIBLE);
            } else {
                delete5.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(6))) {
                delete6.setVisibility(VISIBLE);
            } else {
                delete6.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(AppSettings.get().touchChildPackageName(7))) {
                delete7.setVisibility(VISIBLE);
            } else {
                delete7.setVisibility(GONE);
            }
        } else {
            delete0.setVisibility(GONE);
            delete1.setVisibility(GONE);
            delete2.setVisibility(GONE);
            delete3.setVisibility(GONE);
            delete4.setVisibility(GONE);
            delete5.setVisibility(GONE);
            delete6.setVisibility(GONE);
            delete7.setVisibility(GONE);
        }
    }

    /**
     * Detaching from the window also tears the panel down through destroy.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Removes the overlay window once, then nulls windowManager so later calls skip the removal;
     * it also unregisters from the EventBus.
     */
    public void destroy() {
        if (windowManager != null) {
            windowManager.removeView(this);
            windowManager = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves rlAll's laid-out position, moves it to the stored touch point at scale 0 with a
     * top-left pivot, then animates it back to that position at full size, so the panel grows out
     * of the touch button. When the growth ends, showApps true opens the app page. Calls made
     * while an animation runs are ignored, and with the animation setting off the duration is 0.
     */
    public void show(boolean showApps) {
        if (isRunningAnimation) {
            return;
        }

        float x = rlAll.getX();
        float y = rlAll.getY();
        rlAll.setX(AppSettings.get().touchGetX());
        rlAll.setY(AppSettings.get().touchGetY());
        rlAll.setPivotX(0);
        rlAll.setPivotY(0);
        rlAll.setScaleX(0);
        rlAll.setScaleY(0);
        rlAll.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        rlAll.animate().withLayer().x(x).y(y).scaleX(1).scaleY(1).alpha(1).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRunningAnimation = true;
                // Posted as the panel starts to grow, so the touch button goes away while the
                // panel is on screen.
                EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_button"));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isRunningAnimation = false;
                if (showApps) {
                    showApps();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(AppSettings.get().touchAnimation() ? DURATION_ANIMATION : 0).start();
    }

    /**
     * With animation, shrinks rlAll back to the stored touch point, the reverse of show. At the
     * end it hides the panel, puts back rlAll's real position, scale and alpha for the next show,
     * posts the show-button action and resets the app page. Without animation the same end state
     * is set at once, regardless of isRunningAnimation, which is forced false.
     */
    public void gone(boolean animation) {
        if (animation) {
            if (isRunningAnimation) return;

            // Saved because the animation moves rlAll to the touch point, while show later reads
            // rlAll's x and y as its target; restoring them in onAnimationEnd keeps that target
            // right.
            final float realX = rlAll.getX();
            final float realY = rlAll.getY();

            rlAll.setVisibility(View.VISIBLE);
            rlAll.setPivotX(0);
            rlAll.setPivotY(0);
            rlAll.setScaleX(1);
            rlAll.setScaleY(1);
            rlAll.setAlpha(1);
            rlAll.animate().withLayer().x(AppSettings.get().touchGetX()).y(AppSettings.get().touchGetY()).scaleX(0).scaleY(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isRunningAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rlAll.setX(realX);
                    rlAll.setY(realY);
                    rlAll.setVisibility(View.INVISIBLE);
                    rlAll.setScaleX(1);
                    rlAll.setScaleY(1);
                    rlAll.setAlpha(1);
                    setVisibility(View.GONE);
                    isRunningAnimation = false;
                    EventBus.getDefault().post(new EventBusEventItem("action_show_touch_button"));

                    // Resets to the shortcut page and ends edit mode before the next show; the
                    // isRunningAnimation flag was cleared just above.
                    hideApps(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(AppSettings.get().touchAnimation() ? DURATION_ANIMATION : 0).start();
        } else {
            rlAll.setVisibility(View.INVISIBLE);
            rlAll.setScaleX(1);
            rlAll.setScaleY(1);
            rlAll.setAlpha(1);
            setVisibility(View.GONE);
            isRunningAnimation = false;
            EventBus.getDefault().post(new EventBusEventItem("action_show_touch_button"));

            hideApps(false);
        }
    }

    /**
     * Runs on the main thread, as the view changes it makes require. Only
     * "action_resume_touch_panel" is handled: it redraws the slot icons from AppSettings, and
     * every other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEventItem event) {
        switch (event.getAction()) {
            case "action_resume_touch_panel":
                updateAppsChild();
                break;
        }
    }

}
