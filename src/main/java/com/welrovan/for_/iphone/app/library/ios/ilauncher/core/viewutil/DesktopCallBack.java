package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil;

import android.view.View;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.RevertibleAction;

/**
 * What an item view needs from the container it sits in (a desktop or the dock). x and y of
 * addItemToPoint are touch positions in px, those of addItemToCell are cells.
 */
public interface DesktopCallBack extends RevertibleAction {

    boolean addItemToPoint(Item item, int x, int y);

    boolean addItemToPage(Item item, int page);

    boolean addItemToCell(Item item, int x, int y);

    void removeItem(View view);

    void resetPivot();
}
