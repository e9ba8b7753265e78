package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.DialogListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.SettingsManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.BaseDatabaseHelper;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DatabaseHelper;

/**
 * Entry point of the home-screen engine to the app's settings, installed apps, item database and
 * dialogs. It exists once setAppSettings has run; before that get() and appSettings() are null.
 */
public class Setup {

    private static Setup setup;

    private SettingsManager appSettings;
    private BaseDatabaseHelper dataManager;
    private EventHandler eventHandler = new EventHandler();

    private Setup(SettingsManager appSettings) {
        this.appSettings = appSettings;
    }

    public static Setup get() {
        return setup;
    }

    public static void setAppSettings(SettingsManager appSettings) {
        setup = new Setup(appSettings);
    }

    public static SettingsManager appSettings() {
        return setup == null ? null : setup.appSettings;
    }

    public static AppManager appLoader() {
        return AppManager.getInstance(BaseApplication.getInstance());
    }

    /**
     * The item database, opened on first use. It is the app's DatabaseHelper, so the home screen
     * can share it as MainActivity.db.
     */
    public static synchronized BaseDatabaseHelper dataManager() {
        if (setup.dataManager == null) {
            setup.dataManager = new DatabaseHelper(BaseApplication.getInstance());
        }
        return setup.dataManager;
    }

    public static EventHandler eventHandler() {
        return setup.eventHandler;
    }

    public static class EventHandler {

        /**
         * Asks for a new label, starting from the item's own. OK passes the text to the listener;
         * cancel leaves everything as it was.
         */
        public void showEditDialog(Context context, Item item, final DialogListener.OnEditDialogListener listener) {
            final EditText editText = new EditText(context);
            editText.setSingleLine();
            editText.setText(item.getLabel());
            editText.setSelection(editText.getText().length());
            new AlertDialog.Builder(context)
                    .setTitle(R.string.home_search_popup_edit)
                    .setView(editText)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onRename(editText.getText().toString());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
