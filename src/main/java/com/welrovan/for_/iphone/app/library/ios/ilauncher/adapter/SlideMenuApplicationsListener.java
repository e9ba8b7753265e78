/*
 * Callback through which an application row reports the tapped item.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;

public interface SlideMenuApplicationsListener {
    void onClick(Item item);
}
