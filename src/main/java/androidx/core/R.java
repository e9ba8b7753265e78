package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968618;
        public static final int font = 2130968838;
        public static final int fontProviderAuthority = 2130968840;
        public static final int fontProviderCerts = 2130968841;
        public static final int fontProviderFetchStrategy = 2130968842;
        public static final int fontProviderFetchTimeout = 2130968843;
        public static final int fontProviderPackage = 2130968844;
        public static final int fontProviderQuery = 2130968845;
        public static final int fontStyle = 2130968846;
        public static final int fontVariationSettings = 2130968847;
        public static final int fontWeight = 2130968848;
        public static final int ttcIndex = 2130969265;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099834;
        public static final int notification_icon_bg_color = 2131099836;
        public static final int ripple_material_light = 2131099852;
        public static final int secondary_text_default_material_light = 2131099855;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165284;
        public static final int compat_button_inset_vertical_material = 2131165285;
        public static final int compat_button_padding_horizontal_material = 2131165286;
        public static final int compat_button_padding_vertical_material = 2131165287;
        public static final int compat_control_corner_material = 2131165288;
        public static final int compat_notification_large_icon_max_height = 2131165289;
        public static final int compat_notification_large_icon_max_width = 2131165290;
        public static final int notification_action_icon_size = 2131165483;
        public static final int notification_action_text_size = 2131165484;
        public static final int notification_big_circle_margin = 2131165485;
        public static final int notification_content_margin_start = 2131165486;
        public static final int notification_large_icon_height = 2131165487;
        public static final int notification_large_icon_width = 2131165488;
        public static final int notification_main_column_padding_top = 2131165489;
        public static final int notification_media_narrow_margin = 2131165490;
        public static final int notification_right_icon_size = 2131165491;
        public static final int notification_right_side_padding_top = 2131165492;
        public static final int notification_small_icon_background_padding = 2131165493;
        public static final int notification_small_icon_size_as_large = 2131165494;
        public static final int notification_subtext_size = 2131165495;
        public static final int notification_top_pad = 2131165496;
        public static final int notification_top_pad_large_text = 2131165497;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231336;
        public static final int notification_bg = 2131231337;
        public static final int notification_bg_low = 2131231338;
        public static final int notification_bg_low_normal = 2131231339;
        public static final int notification_bg_low_pressed = 2131231340;
        public static final int notification_bg_normal = 2131231341;
        public static final int notification_bg_normal_pressed = 2131231342;
        public static final int notification_icon_background = 2131231347;
        public static final int notification_template_icon_bg = 2131231348;
        public static final int notification_template_icon_low_bg = 2131231349;
        public static final int notification_tile_bg = 2131231350;
        public static final int notify_panel_notification_icon_bg = 2131231351;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296668;
        public static final int blocking = 2131296678;
        public static final int chronometer = 2131296715;
        public static final int forever = 2131296824;
        public static final int icon = 2131296841;
        public static final int icon_group = 2131296842;
        public static final int info = 2131296857;
        public static final int italic = 2131296863;
        public static final int line1 = 2131296905;
        public static final int line3 = 2131296906;
        public static final int normal = 2131296974;
        public static final int notification_background = 2131296975;
        public static final int notification_main_column = 2131296976;
        public static final int notification_main_column_container = 2131296977;
        public static final int right_icon = 2131297017;
        public static final int right_side = 2131297018;
        public static final int tag_transition_group = 2131297130;
        public static final int tag_unhandled_key_event_manager = 2131297131;
        public static final int tag_unhandled_key_listeners = 2131297132;
        public static final int text = 2131297133;
        public static final int text2 = 2131297134;
        public static final int time = 2131297144;
        public static final int title = 2131297145;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493017;
        public static final int notification_action_tombstone = 2131493018;
        public static final int notification_template_custom_big = 2131493025;
        public static final int notification_template_icon_group = 2131493026;
        public static final int notification_template_part_chronometer = 2131493030;
        public static final int notification_template_part_time = 2131493031;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131690257;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755312;
        public static final int TextAppearance_Compat_Notification_Info = 2131755313;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755315;
        public static final int TextAppearance_Compat_Notification_Time = 2131755318;
        public static final int TextAppearance_Compat_Notification_Title = 2131755320;
        public static final int Widget_Compat_NotificationActionContainer = 2131755493;
        public static final int Widget_Compat_NotificationActionText = 2131755494;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968618};
        public static final int[] FontFamily = {2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968838, 2130968846, 2130968847, 2130968848, 2130969265};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
