/*
 * Fills the two-column grid with AdapterWallpaper, which owns the tiles and their taps. It also
 * wires the two toolbar buttons: back closes the screen, and add hands the choice of picture to
 * other apps through a chooser.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterWallpaper;

/**
 * The bundled wallpapers in a two-column grid; a tile opens its preview. Add opens the system's
 * wallpaper pickers for any other picture.
 */
public class WallpaperActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView ivBack;
    ImageView ivAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity);
        ButterKnife.bind(this);

        // Tiles are half the real screen width each.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new AdapterWallpaper(this));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                // Checks that some activity handles ACTION_SET_WALLPAPER before starting one,
                // because startActivity with nothing to resolve would throw
                // ActivityNotFoundException. With no handler the tap does nothing; with several,
                // the chooser lets the user pick.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(Intent.createChooser(intent, getString(R.string.wallpaper_activity_choose)));
            }
        });
    }
}
