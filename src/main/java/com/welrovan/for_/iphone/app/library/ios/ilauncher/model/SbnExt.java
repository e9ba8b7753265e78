/*
 * Groups the status bar notifications of one package with a selection flag and a post time; each
 * constructor sets at most one of these optional values and leaves the other at its default.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.model;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public class SbnExt {

    /**
     * Every constructor replaces this default with the caller's own list object, so later changes
     * the caller makes to that list show up here.
     */
    private ArrayList<StatusBarNotification> list = new ArrayList<>();
    private String packageName = "";
    private boolean isSelected = false;
    /**
     * Stays 0 unless the post-time constructor or setPostTime sets it.
     */
    private long postTime =0;

    public SbnExt(ArrayList<StatusBarNotification> list, String packageName) {
        this.list = list;
        this.packageName = packageName;
    }

    public SbnExt(ArrayList<StatusBarNotification> list, String packageName, long postTime) {
        this.list = list;
        this.packageName = packageName;
        this.postTime = postTime;
    }

    /**
     * Leaves postTime at 0, just as the post-time constructor leaves isSelected false.
     */
    public SbnExt(ArrayList<StatusBarNotification> list, String packageName, boolean isSelected) {
        this.list = list;
        this.packageName = packageName;
        this.isSelected = isSelected;
    }



    public ArrayList<StatusBarNotification> getList() {
        return list;
    }

    public void setList(ArrayList<StatusBarNotification> list) {
        this.list = list;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
