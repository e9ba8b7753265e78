/*
 * Single-method contract for anything that supplies a text label.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

public interface LabelProvider {

    String getLabel();
}
