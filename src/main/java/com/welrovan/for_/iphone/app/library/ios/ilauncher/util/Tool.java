package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;

/**
 * App-side helpers: launching an installed app, the number picker dialog of the settings screens
 * and dp conversion.
 */
public class Tool {

    /**
     * Goes through the home screen's launch, so the app lock and the recent list apply.
     */
    public static void startApp(Context context, App app) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.getPackageName(), app.getClassName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Tool.startApp(context, intent);
    }

    /**
     * Opens at current (the picker keeps it within min..max); OK reports the picked value, cancel reports nothing.
     */
    public static void dialogNumberPicker(Context context, String title, int min, int max, int current,
                                          final ToolDialogNumberPickerCallback callback) {
        final NumberPicker numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(current);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(numberPicker)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        numberPicker.clearFocus();
                        callback.onSelect(numberPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static int dp2px(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
