package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model;

/**
 * One tile of the control center as stored in the asset database. status 1 means the tile is in
 * use and 0 that it waits in the "more" list; position is its place in its list.
 */
public class ControlCenterItem {
    private int id;
    private int position;
    private int status;
    private String name;

    public ControlCenterItem(int id, int position, int status, String name) {
        this.id = id;
        this.position = position;
        this.status = status;
        this.name = name;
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
