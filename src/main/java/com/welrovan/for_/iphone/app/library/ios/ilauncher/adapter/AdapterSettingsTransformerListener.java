/*
 * Callback through which the transformer settings list hands over the page transformer of a tapped
 * row.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.SmoothViewPager;

public interface AdapterSettingsTransformerListener {
    void onClick(SmoothViewPager.PageTransformer transformer);
}
