/*
 * A RelativeLayout filled by the view_settings_transformer_demo1 layout, inflated the same way
 * from each of the three standard constructors. After inflation, ButterKnife.bind is run against
 * the inflated tree.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SetTransformerDemo1 extends RelativeLayout {
    public SetTransformerDemo1(Context context) {
        super(context);
        initView();
    }

    public SetTransformerDemo1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetTransformerDemo1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_settings_transformer_demo1, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding must follow addView, because ButterKnife looks views up inside the tree that was
        // just inflated.
        ButterKnife.bind(this, view);
    }
}
