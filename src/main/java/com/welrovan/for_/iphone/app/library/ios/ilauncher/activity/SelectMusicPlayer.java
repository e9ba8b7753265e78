/*
 * Shows a screen that lists music players in a vertical list. onCreate sets the layout and binds
 * the annotated fields. It then builds the adapter with this activity and attaches it to the list.
 * Tapping the back image goes through the normal back handling.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterSelectMusicPlayer;

public class SelectMusicPlayer extends AppCompatActivity {
    private AdapterSelectMusicPlayer adapterSelectMusicPlayer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_music_player);
        // Must come after setContentView, since binding searches the inflated layout; recyclerView
        // and ivBack stay null until then.
        ButterKnife.bind(this);
        adapterSelectMusicPlayer = new AdapterSelectMusicPlayer(this);
        // The application context is enough for the layout manager, and false keeps items in
        // top-to-bottom order without reversing.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterSelectMusicPlayer);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the tap through the same handling as the system back key.
                onBackPressed();
            }
        });

    }
}
