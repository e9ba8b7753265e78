package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.adapter;

/**
 * Popup row callbacks: three fixed actions and one for started shortcuts.
 */
public interface AdapterPopupExtListener {
    void onClickEdit();

    void onClickInfo();

    void onClickUninstall();

    void onClickMore();
}
