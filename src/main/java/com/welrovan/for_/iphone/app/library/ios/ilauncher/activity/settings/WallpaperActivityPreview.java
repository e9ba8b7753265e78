/*
 * Shows one wallpaper image full screen and sets it as the device wallpaper when the apply text is
 * tapped. The image comes from Constant.BG at the position passed in the starting intent, and the
 * same index is used for both the preview and the apply. Applying runs in an AsyncTask. The UI
 * thread shows a progress bar and raises isApplying, and the worker thread calls WallpaperManager.
 * The UI thread then hides the bar, shows a toast only when the calls completed, and clears the
 * flag.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.app.WallpaperManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;

public class WallpaperActivityPreview extends AppCompatActivity {
    @BindView(R.id.wallpaper_activity_preview_iv)
    ImageView ivPreview;
    @BindView(R.id.wallpaper_activity_preview_tvApply)
    TextView tvApply;
    @BindView(R.id.wallpaper_activity_preview_pb)
    ProgressBar pb;
    private boolean isApplying = false;
    /**
     * Index into Constant.BG, read once in onCreate and later used by the background task.
     */
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are set before setContentView, because
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wallpaper_activity_preview);
        ButterKnife.bind(this);
        // Bundle.getInt returns 0 when the key is absent, so a missing position previews the first
        // entry; getExtras itself returns null when the intent carries no extras.
        position = getIntent().getExtras().getInt("position");

        ivPreview.setImageResource(Constant.BG[position]);

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isApplying blocks a second apply while one is running. It is set and cleared on
                // the UI thread in onPreExecute and onPostExecute.
                if (!isApplying) {
                    new setWallpaper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * done is written on the worker thread and read in onPostExecute on the UI thread.
     */
    class setWallpaper extends AsyncTask<Void, Void, Void> {
        private boolean done = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isApplying = true;
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivityPreview.this);
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                wallpaperManager.suggestDesiredDimensions(App.get().getWidthPixelsReal(), App.get().getHeightPixelsReal());
                // From Android N onward, FLAG_SYSTEM limits the change to the system (home screen)
                // wallpaper; older versions offer only the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setResource(Constant.BG[position], WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setResource(Constant.BG[position]);
                }
                // This line is reached only if every call above returns without throwing; any
                // exception is swallowed and leaves done false, so no toast appears.
                done = true;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread whether or not the apply succeeded, so the bar is hidden and a
            // new apply is allowed either way.
            pb.setVisibility(View.GONE);

            if (done)
                Toast.makeText(WallpaperActivityPreview.this, getResources().getString(R.string.wall_paper_select_successful), Toast.LENGTH_SHORT).show();
            isApplying = false;
        }
    }
}
