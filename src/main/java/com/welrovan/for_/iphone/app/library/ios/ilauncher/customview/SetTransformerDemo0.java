/*
 * A RelativeLayout whose only content is the view_settings_transformer_demo0 layout, stretched to
 * fill it. All three standard view constructors run the same inflation, so the view can be built
 * from code or from XML.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SetTransformerDemo0 extends RelativeLayout {
    public SetTransformerDemo0(Context context) {
        super(context);
        initView();
    }

    public SetTransformerDemo0(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetTransformerDemo0(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The layout is inflated with a null root, so its own root layout params are dropped and
     * replaced by the MATCH_PARENT params below.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.view_settings_transformer_demo0, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
