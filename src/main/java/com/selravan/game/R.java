package com.selravan.game;

public final class R {
    public static final class attr {
        public static final int fontProviderAuthority = 0x7f010000;
        public static final int fontProviderCerts = 0x7f010003;
        public static final int fontProviderFetchStrategy = 0x7f010004;
        public static final int fontProviderFetchTimeout = 0x7f010005;
        public static final int fontProviderPackage = 0x7f010001;
        public static final int fontProviderQuery = 0x7f010002;
        public static final int font = 0x7f010007;
        public static final int fontStyle = 0x7f010006;
        public static final int fontWeight = 0x7f010008;
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f0a0000;
        public static final int actionbar_border = 0x7f0a0001;
        public static final int black = 0x7f0a0002;
        public static final int drawerGray = 0x7f0a000b;
        public static final int notification_icon_bg_color = 0x7f0a000c;
        public static final int notification_material_background_media_default_color = 0x7f0a000d;
        public static final int primary_text_default_material_dark = 0x7f0a000e;
        public static final int progressbar_blank = 0x7f0a000f;
        public static final int progressbar_meter = 0x7f0a0010;
        public static final int red = 0x7f0a0011;
        public static final int ripple_material_light = 0x7f0a0012;
        public static final int secondary_text_default_material_dark = 0x7f0a0013;
        public static final int secondary_text_default_material_light = 0x7f0a0014;
        public static final int transparent = 0x7f0a0015;
        public static final int white = 0x7f0a0016;
    }
    public static final class dimen {
        public static final int notification_content_margin_start = 0x7f090001;
        public static final int notification_right_side_padding_top = 0x7f090000;
        public static final int notification_main_column_padding_top = 0x7f090002;
        public static final int notification_media_narrow_margin = 0x7f090003;
        public static final int compat_button_inset_horizontal_material = 0x7f090004;
        public static final int compat_button_inset_vertical_material = 0x7f090005;
        public static final int compat_button_padding_horizontal_material = 0x7f090006;
        public static final int compat_button_padding_vertical_material = 0x7f090007;
        public static final int compat_control_corner_material = 0x7f090008;
        public static final int image_horizontal_margin = 0x7f090009;
        public static final int image_vertical_margin = 0x7f09000a;
        public static final int navigation_view_divider = 0x7f09000b;
        public static final int notification_action_icon_size = 0x7f09000c;
        public static final int notification_action_text_size = 0x7f09000d;
        public static final int notification_big_circle_margin = 0x7f09000e;
        public static final int notification_large_icon_height = 0x7f09000f;
        public static final int notification_large_icon_width = 0x7f090010;
        public static final int notification_right_icon_size = 0x7f090011;
        public static final int notification_small_icon_background_padding = 0x7f090012;
        public static final int notification_small_icon_size_as_large = 0x7f090013;
        public static final int notification_subtext_size = 0x7f090014;
        public static final int notification_top_pad = 0x7f090015;
        public static final int notification_top_pad_large_text = 0x7f090016;
        public static final int view_horizontal_margin = 0x7f090017;
        public static final int view_horizontal_margin2 = 0x7f090018;
        public static final int view_vertical_margin = 0x7f090019;
        public static final int view_vertical_margin_half = 0x7f09001a;
        public static final int view_vertical_margin_three_quarter = 0x7f09001b;
        public static final int view_vertical_padding = 0x7f09001c;
    }
    public static final class drawable {
        public static final int notification_action_background = 0x7f020032;
        public static final int notification_bg = 0x7f020033;
        public static final int notification_bg_low = 0x7f020034;
        public static final int notification_bg_low_normal = 0x7f020035;
        public static final int notification_bg_low_pressed = 0x7f020036;
        public static final int notification_bg_normal = 0x7f020037;
        public static final int notification_bg_normal_pressed = 0x7f020038;
        public static final int notification_icon_background = 0x7f020039;
        public static final int notification_template_icon_bg = 0x7f02003e;
        public static final int notification_template_icon_low_bg = 0x7f02003f;
        public static final int notification_tile_bg = 0x7f02003a;
        public static final int notify_panel_notification_icon_bg = 0x7f02003b;
        public static final int drawer_button_black_alpha50 = 0x7f020013;
        public static final int drawer_button_black_alpha65 = 0x7f020014;
        public static final int drawer_button_black_alpha80 = 0x7f020015;
        public static final int drawer_button_white_alpha50 = 0x7f020016;
        public static final int drawer_button_white_alpha65 = 0x7f020017;
        public static final int drawer_button_white_alpha80 = 0x7f020018;
        public static final int drawer_icon_about = 0x7f020019;
        public static final int drawer_icon_contact = 0x7f02001a;
        public static final int drawer_icon_faq = 0x7f02001b;
        public static final int drawer_icon_game_support = 0x7f02001c;
        public static final int drawer_icon_gold_store = 0x7f02001d;
        public static final int drawer_icon_logout = 0x7f02001e;
        public static final int drawer_icon_payment = 0x7f02001f;
        public static final int drawer_icon_terms = 0x7f020020;
        public static final int drawer_list_item = 0x7f020021;
        public static final int drawer_selravan_logo_adult = 0x7f020022;
        public static final int ic_launcher = 0x7f020025;
        public static final int menuopen_black_selravan_alpha50 = 0x7f020029;
        public static final int menuopen_black_selravan_alpha65 = 0x7f02002a;
        public static final int menuopen_black_selravan_alpha80 = 0x7f02002b;
        public static final int menuopen_black_selravan_alpha90 = 0x7f02002c;
        public static final int menuopen_white_selravan_alpha50 = 0x7f02002d;
        public static final int menuopen_white_selravan_alpha65 = 0x7f02002e;
        public static final int menuopen_white_selravan_alpha80 = 0x7f02002f;
        public static final int menuopen_white_selravan_alpha90 = 0x7f020030;
        public static final int selravan_logo_adult = 0x7f02003c;
        public static final int progress_indeterminate = 0x7f02003d;
    }
    public static final class id {
        public static final int action0 = 0x7f0c001c;
        public static final int action_container = 0x7f0c0019;
        public static final int action_divider = 0x7f0c0020;
        public static final int action_image = 0x7f0c001a;
        public static final int action_text = 0x7f0c001b;
        public static final int actions = 0x7f0c0029;
        public static final int async = 0x7f0c0005;
        public static final int blocking = 0x7f0c0006;
        public static final int cancel_action = 0x7f0c001d;
        public static final int chronometer = 0x7f0c0025;
        public static final int drawer_about_selravan = 0x7f0c0038;
        public static final int drawer_faq = 0x7f0c0033;
        public static final int drawer_game_support = 0x7f0c0034;
        public static final int drawer_gold_store = 0x7f0c0032;
        public static final int drawer_log_out_and_exit = 0x7f0c003a;
        public static final int drawer_log_out_and_restart = 0x7f0c003b;
        public static final int drawer_selravan_logo = 0x7f0c002e;
        public static final int drawer_payment_contact = 0x7f0c0036;
        public static final int drawer_store_icon = 0x7f0c002f;
        public static final int drawer_terms = 0x7f0c0037;
        public static final int drawer_update = 0x7f0c0039;
        public static final int drawer_website_contact = 0x7f0c0035;
        public static final int drawer_x = 0x7f0c0030;
        public static final int drawer_menu_scroll = 0x7f0c0031;
        public static final int end_padder = 0x7f0c002c;
        public static final int forever = 0x7f0c0007;
        public static final int icon = 0x7f0c0027;
        public static final int icon_group = 0x7f0c002a;
        public static final int imageView1 = 0x7f0c0013;
        public static final int info = 0x7f0c0026;
        public static final int italic = 0x7f0c0008;
        public static final int line1 = 0x7f0c0000;
        public static final int line3 = 0x7f0c0001;
        public static final int media_actions = 0x7f0c001f;
        public static final int about_selravan_logo = 0x7f0c0014;
        public static final int selravan_navigation_view_root = 0x7f0c002d;
        public static final int none = 0x7f0c000c;
        public static final int normal = 0x7f0c0009;
        public static final int selravan_webview_progress = 0x7f0c0018;
        public static final int notification_background = 0x7f0c0028;
        public static final int notification_main_column = 0x7f0c0022;
        public static final int notification_main_column_container = 0x7f0c0021;
        public static final int text = 0x7f0c0002;
        public static final int right_icon = 0x7f0c002b;
        public static final int right_side = 0x7f0c0023;
        public static final int status_bar_latest_event_content = 0x7f0c001e;
        public static final int text2 = 0x7f0c0003;
        public static final int time = 0x7f0c0024;
        public static final int title = 0x7f0c0004;
        public static final int toolbar = 0x7f0c0016;
        public static final int update_dialog_checkbox = 0x7f0c003f;
        public static final int update_dialog_description = 0x7f0c003e;
        public static final int update_dialog_root = 0x7f0c003d;
        public static final int versionTxt = 0x7f0c0015;
        public static final int web_view = 0x7f0c0017;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0d0002;
        public static final int cancel_button_image_alpha = 0x7f0d0000;
    }
    public static final class layout {
        public static final int notification_action = 0x7f040003;
        public static final int notification_action_tombstone = 0x7f040004;
        public static final int notification_media_action = 0x7f040005;
        public static final int notification_media_cancel_action = 0x7f040006;
        public static final int notification_template_big_media = 0x7f040007;
        public static final int notification_template_big_media_custom = 0x7f040008;
        public static final int notification_template_big_media_narrow = 0x7f040009;
        public static final int notification_template_big_media_narrow_custom = 0x7f04000a;
        public static final int notification_template_custom_big = 0x7f04000b;
        public static final int notification_template_icon_group = 0x7f04000c;
        public static final int notification_template_lines_media = 0x7f04000d;
        public static final int notification_template_media = 0x7f04000e;
        public static final int notification_template_media_custom = 0x7f04000f;
        public static final int notification_template_part_chronometer = 0x7f040010;
        public static final int notification_template_part_time = 0x7f040011;
        public static final int selravan_navigation_view = 0x7f040012;
        public static final int activity_logo = 0x7f040000;
        public static final int activity_selravan_about = 0x7f040001;
        public static final int activity_web_view = 0x7f040002;
        public static final int selravan_toolbar_menu_layout = 0x7f040013;
        public static final int update_dialog_layout = 0x7f040015;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f070013;
        public static final int apache_license = 0x7f070014;
        public static final int apache_notices_header = 0x7f070015;
        public static final int apache_notices_list = 0x7f070016;
        public static final int apache_notices_title = 0x7f070017;
        public static final int app_name = 0x7f070019;
        public static final int download_cancel = 0x7f07001c;
        public static final int error_msg_auth_failed = 0x7f07001d;
        public static final int error_msg_endpoint_initialize = 0x7f07001e;
        public static final int maintenance_message = 0x7f070025;
        public static final int maintenance_title = 0x7f070026;
        public static final int menu_about_selravan = 0x7f070027;
        public static final int menu_faq = 0x7f070028;
        public static final int menu_game_support = 0x7f070029;
        public static final int menu_gold_store = 0x7f07002a;
        public static final int menu_log_out_and_exit = 0x7f07002b;
        public static final int menu_log_out_and_restart = 0x7f07002c;
        public static final int menu_payment_contact = 0x7f07002d;
        public static final int menu_terms = 0x7f07002e;
        public static final int menu_website_contact = 0x7f07002f;
        public static final int menu_x = 0x7f070030;
        public static final int msg_auth_process = 0x7f070031;
        public static final int msg_login_loading = 0x7f070032;
        public static final int msg_login_retry = 0x7f070033;
        public static final int msg_login_success = 0x7f070034;
        public static final int server_network_dialog_message = 0x7f070036;
        public static final int server_network_dialog_title = 0x7f070037;
        public static final int update_finish = 0x7f07003b;
        public static final int update_later = 0x7f07003c;
        public static final int update_run = 0x7f07003d;
        public static final int update_title = 0x7f07003e;
        public static final int webview_relogin_message = 0x7f07003f;
        public static final int webview_relogin_title = 0x7f070040;
        public static final int string_space = 0x7f070038;
        public static final int title_activity_login = 0x7f070039;
        public static final int update_checkbox = 0x7f07003a;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0b0000;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0001;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b0002;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b0003;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0004;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b0005;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0006;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b0007;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b0008;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b0009;
        public static final int AppTheme = 0x7f0b000a;
        public static final int drawer_item_button = 0x7f0b0011;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b000f;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b0010;
    }
    public static final class styleable {
        public static final int[] FontFamily = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {
            0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
    }
    public static final class xml {
        public static final int provider_paths = 0x7f050001;
    }
    public static final class raw {
        public static final int version = 0x7f060001;
    }
}
