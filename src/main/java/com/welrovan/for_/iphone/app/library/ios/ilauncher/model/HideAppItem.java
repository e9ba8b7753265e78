/*
 * Pairs a launcher Item with a visibility state from Definitions.ItemState; the state can be given
 * directly or rebuilt from a stored integer.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.model;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;

public class HideAppItem {
    private Item item;
    private Definitions.ItemState state;

    public HideAppItem(Item item, Definitions.ItemState state) {
        this.item = item;
        this.state = state;
    }
    /**
     * Maps an integer back to a state by comparing it with the Hidden and Visible ordinals; every
     * other value, including out-of-range ones such as -1, becomes Gone.
     */
    public HideAppItem(Item item, int number){
        this.item = item;
        if(number== Definitions.ItemState.Hidden.ordinal())
            this.state = Definitions.ItemState.Hidden;
        else if(number== Definitions.ItemState.Visible.ordinal())
            this.state = Definitions.ItemState.Visible;
        else
            this.state = Definitions.ItemState.Gone;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Definitions.ItemState getState() {
        return state;
    }

    public void setState(Definitions.ItemState state) {
        this.state = state;
    }
}
