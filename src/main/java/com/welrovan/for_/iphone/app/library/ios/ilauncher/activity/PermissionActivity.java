/*
 * Walks the user through two system permissions: drawing over other apps, then notification
 * listener access. Storage and camera are requested separately at runtime. checkPermission returns
 * a step code (1 for overlay, 2 for notification, 0 when both are granted). onCreate goes straight
 * home when the code is 0; otherwise onResume re-checks one second after each return to the
 * screen. When the code changes, the panel fades out, initUI rewrites it for the new step, and it
 * fades back in. When everything is granted, or the user skips, the theme selection activity opens
 * and this screen finishes.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SelectThemeActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.PermissionHelp;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.NotificationEnabledUtil;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.SettingsExt;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class PermissionActivity extends AppCompatActivity {

    @BindView(R.id.activity_permission_tvSkip)
    TextViewExt tvSkip;
    @BindView(R.id.activity_permission_ivHelp)
    ImageView ivHelp;
    @BindView(R.id.activity_permission_ivHelp1)
    ImageView ivHelp1;
    @BindView(R.id.activity_permission_tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.activity_permission_tvOk)
    TextViewExt tvOk;
    @BindView(R.id.activity_permission_tvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.activity_permission_pb)
    ProgressBar pb;
    @BindView(R.id.activity_permission_rlAll)
    RelativeLayout rlAll;
    /**
     * Starts at -1, which checkPermission never returns, so the first delayed check in onResume
     * always counts as a change and builds the panel.
     */
    private int currentState = -1;
    /**
     * Milliseconds per fade, so a change of step takes about 1200 ms: 600 ms to fade out and 600
     * ms to fade in.
     */
    private final int DURATION_ANIMATION = 600;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fast path: the layout is never inflated, so the bound fields stay null, which onResume
        // checks for.
        if (checkPermission() == 0) {
            startHome();
            finish();
        } else {
            setContentView(R.layout.activity_permission);
            ButterKnife.bind(this);

            //permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If any one of the three permissions is missing, all three are requested
                // together; runtime requests only exist from API 23 (M).
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.CAMERA};
                    requestPermissions(perms, 1253);
                }
            }
            // Skip leaves without granting anything; initUI hides it on step 1 and shows it on
            // step 2.
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PermissionActivity.this, SelectThemeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pb is null only when onCreate took the fast path and never bound views, so there is
        // nothing to update.
        if (pb == null) {
            return;
        }
        pb.setVisibility(View.VISIBLE);
        // Re-reads the state 1000 ms after each resume, including the return from the settings
        // screens opened by tvOk; the progress bar shows until then.
        pb.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkPermission() == 0) {
                    Intent intent = new Intent(PermissionActivity.this, SelectThemeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        pb.setVisibility(View.GONE);
                        // Only a changed step redraws the panel, and an unchanged one just hides
                        // the progress bar. For example, granting the overlay moves currentState
                        // from 1 to 2, so the panel switches to the notification step.
                        if (currentState != checkPermission()) {
                            currentState = checkPermission();

                            // Alpha 0 is treated as "not shown yet," so the panel is filled and
                            // faded in at once; otherwise it fades out first and is rebuilt in
                            // onAnimationEnd, so the content never changes while visible.
                            if (rlAll.getAlpha() == 0) {
                                initUI();
                                // setListener(null) drops any fade-out listener left on the view's
                                // animator; otherwise onAnimationEnd would fire again after the
                                // fade-in and restart the cycle.
                                rlAll.animate().setDuration(DURATION_ANIMATION).alpha(1).setListener(null).start();
                            } else {
                                rlAll.animate().setDuration(DURATION_ANIMATION).alpha(0).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        initUI();
                                        rlAll.animate().setDuration(DURATION_ANIMATION).alpha(1).setListener(null).start();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000);
    }

    /**
     * The checks run in a fixed order, so a device missing both permissions gets 1, and 2 only
     * appears once the overlay is granted. Below API 23 the overlay check is skipped, and below
     * API 21 both are skipped, giving 0.
     */
    private int checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NotificationEnabledUtil.isServicePermission(this)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Builds the panel for currentState and changes nothing for any other value; each call
     * replaces tvOk's listener, so only the current step's action runs.
     */
    private void initUI() {
        if (currentState == 1) {
            tvSkip.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.permision_activity_draw_title));
            ivHelp.setImageResource(R.drawable.permission_draw);
            ivHelp1.setImageResource(R.drawable.permission_draw_1);
            tvMsg.setText(getString(R.string.permision_activity_draw_msg));
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Opens the overlay settings page for this package, but only if some
                        // activity resolves the intent; the change is picked up by the onResume
                        // re-check when the user returns.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, 1252);
                        }
                    }
                }
            });
        } else if (currentState == 2) {
            tvSkip.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.permision_activity_notification_title));
            ivHelp.setImageResource(R.drawable.permission_notification);
            ivHelp1.setImageResource(R.drawable.permission_notification_1);
            tvMsg.setText(getString(R.string.permision_activity_notification_msg));
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The notification listener settings action is given as a literal string;
                        // PermissionHelp is shown just before that screen starts, and only if it
                        // resolves.
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            PermissionHelp permissionHelp = new PermissionHelp(PermissionActivity.this);
                            permissionHelp.show();
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks the first splash as done, then asks BaseUtils to open the home launcher; if that
     * throws, MainActivity starts directly in a new task without animation.
     */
    @SuppressLint("WrongConstant")
    private void startHome() {
        SettingsExt.setFirstSplash();

        try {
            BaseUtils.startHomeLauncher(this);
        } catch (Exception e) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
