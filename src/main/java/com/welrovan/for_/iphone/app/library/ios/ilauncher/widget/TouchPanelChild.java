/*
 * A RelativeLayout tile that inflates an icon-and-title layout into itself and fills it according
 * to its own view id. Every constructor ends in init, which inflates and attaches the layout,
 * binds ivIcon and tvTitle, then maps one of six known ids to a drawable and a string resource.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class TouchPanelChild extends RelativeLayout {

    /**
     * Set by ButterKnife.bind in init; null until that call returns.
     */
    @BindView(R.id.touch_panel_child_ivIcon)
    ImageView ivIcon;
    @BindView(R.id.touch_panel_child_tvTitle)
    TextViewExt tvTitle;

    public TouchPanelChild(@NonNull Context context) {
        super(context);
        init();
    }

    public TouchPanelChild(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchPanelChild(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super in every constructor, so getId() returns what the View constructor set: the
     * android:id attribute when inflated from XML, or no id in the one-argument constructor, which
     * falls to the default branch.
     */
    private void init() {
        // Inflating with a null root drops the layout root's own layout params, so explicit
        // wrap-content params are supplied when adding it.
        View view = inflate(getContext(), R.layout.touch_panel_child, null);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Must follow inflation and precede the switch, since ivIcon and tvTitle are null until
        // bound.
        ButterKnife.bind(this, view);
        switch (getId()) {
            case R.id.touch_panel_notification:
                ivIcon.setImageResource(R.drawable.touch_child_notification);
                tvTitle.setText(getContext().getString(R.string.touch_panel_notification));
                break;
            case R.id.touch_panel_recent:
                ivIcon.setImageResource(R.drawable.touch_child_recent);
                tvTitle.setText(getContext().getString(R.string.touch_panel_recent));
                break;
            case R.id.touch_panel_control_center:
                ivIcon.setImageResource(R.drawable.touch_child_control_center);
                tvTitle.setText(getContext().getString(R.string.touch_panel_control_center));
                break;
            case R.id.touch_panel_home:
                ivIcon.setImageResource(R.drawable.touch_child_home);
                tvTitle.setText(getContext().getString(R.string.touch_panel_home));
                break;
            case R.id.touch_panel_settings:
                ivIcon.setImageResource(R.drawable.touch_child_settings);
                tvTitle.setText(getContext().getString(R.string.touch_panel_settings));
                break;
            case R.id.touch_panel_favorite:
                ivIcon.setImageResource(R.drawable.touch_child_favorite);
                tvTitle.setText(getContext().getString(R.string.touch_panel_favorite));
                break;
            // Any other id, including no id at all, leaves the tile with no image and empty text.
            default:
                ivIcon.setImageDrawable(null);
                tvTitle.setText("");
                break;
        }
    }
}
