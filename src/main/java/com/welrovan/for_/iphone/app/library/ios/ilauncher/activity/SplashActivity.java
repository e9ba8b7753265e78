/*
 * Runs the first-launch introduction: a paged wallpaper picker, a policy link, and a start button.
 * The start button either applies the chosen wallpaper in the background or goes straight on to
 * PermissionActivity. Once startPermission has saved the first-splash flag, later launches skip
 * the layout and forward at once. A splash image covers the screen until a seven-second delayed
 * task asks the application for its popup. The image is hidden when that popup closes, when none
 * is shown, or when the activity stops.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterViewPagerSplash;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.SettingsExt;
import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.syvinor.ultra.bestlauncher.base.custominterface.PopupListener;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

public class SplashActivity extends AppCompatActivity {
    private BaseApplication baseApplication;

    private Handler handler;
    @BindView(R.id.cbUseWallpaper)
    AppCompatCheckBox cbUse;
    @BindView(R.id.tvPolicyLink)
    TextView tvPolicyLink;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.activity_splash_ivSplash)
    ImageView ivSplash;
    @BindView(R.id.activity_splash_pb)
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path handler and the bound views stay null, and the null checks in onStop cover
        // that.
        if (!SettingsExt.isFirstSplash()) {
            startPermission();
            finish();
            return;
        }
        handler = new Handler();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        baseApplication = (BaseApplication) getApplication();
        if (baseApplication != null)
            baseApplication.putEvents("custom_events_open_splash");
        cbUse.setTypeface(baseApplication.getBaseTypeface().getRegular());
        // The placeholder token in the string resource is replaced by the app name.
        cbUse.setText(getString(R.string.splash_start_use_wallpaper).replace("xxxxxx", getString(R.string.app_name)));
        AdapterViewPagerSplash adapterViewPagerSplash = new AdapterViewPagerSplash(getSupportFragmentManager());
        vp.setAdapter(adapterViewPagerSplash);
        vp.setClipToPadding(false);
        // 120 px of padding on each side, with clipping turned off, lets the neighbouring pages
        // show at the edges, with 30 px between pages.
        vp.setPadding(120, 0, 120, 0);
        vp.setPageMargin(30);
        vp.setOffscreenPageLimit(1);

        SpannableString content = new SpannableString(getString(R.string.policyLink));
        content.setSpan(new URLSpan("https://policy.example/privacy"), 0, content.length(), 0);
        tvPolicyLink.setText(content);
        tvPolicyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseUtils.gotoUrl(SplashActivity.this, "https://policy.example/privacy");
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseApplication != null)
                    baseApplication.putEvents("custom_events_get_started");
                if (cbUse.isChecked()) {
                    // The current page index picks the wallpaper resource, so Constant.BG needs an
                    // entry for every page; for example, page 2 applies Constant.BG[2].
                    new setDefaultWallpaper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constant.BG[vp.getCurrentItem()]);
                    // Ignore further taps while the wallpaper is being set
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    // With the box unchecked no wallpaper is set; the flag is saved and the next
                    // screen opens immediately.
                    startPermission();
                    finish();
                }

            }
        });

        baseApplication.setPopupListener(new PopupListener() {
            @Override
            public void onClose() {
                // Posting queues the hide on the view's UI thread, whichever thread calls onClose.
                if (ivSplash != null)
                    ivSplash.post(new Runnable() {
                        @Override
                        public void run() {
                            ivSplash.setVisibility(View.GONE);
                        }
                    });

            }

            @Override
            public void onClose(Object data) {
                ivSplash.setVisibility(View.GONE);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When showPopup returns false, the splash image is hidden here directly;
                // otherwise the listener's onClose hides it.
                if (!baseApplication.showPopup(SplashActivity.this, null, true)) {
                    if (ivSplash != null)
                        ivSplash.setVisibility(View.GONE);
                }
            }
        }, 7000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener so the application stops referring to this destroyed activity.
        baseApplication.setPopupListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending popup request, so leaving within the seven seconds means no popup is
        // requested on this visit.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (ivSplash != null && ivSplash.getVisibility() == View.VISIBLE)
            ivSplash.setVisibility(View.GONE);
    }

    class setDefaultWallpaper extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... wallpaperIds) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(SplashActivity.this);
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                wallpaperManager.suggestDesiredDimensions(App.get().getWidthPixelsReal(), App.get().getHeightPixelsReal());
                // From Android N, FLAG_SYSTEM sets only the home-screen wallpaper and leaves the
                // lock screen unchanged; older versions use the single-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setResource(wallpaperIds[0], WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setResource(wallpaperIds[0]);
                }
            } catch (Exception e) {
                // Failures are only logged, so onPostExecute still moves on to the permission
                // screen.
                Log.e("DevLog", "error set background default: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the UI thread after the background work, whether or not the wallpaper was
            // applied.
            startPermission();
            finish();
        }
    }

    private void startPermission() {
        // Saving the flag before leaving is what makes onCreate forward directly on later
        // launches.
        SettingsExt.setFirstSplash();
        Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
        startActivity(intent);
    }
}
