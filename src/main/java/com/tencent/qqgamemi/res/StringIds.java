/*
 * Gives each string name a fixed int id. The constants are inlined into callers at compile time,
 * so a renamed or renumbered entry needs every user rebuilt. Values lie between 2131296256
 * (app_name) and 2131296341 and are not declared in numeric order, so look an id up by name rather
 * than by position. Related strings sit on adjacent values, such as the title and body of each
 * storage or permission notice.
 */
package com.tencent.qqgamemi.res;

public final class StringIds {
    public static final int app_name = 2131296256;

    public static final int cancel = 2131296259;

    public static final int chatplug_app_ok = 2131296321;

    /**
     * chatplug_download_immedialy (2131296295) and chatplug_install_immedialy (2131296296) are
     * adjacent. So are chatplug_download_to_syb_toast (2131296324) and
     * chatplug_install_to_syb_toast (2131296323), whose order by value is the reverse of their
     * declaration.
     */
    public static final int chatplug_download_immedialy = 2131296295;

    public static final int chatplug_download_to_syb_toast = 2131296324;

    public static final int chatplug_friendly_imply = 2131296292;

    public static final int chatplug_friendly_imply_content = 2131296293;

    public static final int chatplug_groupchat_delete_quit = 2131296322;

    /**
     * The connect-failed title (2131296319) is one below its content (2131296320), the same
     * title-then-content pattern as the storage and permission pairs below.
     */
    public static final int chatplug_groupchat_connect_failed_title = 2131296319;

    public static final int chatplug_groupchat_connect_failed_content = 2131296320;

    public static final int chatplug_install_immedialy = 2131296296;

    public static final int chatplug_install_to_syb_toast = 2131296323;

    public static final int chatplug_local_video_empty_tip = 2131296312;

    public static final int chatplug_local_video_loading = 2131296311;

    public static final int chatplug_network_fail_label = 2131296338;

    public static final int chatplug_outtime = 2131296318;

    /**
     * By value the pull-to-refresh date words run year 2131296325, month 2131296326, day
     * 2131296327, today 2131296328, unlike their declaration order here.
     */
    public static final int chatplug_pull_to_refresh_day = 2131296327;

    public static final int chatplug_pull_to_refresh_from_bottom_pull_label = 2131296339;

    public static final int chatplug_pull_to_refresh_from_bottom_refreshing_label = 2131296341;

    public static final int chatplug_pull_to_refresh_from_bottom_release_label = 2131296340;

    public static final int chatplug_pull_to_refresh_last_refresh_time = 2131296329;

    public static final int chatplug_pull_to_refresh_load_more = 2131296331;

    public static final int chatplug_pull_to_refresh_load_more_no_data = 2131296333;

    public static final int chatplug_pull_to_refresh_loading = 2131296334;

    public static final int chatplug_pull_to_refresh_loading_more = 2131296332;

    public static final int chatplug_pull_to_refresh_month = 2131296326;

    public static final int chatplug_pull_to_refresh_no_content = 2131296330;

    /**
     * The top pull, release and refreshing labels are 2131296335, 2131296336 and 2131296337. The
     * bottom variants are 2131296339, 2131296340 and 2131296341 in the same order.
     */
    public static final int chatplug_pull_to_refresh_pull_label = 2131296335;

    public static final int chatplug_pull_to_refresh_refreshing_label = 2131296337;

    public static final int chatplug_pull_to_refresh_release_label = 2131296336;

    public static final int chatplug_pull_to_refresh_today = 2131296328;

    public static final int chatplug_pull_to_refresh_year = 2131296325;

    public static final int chatplug_share_title_normal = 2131296317;

    public static final int chatplug_skip_next = 2131296294;

    public static final int chatplug_upload_title_normal = 2131296316;

    public static final int chatplug_upload_title_success = 2131296315;

    public static final int chatplug_upload_video_cancel = 2131296314;

    public static final int chatplug_upload_video_sure = 2131296313;

    public static final int content_low_storage = 2131296268;

    public static final int content_root_permission_denied = 2131296270;

    /**
     * Each notice has a title one below its content: storage not enough on init 2131296265 and
     * 2131296266, low storage 2131296267 and 2131296268, root permission denied 2131296269 and
     * 2131296270.
     */
    public static final int content_storage_not_enough_on_init = 2131296266;

    /**
     * Relative-date strings go from finest to coarsest by value: exactly 2131296261, minutes
     * 2131296262, hours 2131296263, yesterday 2131296264, whatever their declaration order.
     */
    public static final int date_exactly = 2131296261;

    public static final int date_hours_ago = 2131296263;

    public static final int date_mins_ago = 2131296262;

    public static final int date_yesterday = 2131296264;

    public static final int done = 2131296260;

    public static final int default_error_msg = 2131296300;

    public static final int download_gamejoy_to_video_list = 2131296298;

    public static final int encoding = 2131296257;

    public static final int gamejoy_comment_empty_text = 2131296287;

    public static final int gamejoy_rec_video = 2131296283;

    public static final int gamejoy_rec_video_empty_text = 2131296284;

    public static final int gamejoy_rec_video_error_text = 2131296285;

    public static final int gamejoy_video_comment = 2131296286;

    public static final int got_it = 2131296271;

    public static final int local_video = 2131296302;

    public static final int logo_gamejoy = 2131296301;

    public static final int not_support_to_record = 2131296299;

    public static final int ok = 2131296297;

    public static final int other_video = 2131296303;

    public static final int preview = 2131296258;

    public static final int setting_title_video_location = 2131296276;

    public static final int setting_title_video_quality = 2131296275;

    /**
     * Quality levels rise with value: low 2131296277, mid 2131296278, high 2131296279, although
     * high is declared first.
     */
    public static final int setting_video_quliaty_high = 2131296279;

    public static final int setting_video_quliaty_low = 2131296277;

    public static final int setting_video_quliaty_mid = 2131296278;

    public static final int share = 2131296290;

    public static final int share_qq_text = 2131296309;

    public static final int share_qzone_text = 2131296310;

    public static final int share_video_hint = 2131296288;

    public static final int share_video_notice = 2131296289;

    /**
     * The share labels run mblog 2131296304, qzone 2131296305, wxin 2131296306, wxin button
     * 2131296307, syb button 2131296308.
     */
    public static final int software_share_mblog = 2131296304;

    public static final int software_share_qzone = 2131296305;

    public static final int software_share_syb_button = 2131296308;

    public static final int software_share_wxin = 2131296306;

    public static final int software_share_wxin_button = 2131296307;

    public static final int tip_encode_finish = 2131296282;

    public static final int tip_encoding = 2131296281;

    public static final int tip_video_saved = 2131296274;

    public static final int title_low_storage = 2131296267;

    public static final int title_root_permission_denied = 2131296269;

    public static final int title_setting = 2131296273;

    public static final int title_storage_not_enough_on_init = 2131296265;

    public static final int title_video_list = 2131296272;

    public static final int upload = 2131296291;

    public static final int video_list_empty_text = 2131296280;
}
