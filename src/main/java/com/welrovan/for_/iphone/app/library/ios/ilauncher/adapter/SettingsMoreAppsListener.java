/*
 * Callback that receives the BaseConfig.more_apps entry that was tapped.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;

public interface SettingsMoreAppsListener {
    void onClick(BaseConfig.more_apps moreApps);
}
