/*
 * Binds 41 view fields of SlideMenu to views found by id under a source view, and nulls the same
 * 41 fields in unbind. Each lookup uses findRequiredViewAsType, which throws if the id is absent
 * or the view is not of the declared class, so the layout must supply every id listed here. The
 * fields are assigned one by one inside the constructor. If a lookup throws partway through, the
 * fields before it are already set and the rest stay unset.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SlideMenu_ViewBinding implements Unbinder {
    private SlideMenu target;

    @UiThread
    public SlideMenu_ViewBinding(SlideMenu target) {
        // The one-argument form uses the SlideMenu itself as the root in which every id is
        // searched.
        this(target, target);
    }

    @UiThread
    public SlideMenu_ViewBinding(SlideMenu target, View source) {
        // target is kept so that unbind clears this same instance, and a null target marks the
        // binding as already cleared.
        this.target = target;

        // Top bar and content area: the rlActionbar row, the llContent layout and the
        // NestedScrollView svContent.
        target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_rlActionbar, "field 'rlActionbar'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_content, "field 'llContent'", LinearLayout.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_svContent, "field 'svContent'", NestedScrollView.class);
        // Search bar controls: etSearch is an AppCompatEditText that takes text input, and
        // ivSearch and ivGoogle are ImageViews beside it.
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_actionbar_ivSearch, "field 'ivSearch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_actionbar_etSearch, "field 'etSearch'", AppCompatEditText.class);
        target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_actionbar_ivGoogle, "field 'ivGoogle'", ImageView.class);
        // Applications section: container, title row, TextViewExt title, the ImageView
        // applicationsIvExt, and a RecyclerView.
        target.applicationsLl = Utils.findRequiredViewAsType(source, R.id.view_slide_applications, "field 'applicationsLl'", LinearLayout.class);
        target.applicationsRlTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_title, "field 'applicationsRlTitle'", RelativeLayout.class);
        target.applicationsTvTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_title_tv, "field 'applicationsTvTitle'", TextViewExt.class);
        target.applicationsIvExt = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_title_ivExt, "field 'applicationsIvExt'", ImageView.class);
        target.rcApplications = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_rc, "field 'rcApplications'", RecyclerView.class);
        // Request-default row: btRequestDefault is a TextViewExt, not a Button, so any click
        // handling for it sits on a text view.
        target.rlRequestDefault = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_rlDefault, "field 'rlRequestDefault'", RelativeLayout.class);
        target.tvRequestDefault = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_default_tv, "field 'tvRequestDefault'", TextViewExt.class);
        target.btRequestDefault = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_default_bt, "field 'btRequestDefault'", TextViewExt.class);
        // Two permission cards, contacts and weather, each a LinearLayout with its own ImageView
        // close control.
        target.permissionContactsLl = Utils.findRequiredViewAsType(source, R.id.view_slide_permission, "field 'permissionContactsLl'", LinearLayout.class);
        target.ivPermissionContactsClose = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_permission_ivClose, "field 'ivPermissionContactsClose'", ImageView.class);
        target.permissionWeather = Utils.findRequiredViewAsType(source, R.id.view_slide_permission_weather, "field 'permissionWeather'", LinearLayout.class);
        target.permissionWeatherIvClose = Utils.findRequiredViewAsType(source, R.id.view_slide_permission_weather_ivClose, "field 'permissionWeatherIvClose'", ImageView.class);
        // The contacts section has the same shape as the applications section: container, title
        // row, title text, ImageView contactsIvExt and RecyclerView.
        target.contactsLl = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_contacts, "field 'contactsLl'", LinearLayout.class);
        target.contactsRlTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_contacts_title, "field 'contactsRlTitle'", RelativeLayout.class);
        target.contactsTvTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_contacts_title_tv, "field 'contactsTvTitle'", TextViewExt.class);
        target.contactsIvExt = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_contacts_title_ivExt, "field 'contactsIvExt'", ImageView.class);
        target.rcContacts = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_contacts_rc, "field 'rcContacts'", RecyclerView.class);
        // llExt holds three entries, web, store and map, each a RelativeLayout paired with an
        // ImageView.
        target.llExt = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext, "field 'llExt'", LinearLayout.class);
        target.rlWeb = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_rlWeb, "field 'rlWeb'", RelativeLayout.class);
        target.ivWeb = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_web_iv, "field 'ivWeb'", ImageView.class);
        target.rlStore = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_rlStore, "field 'rlStore'", RelativeLayout.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_store_iv, "field 'ivStore'", ImageView.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_rlMap, "field 'rlMap'", RelativeLayout.class);
        target.ivMap = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_map_iv, "field 'ivMap'", ImageView.class);
        // This ivClose belongs to the app lock row and is a different view from the two close
        // images bound for the permission cards.
        target.rlAppLock = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_rlAppLock, "field 'rlAppLock'", RelativeLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_app_lock_ivClose, "field 'ivClose'", ImageView.class);
        // tvEdit is a single TextViewExt bound directly from the view_slide_menu_tvEdit id.
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_tvEdit, "field 'tvEdit'", TextViewExt.class);
        // Weather block: container and status image, followed by four TextViewExt labels for
        // location, status, current temperature and feels-like.
        target.llWeather = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_weather, "field 'llWeather'", LinearLayout.class);
        target.weatherIvStatus = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_ivStatus, "field 'weatherIvStatus'", ImageView.class);
        target.weatherTvLocation = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvLocation, "field 'weatherTvLocation'", TextViewExt.class);
        target.weatherTvStatus = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvStatus, "field 'weatherTvStatus'", TextViewExt.class);
        target.weatherTempTvCurrent = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvTemp, "field 'weatherTempTvCurrent'", TextViewExt.class);
        target.weatherTvFeelsLike = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvFeelsLike, "field 'weatherTvFeelsLike'", TextViewExt.class);
        // Source label and settings icon of the weather block. If either id is missing, the
        // constructor throws here with every earlier field already assigned.
        target.tvWeatherSource = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_weather_api_source_tv, "field 'tvWeatherSource'", TextViewExt.class);
        target.weatherIvSettings = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_title_ivSettings, "field 'weatherIvSettings'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local before the field is nulled, so a repeated unbind
        // throws instead of clearing twice.
        SlideMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here in the same order, and a field added
        // to the constructor needs a matching line in this list.
        target.rlActionbar = null;
        target.llContent = null;
        target.svContent = null;
        target.ivSearch = null;
        target.etSearch = null;
        target.ivGoogle = null;
        target.applicationsLl = null;
        target.applicationsRlTitle = null;
        target.applicationsTvTitle = null;
        target.applicationsIvExt = null;
        target.rcApplications = null;
        target.rlRequestDefault = null;
        target.tvRequestDefault = null;
        target.btRequestDefault = null;
        target.permissionContactsLl = null;
        target.ivPermissionContactsClose = null;
        target.permissionWeather = null;
        target.permissionWeatherIvClose = null;
        // From here the contacts, search-extension and app lock views are released, so SlideMenu
        // code that dereferences them after unbind gets a NullPointerException.
        target.contactsLl = null;
        target.contactsRlTitle = null;
        target.contactsTvTitle = null;
        target.contactsIvExt = null;
        target.rcContacts = null;
        target.llExt = null;
        target.rlWeb = null;
        target.ivWeb = null;
        target.rlStore = null;
        target.ivStore = null;
        target.rlMap = null;
        target.ivMap = null;
        target.rlAppLock = null;
        target.ivClose = null;
        target.tvEdit = null;
        // The weather views are cleared last, mirroring the order of the constructor.
        target.llWeather = null;
        target.weatherIvStatus = null;
        target.weatherTvLocation = null;
        target.weatherTvStatus = null;
        target.weatherTempTvCurrent = null;
        target.weatherTvFeelsLike = null;
        target.tvWeatherSource = null;
        target.weatherIvSettings = null;
    }
}
