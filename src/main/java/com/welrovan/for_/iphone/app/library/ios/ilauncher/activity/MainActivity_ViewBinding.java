/*
 * Wires every view field of MainActivity to its layout id under a given root view, and releases
 * them all in unbind. The constructor that takes only the activity roots the lookup at the
 * window's decor view, so the activity's content must be inflated before it runs. Each lookup uses
 * findRequiredViewAsType or findRequiredView, which throw if the id is absent or, in the typed
 * form, if the view has a different class; the quoted field name identifies the failing binding.
 * After unbind, the binding cannot be used again.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.SlideMenu;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.StatusBar;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.viewutil.DrawerLayoutExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.widget.ThumbnailShortcut;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the bindings are live; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's hierarchy
    // are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Stored first so that unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Loading views: a container and its text, where the text is cast to the project's
    // TextViewExt, so the layout must declare that class for this id.
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.activity_home_loading, "field 'llLoading'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.activity_home_loading_tv, "field 'tvLoading'", TextViewExt.class);
    // Search screen: the scroll view, its inner container, and the action bar's image, edit text
    // and cancel text.
    target.svSearchAll = Utils.findRequiredViewAsType(source, R.id.activity_home_search, "field 'svSearchAll'", NestedScrollView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ll, "field 'searchLl'", LinearLayout.class);
    target.ivSearchGoogle = Utils.findRequiredViewAsType(source, R.id.activity_home_search_actionbar_tvGoogle, "field 'ivSearchGoogle'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.activity_home_search_actionbar_et, "field 'etSearch'", AppCompatEditText.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.activity_home_actionbar_tvCancel, "field 'tvSearchCancel'", TextViewExt.class);
    // Applications results: a recycler view, the section container, its title, and an image/text
    // pair from the ivExt and tvExt ids.
    target.rcApplications = Utils.findRequiredViewAsType(source, R.id.activity_home_search_rc, "field 'rcApplications'", RecyclerView.class);
    target.rlApplications = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications, "field 'rlApplications'", RelativeLayout.class);
    target.applicationsTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications_tvTitle, "field 'applicationsTvTitle'", TextViewExt.class);
    target.applicationsIvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications_ivExt, "field 'applicationsIvExt'", ImageView.class);
    target.applicationsTvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications_tvExt, "field 'applicationsTvExt'", TextViewExt.class);
    // Contacts results mirror the applications group with their own recycler view, container, ext
    // pair and title, followed by a permission row with a close image and a text.
    target.rcContacts = Utils.findRequiredViewAsType(source, R.id.activity_home_search_rcContacts, "field 'rcContacts'", RecyclerView.class);
    target.rlContacts = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts, "field 'rlContacts'", RelativeLayout.class);
    target.contactsIvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts_ivExt, "field 'contactsIvExt'", ImageView.class);
    target.contactsTvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts_tvExt, "field 'contactsTvExt'", TextViewExt.class);
    target.contactsTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts_tvTitle, "field 'contactsTvTitle'", TextViewExt.class);
    target.llPermissionContact = Utils.findRequiredViewAsType(source, R.id.activity_home_search_permission_contact, "field 'llPermissionContact'", LinearLayout.class);
    target.ivClosePermissionContacts = Utils.findRequiredViewAsType(source, R.id.activity_home_search_permission_contact_ivClose, "field 'ivClosePermissionContacts'", ImageView.class);
    target.tvPermissionContact = Utils.findRequiredViewAsType(source, R.id.activity_home_search_permission_contact_tv, "field 'tvPermissionContact'", TextViewExt.class);
    // The extra search row holds three entries (web, store, map), each a RelativeLayout with an
    // image and a text; the map entry's ids use "map" while its fields say "Maps".
    target.llSearchExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_llExt, "field 'llSearchExt'", LinearLayout.class);
    target.rlSearchExtWeb = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_web, "field 'rlSearchExtWeb'", RelativeLayout.class);
    target.searchExtWebiv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_web_iv, "field 'searchExtWebiv'", ImageView.class);
    target.searchExtWebtv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_web_tv, "field 'searchExtWebtv'", TextViewExt.class);
    target.rlSearchExtStore = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_store, "field 'rlSearchExtStore'", RelativeLayout.class);
    target.searchExtStoreiv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_store_iv, "field 'searchExtStoreiv'", ImageView.class);
    target.searchExtStoretv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_store_tv, "field 'searchExtStoretv'", TextViewExt.class);
    target.rlSearchExtMaps = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_map, "field 'rlSearchExtMaps'", RelativeLayout.class);
    target.searchExtMapiv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_map_iv, "field 'searchExtMapiv'", ImageView.class);
    target.searchExtMaptv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_map_tv, "field 'searchExtMaptv'", TextViewExt.class);
    // The two lines use the untyped findRequiredView, so any View class in the layout satisfies
    // these ids.
    target.searchExtLine0 = Utils.findRequiredView(source, R.id.activity_home_search_ext_line0, "field 'searchExtLine0'");
    target.searchExtLine1 = Utils.findRequiredView(source, R.id.activity_home_search_ext_line1, "field 'searchExtLine1'");
    // The ivSwipeIcSearch and rlHelpSwipe ids lack the activity_home prefix used elsewhere, so the
    // layout must keep exactly these names.
    target.ivSwipeIcSearch = Utils.findRequiredViewAsType(source, R.id.ivSwipeIcSearch, "field 'ivSwipeIcSearch'", ImageView.class);
    target.rlHelpSwipe = Utils.findRequiredViewAsType(source, R.id.rlHelpSwipe, "field 'rlHelpSwipe'", RelativeLayout.class);
    // Swipe help centre: a ConstraintLayout with an image and a text, followed by the home bar
    // container.
    target.clHelpCenter = Utils.findRequiredViewAsType(source, R.id.activity_home_rlSwipe_llCenter, "field 'clHelpCenter'", ConstraintLayout.class);
    target.ivHelpCenter = Utils.findRequiredViewAsType(source, R.id.activity_home_swipe_help_ivCenter, "field 'ivHelpCenter'", ImageView.class);
    target.tvHelpCenter = Utils.findRequiredViewAsType(source, R.id.activity_home_swipe_help_tvCenter, "field 'tvHelpCenter'", TextViewExt.class);
    target.llHomeBar = Utils.findRequiredViewAsType(source, R.id.activity_home_rlSwipe_llHomeBar, "field 'llHomeBar'", LinearLayout.class);
    // The status bar, slide menu and drawer layout are the project's own view classes; the cast
    // requires the layout to use these classes, or binding throws.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", StatusBar.class);
    target.slideMenu = Utils.findRequiredViewAsType(source, R.id.activity_home_slideMenu, "field 'slideMenu'", SlideMenu.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_drawerLayout, "field 'drawerLayout'", DrawerLayoutExt.class);
    // Default-request panel: the container, the message text, the OK text and the close image.
    target.rlRequestDefault = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default, "field 'rlRequestDefault'", RelativeLayout.class);
    target.tvRequestDefaultMsg = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default_tvMsg, "field 'tvRequestDefaultMsg'", TextViewExt.class);
    target.tvRequestDefaultOk = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default_tvOk, "field 'tvRequestDefaultOk'", TextViewExt.class);
    target.ivCloseDefault = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default_ivClose, "field 'ivCloseDefault'", ImageView.class);
    // The thumbnail shortcut is a project widget class and is bound last.
    target.thumbnailShortcut = Utils.findRequiredViewAsType(source, R.id.activity_home_thumbnail, "field 'thumbnailShortcut'", ThumbnailShortcut.class);
  }

  /**
   * Clears the same set of fields the constructor assigned, so adding a binding needs a matching
   * line in both places.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reading target and then nulling it makes unbind one-shot; a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null, so any code that touches them must run
    // before unbind.
    target.llLoading = null;
    target.tvLoading = null;
    target.svSearchAll = null;
    target.searchLl = null;
    target.ivSearchGoogle = null;
    target.etSearch = null;
    target.tvSearchCancel = null;
    target.rcApplications = null;
    target.rlApplications = null;
    target.applicationsTvTitle = null;
    target.applicationsIvExt = null;
    target.applicationsTvExt = null;
    target.rcContacts = null;
    target.rlContacts = null;
    target.contactsIvExt = null;
    target.contactsTvExt = null;
    target.contactsTvTitle = null;
    target.llPermissionContact = null;
    target.ivClosePermissionContacts = null;
    target.tvPermissionContact = null;
    target.llSearchExt = null;
    target.rlSearchExtWeb = null;
    target.searchExtWebiv = null;
    target.searchExtWebtv = null;
    target.rlSearchExtStore = null;
    target.searchExtStoreiv = null;
    target.searchExtStoretv = null;
    target.rlSearchExtMaps = null;
    target.searchExtMapiv = null;
    target.searchExtMaptv = null;
    target.searchExtLine0 = null;
    target.searchExtLine1 = null;
    target.ivSwipeIcSearch = null;
    target.rlHelpSwipe = null;
    target.clHelpCenter = null;
    target.ivHelpCenter = null;
    target.tvHelpCenter = null;
    target.llHomeBar = null;
    target.statusBar = null;
    target.slideMenu = null;
    target.drawerLayout = null;
    target.rlRequestDefault = null;
    target.tvRequestDefaultMsg = null;
    target.tvRequestDefaultOk = null;
    target.ivCloseDefault = null;
    target.thumbnailShortcut = null;
  }
}
