/*
 * Holds the app's configuration as nested objects whose field names act as the JSON keys when read
 * with Gson. Each object is created with default values, so every section getter returns an object
 * before any data is loaded. Beyond plain getters, initMoreApps drops entries for apps already
 * installed and starts asynchronous Glide icon loads. thumnail_config maps between positions in a
 * content list and a longer list with extra slots inserted at a start index and then at a fixed
 * interval.
 */
package com.syvinor.ultra.bestlauncher.base.dao;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.annotations.SerializedName;
import com.syvinor.ultra.bestlauncher.base.R;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseConfig {
    private Update update = new Update();
    private key key = new key();
    private config_ads config_ads = new config_ads();
    private ads_network_new ads_network_new = new ads_network_new();
    private thumnail_config thumnail_config = new thumnail_config();
    private native_launcher native_launcher = new native_launcher();
    private referer_link referer_link = new referer_link();
    /**
     * getMore_apps and getAds_popup return these same list objects, so removals made by
     * initMoreApps are seen by every holder of a reference.
     */
    private ArrayList<more_apps> more_apps = new ArrayList<>();
    private ArrayList<ads_popup> ads_popup = new ArrayList<>();
    private themes themes = new themes();

    public referer_link getReferer_link() {
        return referer_link;
    }

    public themes getThemes() {
        return themes;
    }

    /**
     * Each call re-checks installation against the given Context, so calling it again after more
     * installs shrinks the lists further; entries already removed are not restored.
     */
    public void initMoreApps(Context context) {
        try {
            int index = 0;
            // The index advances only when nothing was removed, because remove shifts the next
            // entry into the current slot; with [A, B, C] where A and B are installed, the index
            // stays at 0 while A and then B are removed, then C is checked at 0 and kept.
            while (index < more_apps.size()) {
                if (BaseUtils.isInstalled(context, more_apps.get(index).getPackagename())) more_apps.remove(index);
                else index++;
            }
            index = 0;
            while (index < ads_popup.size()) {
                if (BaseUtils.isInstalled(context, ads_popup.get(index).getPackage_name())) ads_popup.remove(index);
                else index++;
            }
        } catch (Exception e) {
            // An exception stops the scan, leaving earlier removals in place and later entries
            // unchecked; it is only logged.
            Log.e("error initMoreApps: " + e.getMessage());
        }
        try {
            // Only ads_popup icons are started here; more_apps entries load theirs through their
            // own initIconDrawable. An exception ends this loop and is ignored, so later entries
            // get no icon load.
            for (ads_popup popup : ads_popup) {
                popup.initIconDrawable(context);
            }
        } catch (Exception e) {
        }
    }

    public Update getUpdate() {
        return update;
    }

    public key getKey() {
        return key;
    }

    public config_ads getConfig_ads() {
        return config_ads;
    }

    public ads_network_new getAds_network_new() {
        return ads_network_new;
    }

    public native_launcher getNative_launcher() {
        return native_launcher;
    }

    public thumnail_config getThumnail_config() {
        return thumnail_config;
    }

    public ArrayList<more_apps> getMore_apps() {
        return more_apps;
    }

    public ArrayList<ads_popup> getAds_popup() {
        return ads_popup;
    }

    public class Update {
        int status = 0, offset_show = 0;
        String title = "", description = "", url_store = "", type = "", version = "", packagename = "";

        public int getStatus() {
            return status;
        }

        public int getOffset_show() {
            return offset_show;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl_store() {
            return url_store;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getPackagename() {
            return packagename;
        }
    }

    public class key {
        admob admob = new admob();
        facebook facebook = new facebook();

        public key.admob getAdmob() {
            return admob;
        }

        public key.facebook getFacebook() {
            return facebook;
        }

        public class admob {
            String appid = "YOUR_ADMOB_APP_ID";
            String banner = "YOUR_ADMOB_BANNER_UNIT_ID";
            String popup = "YOUR_ADMOB_POPUP_UNIT_ID";
            /**
             * native is a Java keyword, so the field is named nativeKey and mapped back to the
             * "native" key for Gson.
             */
            @SerializedName("native")
            String nativeKey = "YOUR_ADMOB_NATIVE_UNIT_ID";

            public String getAppid() {
                return appid;
            }

            public String getBanner() {
                return banner;
            }

            public String getPopup() {
                return popup;
            }

            public String getNativeKey() {
                return nativeKey;
            }
        }

        public class facebook {
            String banner = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
            private String banner_native = "YOUR_FACEBOOK_BANNER_NATIVE_PLACEMENT_ID";
            String popup = "YOUR_FACEBOOK_POPUP_PLACEMENT_ID";
            String thumbai = "YOUR_FACEBOOK_THUMBAI_PLACEMENT_ID";

            public String getPopup() {
                return popup;
            }


            public String getBanner() {
                return banner;
            }

            public String getThumbai() {
                return thumbai;
            }

            public String getBanner_native() {
                return banner_native;
            }
        }
    }

    /**
     * Each placement holds a selector string; all three default to the same value, and only banner
     * and popup can be changed after loading.
     */
    public class ads_network_new {
        String banner = "admob";
        String popup = "admob";
        String thumbai = "admob";

        public String getBanner() {
            return banner;
        }

        public String getPopup() {
            return popup;
        }

        public String getThumbai() {
            return thumbai;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setPopup(String popup) {
            this.popup = popup;
        }
    }

    public class config_ads {
        /**
         * Only time_start_show_popup and offset_time_show_popup have setters; the other values
         * keep whatever was set at creation or loading.
         */
        int time_start_show_popup = 200, offset_time_show_popup = 10800, time_hidden_to_click_banner = 0, time_hidden_to_click_popup = 0, time_start_show_popup_setting_launcher = 0, offset_time_show_popup_setting_launcher = 50;

        public int getOffset_time_show_popup() {
            return offset_time_show_popup;
        }

        public void setOffset_time_show_popup(int offset_time_show_popup) {
            this.offset_time_show_popup = offset_time_show_popup;
        }

        public int getTime_hidden_to_click_banner() {
            return time_hidden_to_click_banner;
        }

        public int getTime_hidden_to_click_popup() {
            return time_hidden_to_click_popup;
        }

        public int getTime_start_show_popup() {
            return time_start_show_popup;
        }

        public void setTime_start_show_popup(int time_start_show_popup) {
            this.time_start_show_popup = time_start_show_popup;
        }

        public int getTime_start_show_popup_setting_launcher() {
            return time_start_show_popup_setting_launcher;
        }

        public int getOffset_time_show_popup_setting_launcher() {
            return offset_time_show_popup_setting_launcher;
        }
    }

    public class native_launcher {
        private int search_screen = 1, home_screen = 1;

        public int getHome_screen() {
            return home_screen;
        }

        public int getSearch_screen() {
            return search_screen;
        }

        public void setHome_screen(int home_screen) {
            this.home_screen = home_screen;
        }

        public void setSearch_screen(int search_screen) {
            this.search_screen = search_screen;
        }
    }

    public class themes {
        private String priority = "ios";

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }
    }

    public class referer_link {
        private String touch = "com.hometouch.assistivetouch.homebutton";
        private String faq = "http://sdk.launcher.example/android/apps/fqa.php?code=16024";
        private String video_tutorial = "";

        public String getTouch() {
            return touch;
        }

        public String getFaq() {
            return faq;
        }

        public String getVideo_tutorial() {
            return video_tutorial;
        }
    }

    /**
     * Describes where extra slots go in a list of content items: the first at index start, then
     * one after every offset content items, so slots sit every offset + 1 positions. The getters
     * below turn a stored zero into a nonzero default, which keeps every division in getSizeList,
     * isAds and getRealPosition away from zero.
     */
    public class thumnail_config {
        int start_video_show_thumbai = 6, offset_video_to_show_thumbai = 6, random_show_thumbai_hdv = 0, random_show_thumbai_detail_hdv = 50, start_show_thumbai_detail_news = 4, offset_show_thumbai_detail_news = 10, random_show_popup_hdv = 20;
        int offset_show_thumbai_end_detail_news = 8;

        /**
         * Converts a count of content items into the length of the list with slots included. Below
         * the start value the count is unchanged; from there it adds one for the first slot and
         * one more per offset items past it. With start 6 and offset 6: 5 stays 5, 6 becomes 7, 12
         * becomes 14.
         */
        public int getSizeList(int position) {
            if (getStart_video_show_thumbai() == 0)
                position += 1 + (position + 1 - (getStart_video_show_thumbai() + 1)) / getOffset_video_to_show_thumbai();
            else if (position / getStart_video_show_thumbai() >= 1)
                position += 1 + (position + 1 - (getStart_video_show_thumbai() + 1)) / getOffset_video_to_show_thumbai();
            return position;
        }

        /**
         * True for the start index and every offset + 1 positions after it; with start 6 and
         * offset 6 that is 6, 13, 20 and so on.
         */
        public boolean isAds(int position) {
            return position - getStart_video_show_thumbai() >= 0 && (position - getStart_video_show_thumbai()) % (1 + getOffset_video_to_show_thumbai()) == 0;
        }

        /**
         * Maps a non-slot position in the combined list back to its content index by subtracting
         * the slots before it. With start 6 and offset 6: 5 stays 5, 7 becomes 6, 12 becomes 11,
         * 14 becomes 12.
         */
        public int getRealPosition(int position) {
            if (position >= getStart_video_show_thumbai())
                position -= 1 + (position - (getStart_video_show_thumbai() + 1)) / (1 + getOffset_video_to_show_thumbai());
            return position;
        }

        public int getRandom_show_popup_hdv() {
            return random_show_popup_hdv;
        }

        public int getOffset_video_to_show_thumbai() {
            // Zero falls back to 6, so the divisions above never see a zero divisor.
            return offset_video_to_show_thumbai == 0 ? 6 : offset_video_to_show_thumbai;
        }

        public int getRandom_show_thumbai_hdv() {
            return random_show_thumbai_hdv;
        }

        public int getRandom_show_thumbai_detail_hdv() {
            return random_show_thumbai_detail_hdv;
        }

        public int getStart_video_show_thumbai() {
            // Zero falls back to 6; getSizeList divides by this value.
            return start_video_show_thumbai == 0 ? 6 : start_video_show_thumbai;
        }


        /**
         * Like the getters above, each detail-news getter turns a stored 0 into its own default
         * (10, 4 and 8).
         */
        public int getOffset_show_thumbai_detail_news() {
            return offset_show_thumbai_detail_news == 0 ? 10 : offset_show_thumbai_detail_news;
        }

        public int getStart_show_thumbai_detail_news() {
            return start_show_thumbai_detail_news == 0 ? 4 : start_show_thumbai_detail_news;
        }

        public int getOffset_show_thumbai_end_detail_news() {
            return offset_show_thumbai_end_detail_news == 0 ? 8 : offset_show_thumbai_end_detail_news;
        }

        public void setRandom_show_popup_hdv(int random_show_popup_hdv) {
            this.random_show_popup_hdv = random_show_popup_hdv;
        }

        public void setRandom_show_thumbai_hdv(int random_show_thumbai_hdv) {
            this.random_show_thumbai_hdv = random_show_thumbai_hdv;
        }
    }

    /**
     * Static and Serializable, so an entry can be serialized without an enclosing BaseConfig; the
     * loaded icon is not part of that form.
     */
    public static class more_apps implements Serializable {
        String title = "", description = "", packagename = "", type = "",
                icon = "", url_store = "", banner = "", thumbai = "", popup = "";

        /**
         * transient keeps the Drawable out of Java serialization and out of Gson, so a
         * deserialized copy starts with null and needs initIconDrawable again.
         */
        transient Drawable iconDrawable = null;

        /**
         * Falls back to thumbai when popup is null or empty, so an entry without its own popup
         * value reuses the thumbai value.
         */
        public String getPopup() {
            if (popup == null || popup.equals("")) return thumbai;
            return popup;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl_store() {
            return url_store;
        }

        public String getBanner() {
            return banner;
        }

        public String getThumbai() {
            return thumbai;
        }

        /**
         * Null until the asynchronous load from initIconDrawable finishes, whether with the image
         * or with the default.
         */
        public Drawable getIconDrawable() {
            return this.iconDrawable;
        }

        /**
         * Starts a Glide load only while no icon is set; the result arrives later on the callback,
         * so the icon is not yet available when this returns.
         */
        public void initIconDrawable(final Context context) {
            if (iconDrawable == null) {
                Glide.with(context).load(getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setIconDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load still sets an icon, the bundled default, so a finished
                        // request leaves a non-null drawable.
                        setIconDrawable(context.getResources().getDrawable(R.drawable.ic_more_app_default));
                    }
                });
            }
        }

        public void setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
        }
    }

    /**
     * Unlike the other list types, icon loading here requests a fixed size and falls back at read
     * time rather than on load failure.
     */
    public static class shortcut_dynamic {
        private int id = -1;
        private String icon = "", name_shotcut = "", link = "", package_name = "";
        Drawable iconDrawable = null;

        public shortcut_dynamic(int id, String icon, String name_shotcut, String link, String package_name) {
            this.id = id;
            this.icon = icon;
            this.name_shotcut = name_shotcut;
            this.link = link;
            this.package_name = package_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName_shotcut() {
            return name_shotcut;
        }

        public void setName_shotcut(String name_shotcut) {
            this.name_shotcut = name_shotcut;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        /**
         * Never returns null; the bundled default stands in until initIconDrawable has delivered an
         * image.
         */
        public Drawable getIconDrawable(Context context) {
            if (iconDrawable == null) return context.getResources().getDrawable(R.drawable.ic_android_default);
            return iconDrawable;
        }

        public void initIconDrawable(Context context) {
            if (iconDrawable == null) {
                // A bare BaseTarget is used so the request size can be fixed; on failure nothing
                // is set and getIconDrawable(Context) keeps returning the default.
                BaseTarget baseTarget = new BaseTarget<BitmapDrawable>() {

                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                        setIconDrawable(resource);
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        cb.onSizeReady(192, 192);
                    }

                    @Override
                    public void removeCallback(SizeReadyCallback cb) {

                    }
                };
                Glide.with(context).load(getIcon()).into(baseTarget);
            }
        }

        public void setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
        }
    }

    /**
     * Entries are filtered by installed package in initMoreApps, which also starts their icon
     * loads; getIconDrawable stays null until that load ends.
     */
    public static class ads_popup {
        private int id = -1;
        private String icon = "", banner = "", description = "", link = "", package_name = "", name_ads = "";
        Drawable iconDrawable = null;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getName_ads() {
            return name_ads;
        }

        public void setName_ads(String name_ads) {
            this.name_ads = name_ads;
        }

        public Drawable getIconDrawable() {
            return this.iconDrawable;
        }

        public void initIconDrawable(final Context context) {
            if (iconDrawable == null) {
                Glide.with(context).load(getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setIconDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Same fallback as more_apps: a failed load sets the bundled default.
                        setIconDrawable(context.getResources().getDrawable(R.drawable.ic_more_app_default));
                    }
                });
            }
        }

        public void setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
        }
    }
}
