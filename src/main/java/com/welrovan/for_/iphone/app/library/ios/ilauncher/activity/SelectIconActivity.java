/*
 * Shows the item's current icon as the default choice, plus every app AppManager knows in a
 * four-column grid. Either choice answers the caller through setResult and finish. Both start the
 * result Intent from a copy of the launching Intent's extras, so whatever the caller sent comes
 * back and only the icon keys are added. The item is looked up by its "packageName" extra. If
 * AppManager has no app for it, or the app has no icon provider, the default view keeps whatever
 * the layout gives it.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SelectIconAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SelectIconAdapterListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconDrawer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;

import java.util.ArrayList;

/**
 * Picks a new icon for a home item among the icons of the installed apps, or its own default icon.
 * Started for a result with the item's "packageName" (and any other extras, which come back
 * unchanged). RESULT_OK carries "iconPackageName" and "iconClassName" of the app whose icon was
 * picked; both are absent when the default icon was picked.
 */
public class SelectIconActivity extends AppCompatActivity {
    ImageView ivBG;
    ImageView ivBack;
    ImageView ivDefault;
    RecyclerView rcView;

    /**
     * Holds the apps in the order getApps returns them; a grid position is an index into this
     * list.
     */
    private ArrayList<com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_icon_activity);
        ButterKnife.bind(this);

        // The blurred wallpaper, once the application has made it.
        if (App.get().wallpaperBitmapBlur != null)
            ivBG.setImageBitmap(App.get().wallpaperBitmapBlur);

        AppManager.App app = AppManager.getInstance(this).findApp(getIntent().getStringExtra("packageName"));
        if (app != null && app.getIconProvider() != null) {
            app.getIconProvider().loadIconIntoIconDrawer(new IconDrawer() {
                @Override
                public void onIconAvailable(@Nullable Drawable icon, int requestType) {
                    ivDefault.setImageDrawable(icon);
                }

                // The clear callback is left empty, so the default view keeps its last drawable
                // when the icon is cleared.
                @Override
                public void onIconCleared(@Nullable Drawable placeholder, int requestType) {

                }
            }, -1, 0);
        }

        list.addAll(AppManager.getInstance(this).getApps());
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        rcView.setAdapter(new SelectIconAdapter(this, list, new SelectIconAdapterListener() {
            @Override
            public void onClick(int newPosition) {
                // Rejects positions outside the list, such as -1, so a stale tap cannot throw
                // IndexOutOfBoundsException.
                if (newPosition < 0 || newPosition >= list.size())
                    return;
                Intent data = new Intent().putExtras(getIntent());
                data.putExtra("iconPackageName", list.get(newPosition).getPackageName());
                data.putExtra("iconClassName", list.get(newPosition).getClassName());
                setResult(RESULT_OK, data);
                finish();
            }
        }));

        ivDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the caller's own extras go back, so the icon keys are absent unless the
                // caller sent them itself.
                setResult(RESULT_OK, new Intent().putExtras(getIntent()));
                finish();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setResult, so the caller receives RESULT_CANCELED and no icon
                // keys.
                onBackPressed();
            }
        });
    }
}
