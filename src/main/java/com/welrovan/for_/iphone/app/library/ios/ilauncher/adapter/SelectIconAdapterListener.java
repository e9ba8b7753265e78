/*
 * Callback that receives the position of a tapped icon row.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

public interface SelectIconAdapterListener {
    void onClick(int newPosition);
}
