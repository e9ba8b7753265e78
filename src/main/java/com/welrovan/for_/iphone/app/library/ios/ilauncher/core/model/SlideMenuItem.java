package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model;

/**
 * One section of the Today view as stored in the asset database. status 1 means the section is
 * shown and 0 that it waits in the "more" list; position is its place in its list.
 */
public class SlideMenuItem {
    private int id;
    private String name;
    private int position;
    private int status;

    public SlideMenuItem(int id, String name, int position, int status) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
