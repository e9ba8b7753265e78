/*
 * Previews page transition effects by applying the transformer chosen in a RecyclerView list to a
 * demo SmoothViewPager. The pager is then scrolled by a fake drag so the effect plays. The pager
 * starts with the transformer indexed by the stored desktop effect. Choosing an item resets both
 * demo pages, swaps in the transformer and runs a ValueAnimator. Its update listener turns
 * absolute positions into drag steps, using oldDragPosition shared with the animator callbacks.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterSettingsTransformer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterSettingsTransformerListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.ViewpagerSettingsTransformer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.SmoothViewPager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

public class SetTransformer extends AppCompatActivity {
    @BindView(R.id.activity_settings_transformer_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_transformer_vp)
    SmoothViewPager vp;
    @BindView(R.id.activity_settings_transformer_rcView)
    RecyclerView rcView;
    private ViewpagerSettingsTransformer viewpagerSettingsTransformer;
    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_transformer);
        ButterKnife.bind(this);
        application = (App) getApplication();
        initView();
        initListener();
    }

    private void initView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(new AdapterSettingsTransformer(this, new AdapterSettingsTransformerListener() {
            @Override
            public void onClick(SmoothViewPager.PageTransformer pageTransformer) {
                // Earlier transformers leave alpha, translation, scale, rotation and pivot changes
                // on the demo pages; resetting them first keeps the new effect from starting on a
                // distorted page.
                resetView(viewpagerSettingsTransformer.getSettingsTransformerDemo0());
                resetView(viewpagerSettingsTransformer.getSettingsTransformerDemo1());
                vp.setPageTransformer(true, pageTransformer);
                // From page 0 the drag runs forward, from any other page it runs backward.
                if (vp.getCurrentItem() == 0) {
                    animatePagerTransition(true, 1);
                } else {
                    animatePagerTransition(false, 1);
                }
            }
        }));
        viewpagerSettingsTransformer = new ViewpagerSettingsTransformer(this);
        vp.setAdapter(viewpagerSettingsTransformer);
        // The stored effect is an index into Definitions.listTransformer and must lie inside that
        // array.
        vp.setPageTransformer(true, Definitions.listTransformer[AppSettings.get().getDesktopEffect()].getTransformer());
        updateData();
    }

    private void resetView(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        // Integer division puts the pivot at the center, rounding down: a width of 1081 gives 540.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
        view.setVisibility(View.VISIBLE);
    }

    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private Animator pagerAnimation = null;

    private void animatePagerTransition(boolean forward, int n) {
        // Cancelling the running animation fires onAnimationCancel, which ends its fake drag so
        // beginFakeDrag below can succeed again.
        if (pagerAnimation != null) {
            pagerAnimation.cancel();
        }

        pagerAnimation = getPagerTransitionAnimation(forward, n);

        // important to call fakeDragBy() after beginFakeDrag() was successful (isFakeDragging() == true)
        if (vp.beginFakeDrag()) {
            pagerAnimation.start();
        }
    }

    private Animator getPagerTransitionAnimation(final boolean forward, int n) {
        // Values go from 0 to width minus one; on a 1080-pixel pager that is 0 to 1079, just under
        // one full page of drag.
        final ValueAnimator animator = ValueAnimator.ofInt(0, vp.getWidth() - 1);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // clean-up when animation finishes
                if (vp.isFakeDragging()) vp.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // clean-up if animation gets cancelled
                if (vp.isFakeDragging()) vp.endFakeDrag();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // need to end the previous drag so we can begin a new one
                if (vp.isFakeDragging()) vp.endFakeDrag();
                // Each repeat restarts values at 0; without this reset the first step would be 0 -
                // 1079 = -1079 and jerk the pager back.
                oldDragPosition = 0;
                vp.beginFakeDrag();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                oldDragPosition = 0;
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator yields absolute positions but fakeDragBy takes a delta: going from
                // 300 to 340 drags by 40, negated when forward so content moves left toward the
                // next page.
                int dragPosition = (Integer) animation.getAnimatedValue();
                int dragOffset = dragPosition - oldDragPosition;
                oldDragPosition = dragPosition;

                vp.fakeDragBy(dragOffset * (forward ? -1 : 1));
            }
        });
        // Each pass lasts 600 ms; with a repeat count of n the animation plays n + 1 times, so the
        // call with 1 drags twice for 1200 ms in all.
        animator.setDuration(4 * 150);
        animator.setRepeatCount(n);
        return animator;
    }

    private void updateData(){

    }

    /**
     * Last animated position seen by the update listener; onAnimationStart and onAnimationRepeat
     * reset it to 0.
     */
    private int oldDragPosition = 0;
}
