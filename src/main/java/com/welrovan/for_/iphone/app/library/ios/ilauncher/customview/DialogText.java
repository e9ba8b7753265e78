/*
 * A dialog body that inflates its own layout, binds five text views and forwards taps on yes, no
 * and, only when built with style 3, disable to a DialogTextListener. The listener can be set at
 * any time after construction. setContent fills the title and message. On each window focus change
 * the view reapplies immersive system UI flags if the desktop fullscreen setting is on.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class DialogText extends RelativeLayout {
    @BindView(R.id.dialog_text_tvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.dialog_text_tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.dialog_text_tvYes)
    TextViewExt tvYes;
    @BindView(R.id.dialog_text_tvNo)
    TextViewExt tvNo;
    @BindView(R.id.dialog_text_tvDisable)
    TextViewExt tvDisable;

    private DialogTextListener dialogTextListener;

    /**
     * Only the (Context, int) constructor changes this, so instances built from XML keep 2, which
     * hides the disable button.
     */
    private int style = 2;

    public DialogText(Context context, int style) {
        super(context);
        // Must be assigned before initView runs, because initView reads style only once to decide
        // whether disable is shown and wired.
        this.style = style;
        initView();
    }

    public DialogText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with no root and then added with match-parent params, so it fills
        // this view whatever the layout's own root sizes say.
        View view = inflate(getContext(), R.layout.dialog_text, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);
        tvYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may still be null here, and taps made before setDialogTextListener
                // are simply dropped.
                if (dialogTextListener != null)
                    dialogTextListener.onClickYes();
            }
        });
        tvNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogTextListener != null)
                    dialogTextListener.onClickNo();
            }
        });

        // For example, new DialogText(ctx, 3) shows disable with a click handler, while the
        // default 2 makes it GONE with no handler.
        if (style == 3) {
            tvDisable.setVisibility(View.VISIBLE);
            tvDisable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogTextListener != null)
                        dialogTextListener.onClickDisable();
                }
            });
        } else {
            tvDisable.setVisibility(View.GONE);
        }
    }

    public void setDialogTextListener(DialogTextListener dialogTextListener) {
        this.dialogTextListener = dialogTextListener;
    }

    public void setContent(String title, String msg) {
        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Any exception from reading settings or setting flags is swallowed, so a focus change can
        // never crash the dialog.
        try {
            if (AppSettings.get().isDesktopFullscreen())
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception ignored) {

        }
    }
}
