package com.welrovan.for_.iphone.app.library.ios.ilauncher.model;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;

/**
 * One row of the app-lock list: the app, whether it is locked, and the hint shown under its
 * label (empty for none).
 */
public class AppLockItem {
    private boolean status;
    private App app;
    private String msg;

    public AppLockItem(boolean status, App app, String msg) {
        this.status = status;
        this.app = app;
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public App getApp() {
        return app;
    }

    public String getMsg() {
        return msg;
    }
}
