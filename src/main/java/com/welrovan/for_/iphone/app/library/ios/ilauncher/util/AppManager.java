package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.AppChangeListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.BaseIconProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The installed apps that have a launcher entry, one App per entry. The list is read from the
 * PackageManager on first use and again whenever a package is added, removed or changed; each
 * reload makes a new list, so a list already handed out never changes under its reader.
 * A listener that returns true is done and is dropped.
 */
public class AppManager {

    private static AppManager instance;

    private Context context;
    private volatile List<App> apps;

    private List<AppChangeListener<App>> changeListeners = new ArrayList<>();

    /**
     * One instance per running application.
     */
    public static synchronized AppManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppManager(context.getApplicationContext());
        }
        return instance;
    }

    private AppManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPackageChanged(intent);
            }
        }, filter);
    }

    public List<App> getApps() {
        if (apps == null) {
            init(false);
        }
        return apps;
    }

    /**
     * The first launcher entry of the package, or null when it has none.
     */
    public App findApp(String packageName) {
        for (App app : getApps()) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Reads the list again from the PackageManager.
     */
    public void init(boolean notify) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<App> list = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            list.add(new App(packageManager, info));
        }
        if (AppSettings.get().isSortApplications()) {
            Collections.sort(list, new Comparator<App>() {
                @Override
                public int compare(App a1, App a2) {
                    return a1.getLabel().compareToIgnoreCase(a2.getLabel());
                }
            });
        }
        apps = list;
    }

    /**
     * An update of an installed package (EXTRA_REPLACING) is neither an addition nor a removal.
     */
    private void onPackageChanged(Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        init(false);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
            for (Iterator<AppChangeListener<App>> it = changeListeners.iterator(); it.hasNext(); ) {
                if (it.next().onAppRemoved(packageName)) it.remove();
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !replacing) {
            for (App app : apps) {
                if (app.getPackageName().equals(packageName)) {
                    for (Iterator<AppChangeListener<App>> it = changeListeners.iterator(); it.hasNext(); ) {
                        if (it.next().onAppAdded(app)) it.remove();
                    }
                }
            }
        }
    }

    public void addChangeListener(AppChangeListener<App> listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(AppChangeListener<App> listener) {
        changeListeners.remove(listener);
    }

    /**
     * One launcher entry. The icon is read from the PackageManager when first asked for.
     */
    public static class App implements com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App {
        private PackageManager packageManager;
        private ResolveInfo info;
        private String label;
        private BaseIconProvider iconProvider;

        App(PackageManager packageManager, ResolveInfo info) {
            this.packageManager = packageManager;
            this.info = info;
            this.label = info.loadLabel(packageManager).toString();
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public String getPackageName() {
            return info.activityInfo.packageName;
        }

        @Override
        public String getClassName() {
            return info.activityInfo.name;
        }

        /**
         * The launch intent of the entry as a URI string.
         */
        @Override
        public String getShortcutUrl() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(getPackageName(), getClassName());
            return intent.toUri(0);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends BaseIconProvider> T getIconProvider() {
            if (iconProvider == null) {
                iconProvider = new BaseIconProvider(info.loadIcon(packageManager));
            }
            return (T) iconProvider;
        }
    }
}
