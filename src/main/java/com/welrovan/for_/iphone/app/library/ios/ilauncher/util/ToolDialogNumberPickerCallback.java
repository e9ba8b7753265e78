package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

/**
 * Receives the number picked in Tool.dialogNumberPicker.
 */
public interface ToolDialogNumberPickerCallback {
    void onSelect(int value);
}
