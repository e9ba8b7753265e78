/*
 * Shows one full-size splash image, given as a drawable resource id and loaded into an ImageView
 * with Glide. The inflated view is cached and placed in a fresh FrameLayout each time the
 * fragment's view is rebuilt.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SplashFragment extends Fragment {
    private int idDrawable = -1;
    private View view;
    private FrameLayout frame;
    @BindView(R.id.activity_splash_item_ivPreview)
    ImageView ivPreview;

    /**
     * Must be used to create the fragment, since onCreate reads idDrawable from the arguments and
     * fails without them.
     */
    public static SplashFragment newInstance(int idDrawable) {
        Bundle args = new Bundle();
        args.putInt("idDrawable", idDrawable);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idDrawable = getArguments().getInt("idDrawable");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still belong to the old wrapper, and a View can have only one
        // parent, so it is detached before reuse.
        if (frame != null) {
            frame.removeAllViews();
            frame = null;
        }
        frame = new FrameLayout(getActivity());
        if (view == null) {
            view = inflater.inflate(R.layout.activity_splash_item, container, false);
            ButterKnife.bind(this, view);
        }

        Glide.with(this).load(idDrawable).into(ivPreview);

        frame.addView(view);
        return frame;

    }
}
