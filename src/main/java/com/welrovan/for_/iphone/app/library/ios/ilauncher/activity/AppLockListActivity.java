/*
 * Sets up a fullscreen, title-less screen holding a back image, a select-all checkbox and a
 * recycler view, all bound by ButterKnife once the layout is inflated, and keeps a reference to
 * the application object along with an adapter and an app list.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterAppLock;

import java.util.ArrayList;

public class AppLockListActivity extends AppCompatActivity {
    @BindView(R.id.activity_app_lock_list_app_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_app_lock_list_app_cbAll)
    AppCompatCheckBox cbAll;
    @BindView(R.id.activity_app_lock_list_app_rcView)
    RecyclerView rcView;

    private App application;
    private AdapterAppLock adapterAppLock;
    /**
     * Fully qualified because the imported App is the application class, while this list holds the
     * App type from core.interfaces; it starts empty.
     */
    private ArrayList<com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App> listApp = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Plus the application
        this.application = (App) getApplication();
        //Activity flags
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before setContentView, since requestWindowFeature throws once
        // content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Plus the view
        setContentView(R.layout.activity_app_lock_list_app);
        // Must follow setContentView so the three @BindView fields can find their views; before
        // this call they are null.
        ButterKnife.bind(this);
    }


}
