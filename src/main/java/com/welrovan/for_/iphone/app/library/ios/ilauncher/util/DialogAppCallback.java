/*
 * Declares the two callbacks a dialog reports to: confirm and cancel.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

public interface DialogAppCallback{

    public  void okDialog();
    public void cancelDialog();


}
