package com.lorbenor.scorablesoccer;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130771980;

        public static final int circleCrop = 2130771979;

        public static final int colorScheme = 2130771981;

        public static final int font = 2130771975;

        public static final int fontProviderAuthority = 2130771968;

        public static final int fontProviderCerts = 2130771971;

        public static final int fontProviderFetchStrategy = 2130771972;

        public static final int fontProviderFetchTimeout = 2130771973;

        public static final int fontProviderPackage = 2130771969;

        public static final int fontProviderQuery = 2130771970;

        public static final int fontStyle = 2130771974;

        public static final int fontWeight = 2130771976;

        public static final int imageAspectRatio = 2130771978;

        public static final int imageAspectRatioAdjust = 2130771977;

        public static final int scopeUris = 2130771982;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131230720;
    }

    public static final class color {
        public static final int actionbar_border = 2131361793;

        public static final int black = 2131361794;

        public static final int common_google_signin_btn_text_dark = 2131361815;

        public static final int common_google_signin_btn_text_dark_default = 2131361795;

        public static final int common_google_signin_btn_text_dark_disabled = 2131361796;

        public static final int common_google_signin_btn_text_dark_focused = 2131361797;

        public static final int common_google_signin_btn_text_dark_pressed = 2131361798;

        public static final int common_google_signin_btn_text_light = 2131361816;

        public static final int common_google_signin_btn_text_light_default = 2131361799;

        public static final int common_google_signin_btn_text_light_disabled = 2131361800;

        public static final int common_google_signin_btn_text_light_focused = 2131361801;

        public static final int common_google_signin_btn_text_light_pressed = 2131361802;

        public static final int common_google_signin_btn_tint = 2131361817;

        public static final int drawerGray = 2131361803;

        public static final int notification_action_color_filter = 2131361792;

        public static final int notification_icon_bg_color = 2131361804;

        public static final int notification_material_background_media_default_color = 2131361805;

        public static final int primary_text_default_material_dark = 2131361806;

        public static final int progressbar_blank = 2131361807;

        public static final int progressbar_meter = 2131361808;

        public static final int red = 2131361809;

        public static final int ripple_material_light = 2131361810;

        public static final int secondary_text_default_material_dark = 2131361811;

        public static final int secondary_text_default_material_light = 2131361812;

        public static final int transparent = 2131361813;

        public static final int white = 2131361814;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131296260;

        public static final int compat_button_inset_vertical_material = 2131296261;

        public static final int compat_button_padding_horizontal_material = 2131296262;

        public static final int compat_button_padding_vertical_material = 2131296263;

        public static final int compat_control_corner_material = 2131296264;

        public static final int image_horizontal_margin = 2131296265;

        public static final int image_vertical_margin = 2131296266;

        public static final int navigation_view_divider = 2131296267;

        public static final int notification_action_icon_size = 2131296268;

        public static final int notification_action_text_size = 2131296269;

        public static final int notification_big_circle_margin = 2131296270;

        public static final int notification_content_margin_start = 2131296257;

        public static final int notification_large_icon_height = 2131296271;

        public static final int notification_large_icon_width = 2131296272;

        public static final int notification_main_column_padding_top = 2131296258;

        public static final int notification_media_narrow_margin = 2131296259;

        public static final int notification_right_icon_size = 2131296273;

        public static final int notification_right_side_padding_top = 2131296256;

        public static final int notification_small_icon_background_padding = 2131296274;

        public static final int notification_small_icon_size_as_large = 2131296275;

        public static final int notification_subtext_size = 2131296276;

        public static final int notification_top_pad = 2131296277;

        public static final int notification_top_pad_large_text = 2131296278;

        public static final int view_horizontal_margin = 2131296279;

        public static final int view_horizontal_margin2 = 2131296280;

        public static final int view_vertical_margin = 2131296281;

        public static final int view_vertical_margin_half = 2131296282;

        public static final int view_vertical_margin_three_quarter = 2131296283;

        public static final int view_vertical_padding = 2131296284;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837504;

        public static final int common_google_signin_btn_icon_dark = 2130837505;

        public static final int common_google_signin_btn_icon_dark_focused = 2130837506;

        public static final int common_google_signin_btn_icon_dark_normal = 2130837507;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837508;

        public static final int common_google_signin_btn_icon_disabled = 2130837509;

        public static final int common_google_signin_btn_icon_light = 2130837510;

        public static final int common_google_signin_btn_icon_light_focused = 2130837511;

        public static final int common_google_signin_btn_icon_light_normal = 2130837512;

        public static final int common_google_signin_btn_icon_light_normal_background = 2130837513;

        public static final int common_google_signin_btn_text_dark = 2130837514;

        public static final int common_google_signin_btn_text_dark_focused = 2130837515;

        public static final int common_google_signin_btn_text_dark_normal = 2130837516;

        public static final int common_google_signin_btn_text_dark_normal_background = 2130837517;

        public static final int common_google_signin_btn_text_disabled = 2130837518;

        public static final int common_google_signin_btn_text_light = 2130837519;

        public static final int common_google_signin_btn_text_light_focused = 2130837520;

        public static final int common_google_signin_btn_text_light_normal = 2130837521;

        public static final int common_google_signin_btn_text_light_normal_background = 2130837522;

        public static final int drawer_button_black_alpha50 = 2130837523;

        public static final int drawer_button_black_alpha65 = 2130837524;

        public static final int drawer_button_black_alpha80 = 2130837525;

        public static final int drawer_button_white_alpha50 = 2130837526;

        public static final int drawer_button_white_alpha65 = 2130837527;

        public static final int drawer_button_white_alpha80 = 2130837528;

        public static final int drawer_icon_about = 2130837529;

        public static final int drawer_icon_contact = 2130837530;

        public static final int drawer_icon_faq = 2130837531;

        public static final int drawer_icon_game_support = 2130837532;

        public static final int drawer_icon_gold_store = 2130837533;

        public static final int drawer_icon_logout = 2130837534;

        public static final int drawer_icon_payment = 2130837535;

        public static final int drawer_icon_terms = 2130837536;

        public static final int drawer_list_item = 2130837537;

        public static final int drawer_selravan_logo_adult = 2130837538;

        public static final int googleg_disabled_color_18 = 2130837539;

        public static final int googleg_standard_color_18 = 2130837540;

        public static final int ic_launcher = 2130837541;

        public static final int ic_launcher_b = 2130837542;

        public static final int ic_launcher_f = 2130837543;

        public static final int icon = 2130837544;

        public static final int menuopen_black_selravan_alpha50 = 2130837545;

        public static final int menuopen_black_selravan_alpha65 = 2130837546;

        public static final int menuopen_black_selravan_alpha80 = 2130837547;

        public static final int menuopen_black_selravan_alpha90 = 2130837548;

        public static final int menuopen_white_selravan_alpha50 = 2130837549;

        public static final int menuopen_white_selravan_alpha65 = 2130837550;

        public static final int menuopen_white_selravan_alpha80 = 2130837551;

        public static final int menuopen_white_selravan_alpha90 = 2130837552;

        public static final int notification = 2130837553;

        public static final int notification_action_background = 2130837554;

        public static final int notification_bg = 2130837555;

        public static final int notification_bg_low = 2130837556;

        public static final int notification_bg_low_normal = 2130837557;

        public static final int notification_bg_low_pressed = 2130837558;

        public static final int notification_bg_normal = 2130837559;

        public static final int notification_bg_normal_pressed = 2130837560;

        public static final int notification_icon_background = 2130837561;

        public static final int notification_template_icon_bg = 2130837566;

        public static final int notification_template_icon_low_bg = 2130837567;

        public static final int notification_tile_bg = 2130837562;

        public static final int notify_panel_notification_icon_bg = 2130837563;

        public static final int selravan_logo_adult = 2130837564;

        public static final int progress_indeterminate = 2130837565;
    }

    public static final class id {
        public static final int about_selravan_logo = 2131492884;

        public static final int action0 = 2131492892;

        public static final int action_container = 2131492889;

        public static final int action_divider = 2131492896;

        public static final int action_image = 2131492890;

        public static final int action_text = 2131492891;

        public static final int actions = 2131492905;

        public static final int adjust_height = 2131492874;

        public static final int adjust_width = 2131492875;

        public static final int async = 2131492869;

        public static final int auto = 2131492880;

        public static final int blocking = 2131492870;

        public static final int cancel_action = 2131492893;

        public static final int chronometer = 2131492901;

        public static final int dark = 2131492881;

        public static final int drawer_about_selravan = 2131492920;

        public static final int drawer_faq = 2131492915;

        public static final int drawer_game_support = 2131492916;

        public static final int drawer_gold_store = 2131492914;

        public static final int drawer_log_out_and_exit = 2131492922;

        public static final int drawer_log_out_and_restart = 2131492923;

        public static final int drawer_menu_scroll = 2131492913;

        public static final int drawer_selravan_logo = 2131492910;

        public static final int drawer_payment_contact = 2131492918;

        public static final int drawer_store_icon = 2131492911;

        public static final int drawer_terms = 2131492919;

        public static final int drawer_update = 2131492921;

        public static final int drawer_website_contact = 2131492917;

        public static final int drawer_x = 2131492912;

        public static final int end_padder = 2131492908;

        public static final int forever = 2131492871;

        public static final int icon = 2131492903;

        public static final int icon_group = 2131492906;

        public static final int icon_only = 2131492877;

        public static final int imageView1 = 2131492883;

        public static final int info = 2131492902;

        public static final int italic = 2131492872;

        public static final int light = 2131492882;

        public static final int line1 = 2131492864;

        public static final int line3 = 2131492865;

        public static final int media_actions = 2131492895;

        public static final int none = 2131492876;

        public static final int normal = 2131492873;

        public static final int notification_background = 2131492904;

        public static final int notification_main_column = 2131492898;

        public static final int notification_main_column_container = 2131492897;

        public static final int selravan_navigation_view_root = 2131492909;

        public static final int selravan_webview_progress = 2131492888;

        public static final int right_icon = 2131492907;

        public static final int right_side = 2131492899;

        public static final int standard = 2131492878;

        public static final int status_bar_latest_event_content = 2131492894;

        public static final int text = 2131492866;

        public static final int text2 = 2131492867;

        public static final int time = 2131492900;

        public static final int title = 2131492868;

        public static final int toolbar = 2131492886;

        public static final int update_dialog_checkbox = 2131492927;

        public static final int update_dialog_description = 2131492926;

        public static final int update_dialog_root = 2131492925;

        public static final int versionTxt = 2131492885;

        public static final int videoView = 2131492924;

        public static final int web_view = 2131492887;

        public static final int wide = 2131492879;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131558400;

        public static final int google_play_services_version = 2131558401;

        public static final int status_bar_notification_info_maxnum = 2131558402;
    }

    public static final class layout {
        public static final int activity_logo = 2130968576;

        public static final int activity_selravan_about = 2130968577;

        public static final int activity_web_view = 2130968578;

        public static final int notification_action = 2130968579;

        public static final int notification_action_tombstone = 2130968580;

        public static final int notification_media_action = 2130968581;

        public static final int notification_media_cancel_action = 2130968582;

        public static final int notification_template_big_media = 2130968583;

        public static final int notification_template_big_media_custom = 2130968584;

        public static final int notification_template_big_media_narrow = 2130968585;

        public static final int notification_template_big_media_narrow_custom = 2130968586;

        public static final int notification_template_custom_big = 2130968587;

        public static final int notification_template_icon_group = 2130968588;

        public static final int notification_template_lines_media = 2130968589;

        public static final int notification_template_media = 2130968590;

        public static final int notification_template_media_custom = 2130968591;

        public static final int notification_template_part_chronometer = 2130968592;

        public static final int notification_template_part_time = 2130968593;

        public static final int selravan_navigation_view = 2130968594;

        public static final int selravan_toolbar_menu_layout = 2130968595;

        public static final int splash = 2130968596;

        public static final int update_dialog_layout = 2130968597;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;

        public static final int ic_launcher_b = 2130903041;

        public static final int ic_launcher_f = 2130903042;

        public static final int icon = 2130903043;

        public static final int notification = 2130903044;

        public static final int notify_panel_notification_icon_bg = 2130903045;
    }

    public static final class raw {
        public static final int publogo = 2131099648;

        public static final int version = 2131099649;
    }

    public static final class string {
        public static final int apache_license = 2131165204;

        public static final int apache_notices_header = 2131165205;

        public static final int apache_notices_list = 2131165206;

        public static final int apache_notices_title = 2131165207;

        public static final int app_id = 2131165208;

        public static final int app_name = 2131165209;

        public static final int com_crashlytics_android_build_id = 2131165210;

        public static final int common_google_play_services_enable_button = 2131165184;

        public static final int common_google_play_services_enable_text = 2131165185;

        public static final int common_google_play_services_enable_title = 2131165186;

        public static final int common_google_play_services_install_button = 2131165187;

        public static final int common_google_play_services_install_text = 2131165188;

        public static final int common_google_play_services_install_title = 2131165189;

        public static final int common_google_play_services_notification_channel_name = 2131165190;

        public static final int common_google_play_services_notification_ticker = 2131165191;

        public static final int common_google_play_services_unknown_issue = 2131165192;

        public static final int common_google_play_services_unsupported_text = 2131165193;

        public static final int common_google_play_services_update_button = 2131165194;

        public static final int common_google_play_services_update_text = 2131165195;

        public static final int common_google_play_services_update_title = 2131165196;

        public static final int common_google_play_services_updating_text = 2131165197;

        public static final int common_google_play_services_wear_update_text = 2131165198;

        public static final int common_open_on_phone = 2131165199;

        public static final int common_signin_button_text = 2131165200;

        public static final int common_signin_button_text_long = 2131165201;

        public static final int default_web_client_id = 2131165211;

        public static final int download_cancel = 2131165212;

        public static final int error_msg_auth_failed = 2131165213;

        public static final int error_msg_endpoint_initialize = 2131165214;

        public static final int fcm_fallback_notification_channel_label = 2131165202;

        public static final int firebase_database_url = 2131165215;

        public static final int gcm_defaultSenderId = 2131165216;

        public static final int google_api_key = 2131165217;

        public static final int google_app_id = 2131165218;

        public static final int google_crash_reporting_api_key = 2131165219;

        public static final int google_storage_bucket = 2131165220;

        public static final int maintenance_message = 2131165221;

        public static final int maintenance_title = 2131165222;

        public static final int menu_about_selravan = 2131165223;

        public static final int menu_faq = 2131165224;

        public static final int menu_game_support = 2131165225;

        public static final int menu_gold_store = 2131165226;

        public static final int menu_log_out_and_exit = 2131165227;

        public static final int menu_log_out_and_restart = 2131165228;

        public static final int menu_payment_contact = 2131165229;

        public static final int menu_terms = 2131165230;

        public static final int menu_website_contact = 2131165231;

        public static final int menu_x = 2131165232;

        public static final int msg_auth_process = 2131165233;

        public static final int msg_login_loading = 2131165234;

        public static final int msg_login_retry = 2131165235;

        public static final int msg_login_success = 2131165236;

        public static final int project_id = 2131165237;

        public static final int server_network_dialog_message = 2131165238;

        public static final int server_network_dialog_title = 2131165239;

        public static final int status_bar_notification_info_overflow = 2131165203;

        public static final int string_space = 2131165240;

        public static final int title_activity_login = 2131165241;

        public static final int update_checkbox = 2131165242;

        public static final int update_finish = 2131165243;

        public static final int update_later = 2131165244;

        public static final int update_run = 2131165245;

        public static final int update_title = 2131165246;

        public static final int webview_relogin_message = 2131165247;

        public static final int webview_relogin_title = 2131165248;
    }

    public static final class style {
        public static final int AppTheme = 2131427338;

        public static final int ButtonBackground = 2131427339;

        public static final int NotificationText = 2131427340;

        public static final int NotificationTextShadow = 2131427341;

        public static final int NotificationTitle = 2131427342;

        public static final int TextAppearance_Compat_Notification = 2131427328;

        public static final int TextAppearance_Compat_Notification_Info = 2131427329;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427330;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131427343;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427344;

        public static final int TextAppearance_Compat_Notification_Media = 2131427331;

        public static final int TextAppearance_Compat_Notification_Time = 2131427332;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427333;

        public static final int TextAppearance_Compat_Notification_Title = 2131427334;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427335;

        public static final int Widget_Compat_NotificationActionContainer = 2131427336;

        public static final int Widget_Compat_NotificationActionText = 2131427337;

        public static final int drawer_item_button = 2131427345;
    }

    public static final class styleable {
        public static final int[] FontFamily = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };

        public static final int[] FontFamilyFont = { 2130771974, 2130771975, 2130771976 };

        public static final int[] LoadingImageView = { 2130771977, 2130771978, 2130771979 };

        public static final int[] SignInButton = { 2130771980, 2130771981, 2130771982 };

        public static final int FontFamilyFont_font = 1;

        public static final int FontFamilyFont_fontStyle = 0;

        public static final int FontFamilyFont_fontWeight = 2;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 3;

        public static final int FontFamily_fontProviderFetchStrategy = 4;

        public static final int FontFamily_fontProviderFetchTimeout = 5;

        public static final int FontFamily_fontProviderPackage = 1;

        public static final int FontFamily_fontProviderQuery = 2;

        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;
    }

    public static final class xml {
        public static final int selravan_game_configuration = 2131034112;

        public static final int provider_paths = 2131034113;
    }
}
