/*
 * Holds a string action plus an optional int or boolean payload as a mutable event object. Callers
 * pick a constructor by payload type and read the values back through the getters.
 */
package com.syvinor.ultra.bestlauncher.base.utils;

public class EventBusEventItem {

    /**
     * These are predefined action strings, but the action field accepts any string, so the set is
     * a convention and is not enforced.
     */
    public static final String ACTION_SHOW_TOUCH_BUTTON = "action_show_touch_button";
    public static final String ACTION_SHOW_TOUCH_PANEL = "action_show_touch_panel";
    public static final String ACTION_HIDE_TOUCH_PANEL = "action_hide_touch_panel";
    public static final String ACTION_RESUME_TOUCH_PANEL = "action_resume_touch_panel";
    public static final String ACTION_HIDE_TOUCH_BUTTON = "action_hide_touch_button";
    public static final String ACTION_HIDE_TOUCH_BUTTON_DELAY = "action_hide_touch_button_delay";
    public static final String ACTION_LONG_PRESS_TOUCH_BUTTON = "action_long_press_touch_button";
    public static final String ACTION_TICK_TOK = "action_tik_tok";
    public static final String ACTION_VISIBLE_OR_GONE_CC_EXT = "action_visible_or_gone_ccext";

    /**
     * Each constructor sets the action and at most one payload, so the other payload keeps its
     * default of 0 or false. A reader cannot tell an unset payload from a real 0 or false.
     */
    private String action = "";
    private int intValue = 0;
    private boolean booleanValue = false;

    public EventBusEventItem(String action) {
        this.action = action;
    }

    public EventBusEventItem(String action, int intValue) {
        this.action = action;
        this.intValue = intValue;
    }

    public EventBusEventItem(String action, boolean booleanValue) {
        this.action = action;
        this.booleanValue = booleanValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }
}
