/*
 * Lets the user pick one page of a view pager as the launcher theme, plus a fullscreen desktop
 * flag, and saves both to AppSettings when the start view is tapped. An "isSettings" intent extra
 * chooses between two flows. When it is set, the button reads as apply, the saved theme is
 * preselected, a restart is flagged and cached icon files are deleted. Otherwise the progress bar
 * is shown and the home screen is started. Page selections and checkbox changes are passed to the
 * adapter so its pages can reflect them, and the activity finishes after saving in both flows.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterViewPagerSelectTheme;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.SettingsExt;
import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.io.File;

public class SelectThemeActivity extends AppCompatActivity {

    @BindView(R.id.tvStart)
    TextViewExt tvStart;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.select_theme_tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.activity_select_theme_pb)
    ProgressBar pb;

    private BaseApplication baseApplication;
    private AdapterViewPagerSelectTheme adapterViewPagerSelectTheme;

    @BindView(R.id.activity_select_theme_cbFullscreen)
    AppCompatCheckBox cbFullscreen;
    /**
     * Stays false when the activity is started without extras, because the lookup below then fails
     * and the exception is swallowed.
     */
    private boolean isSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        ButterKnife.bind(this);
        baseApplication = (BaseApplication) getApplication();
        // getExtras() can return null when no extras were attached; the resulting exception is
        // caught so the first-run flow is used.
        try {
            isSettings = getIntent().getExtras().getBoolean("isSettings", false);
        } catch (Exception e) {
        }
        if (isSettings) {
            tvStart.setText(getString(R.string.select_theme_apply));
        }
        adapterViewPagerSelectTheme = new AdapterViewPagerSelectTheme(getSupportFragmentManager());
        vp.setAdapter(adapterViewPagerSelectTheme);
        vp.setClipToPadding(false);
        // Padding of 150 px on the left and 180 px on the right, with clipToPadding off, lets the
        // neighbouring pages show at the edges. The page margin of 30 px separates them.
        vp.setPadding(150, 0, 180, 0);
        vp.setPageMargin(30);
        // Keeps one page on each side of the current one attached.
        vp.setOffscreenPageLimit(1);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is told which page is now in front, so it can update its pages to
                // match.
                adapterViewPagerSelectTheme.select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (isSettings) {
            // Posted so that setCurrentItem runs after the pager has had a layout pass. The stored
            // theme value is used directly as the page index.
            vp.post(new Runnable() {
                @Override
                public void run() {
                    if (vp != null) {
                        vp.setCurrentItem(AppSettings.get().getTheme());
                    }
                }
            });
        }
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setTheme(vp.getCurrentItem());
                // Page order depends on the config priority. With "ios", page 0 gets icon size 115
                // and the ios event, and any other page gets 123 and the android event. With any
                // other priority the mapping flips: page 0 gives 123/android and other pages give
                // 115/ios.
                if (baseApplication.getBaseConfig().getThemes().getPriority().equals("ios")){
                    if (vp.getCurrentItem() == 0) {
                        AppSettings.get().setPercentIconSize(115);
                        baseApplication.putEvents("custom_events_select_theme_ios");
                    } else {
                        AppSettings.get().setPercentIconSize(123);
                        baseApplication.putEvents("custom_events_select_theme_android");
                    }
                }else {
                    if(vp.getCurrentItem() == 0){
                        AppSettings.get().setPercentIconSize(123);
                        baseApplication.putEvents("custom_events_select_theme_android");
                    }else {
                        AppSettings.get().setPercentIconSize(115);
                        baseApplication.putEvents("custom_events_select_theme_ios");
                    }
                }
                // The fullscreen choice is saved in both flows, before the branch.
                AppSettings.get().setDesktopFullscreen(cbFullscreen.isChecked());
                if (isSettings) {
                    AppSettings.get().setAppRestartRequired(true);
                    // Deletes each entry directly inside the app's files/icons directory; nested
                    // directories are not walked.
                    File iconsDir = new File(getFilesDir() + "/icons/");
                    if (iconsDir.exists() && iconsDir.isDirectory()) {
                        File[] files = iconsDir.listFiles();
                        for (File icon : files) {
                            icon.delete();
                        }
                    }
                } else {
                    pb.setVisibility(View.VISIBLE);
                    startHome();
                }
                // Runs in both branches. In the first-run flow the home screen has already been
                // requested.
                SelectThemeActivity.this.finish();
            }
        });
        // The saved state is applied before the listener is attached, so this initial setChecked
        // does not reach changeFullscreen.
        cbFullscreen.setChecked(AppSettings.get().isDesktopFullscreen());
        cbFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                adapterViewPagerSelectTheme.changeFullscreen(vp.getCurrentItem(), isChecked);
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void startHome() {

        // The first splash is marked before leaving. If the helper throws, the fallback starts
        // MainActivity directly in a new task without a transition animation.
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
