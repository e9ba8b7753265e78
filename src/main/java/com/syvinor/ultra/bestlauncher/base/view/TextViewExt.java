package com.syvinor.ultra.bestlauncher.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.syvinor.ultra.bestlauncher.base.dao.BaseTypeface;

/**
 * A TextView in the app's font: bold text (textStyle bold) gets the bold face, the rest the
 * regular one. Plain TextViews have to set it themselves.
 */
public class TextViewExt extends AppCompatTextView {

    public TextViewExt(Context context) {
        super(context);
        init();
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode() || BaseApplication.getInstance() == null) return;
        BaseTypeface baseTypeface = BaseApplication.getInstance().getBaseTypeface();
        Typeface typeface = getTypeface();
        setTypeface(typeface != null && typeface.isBold() ? baseTypeface.getBold() : baseTypeface.getRegular());
    }
}
