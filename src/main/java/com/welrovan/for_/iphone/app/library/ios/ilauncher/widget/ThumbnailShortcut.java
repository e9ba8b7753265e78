/*
 * Shows one ad entry as a popup card over a dimmed backdrop and hides it again. show stores the
 * entry, loads its banner and icon with Glide, fills the texts, and slides the card up from 1000
 * pixels below while fading the backdrop in. gone runs the same two animations in reverse and sets
 * the view GONE when the card's slide ends. The close button, the backdrop, the card and the hide
 * area all end in gone. Before that, the card passes the entry's package name to
 * BaseUtils.gotoStore, and the hide area removes the entry from the launcher desktop and records
 * it in AppSettings.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class ThumbnailShortcut extends RelativeLayout {

    private Application application;

    @BindView(R.id.view_thumbnail_shortcut_ivThumbnail)
    ImageView ivThumbnail;

    @BindView(R.id.view_thumbnail_shortcut_title_iv)
    ImageView ivIcon;

    @BindView(R.id.view_thumbnail_shortcut_title_tv)
    TextViewExt tvLabel;

    @BindView(R.id.view_thumbnail_shortcut_tvDes)
    TextViewExt tvDes;

    @BindView(R.id.view_thumbnail_shortcut_ivClose)
    ImageView ivClose;

    @BindView(R.id.view_thumbnail_shortcut_hide)
    RelativeLayout rlHide;

    @BindView(R.id.view_thumbnail_ivBg)
    ImageView ivBg;

    @BindView(R.id.view_thumbnail_shortcut_cv)
    CardView cvContent;

    /**
     * Holds the entry last passed to show. It is null before the first show, so the card and hide
     * clicks then only dismiss the popup.
     */
    private BaseConfig.ads_popup ads_popup = null;

    public ThumbnailShortcut(Context context) {
        super(context);
        initView();
    }

    public ThumbnailShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThumbnailShortcut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        application = (Application) getContext().getApplicationContext();

        View view = inflate(getContext(), R.layout.view_thumbnail_shortcut, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gone();
            }
        });

        cvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ads_popup != null) {
                    BaseUtils.gotoStore(getContext(), ads_popup.getPackage_name());
                }
                gone();
            }
        });

        ivBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gone();
            }
        });

        rlHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal happens only when an entry is shown and MainActivity.launcher and its
                // desktop exist. The package name goes both to desktop.deleteMoreApp and to
                // AppSettings.moreAppAdd.
                if (ads_popup != null && MainActivity.launcher != null && MainActivity.launcher.desktop != null) {
                    MainActivity.launcher.desktop.deleteMoreApp(ads_popup.getPackage_name());
                    AppSettings.get().moreAppAdd(ads_popup.getPackage_name());
                }
                gone();
            }
        });
    }

    /**
     * ads must be non-null, since its getters are called directly. Glide loads the images
     * asynchronously, so the card can appear before they arrive; the icon shows
     * ic_more_app_default until then.
     */
    public void show(BaseConfig.ads_popup ads) {
        ads_popup = ads;
        Glide.with(getContext()).load(ads.getBanner()).into(ivThumbnail);
        Glide.with(getContext()).load(ads.getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_more_app_default))
                .into(ivIcon);
        tvLabel.setText(ads.getName_ads());
        tvDes.setText(ads.getDescription());

        // Resetting the start state on each call makes a repeated show animate from the same
        // place: backdrop transparent, card 1000 pixels down, then the view made visible so the
        // slide can be seen.
        ivBg.setAlpha(0f);
        cvContent.setTranslationY(1000f);
        setVisibility(View.VISIBLE);
        cvContent.animate().translationY(0f).setDuration(DURATION_ANIMATION).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The backdrop fade starts together with the card's slide and uses the same 600
                // ms, so both finish together.
                ivBg.animate().alpha(1f).setDuration(DURATION_ANIMATION).start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    private final int DURATION_ANIMATION = 600;
    /**
     * Visibility turns GONE only when the slide ends, so the card stays visible while it moves
     * out.
     */
    private void gone() {
        cvContent.animate().translationY(1000f).setDuration(DURATION_ANIMATION).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ivBg.animate().alpha(0f).setDuration(DURATION_ANIMATION).start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(View.GONE);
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
