/*
 * Maps drawable names to int resource IDs, every one in the 0x7f02 range. The 151 constants fill
 * 0x7f020000 through 0x7f020096 exactly once each, so the next free value is 0x7f020097.
 * Declarations come in loose groups rather than in numeric order, so finding out whether a value
 * is taken means searching the whole class rather than reading down it.
 */
package com.tencent.qqgamemi.res;

/**
 * 
 * Drawable 资源ID
 */
public final class DrawableResource
{
    /**
     * app_icon holds the lowest value, 0x7f020000; the appfw_switch entries further down continue
     * at 0x7f020001 to 0x7f020005.
     */
    public static final int app_icon = 0x7f020000;
    /**
     * button_progressbar at 0x7f02000a sits in value between the btn_watermarkvideo entries
     * (0x7f020006 to 0x7f020009) and the chatplug_ block that starts at 0x7f02000b, though it is
     * declared far above both.
     */
    public static final int button_progressbar = 0x7f02000a;
    /**
     * The record, setting and video icons come in _1/_2 pairs with consecutive values, such as
     * 0x7f020054 and 0x7f020055 here; selector_btn_close below takes 0x7f02006d, one less than
     * selector_btn_record.
     */
    public static final int icon_record_1 = 0x7f020054;
    public static final int icon_record_2 = 0x7f020055;
    public static final int selector_btn_record = 0x7f02006e;
    public static final int selector_btn_setting = 0x7f02006f;
    public static final int selector_btn_videos = 0x7f020070;
    public static final int selector_btn_close = 0x7f02006d;
    public static final int icon_setting_1 = 0x7f020056;
    public static final int icon_setting_2 = 0x7f020057;
    public static final int icon_video_1 = 0x7f020059;
    public static final int icon_video_2 = 0x7f02005a;
    /**
     * ic_close_down is declared here, apart from the other ic_close entries, but its value
     * 0x7f020041 lies between ic_close (0x7f020040) and ic_close_selected (0x7f020042) further
     * down.
     */
    public static final int ic_close_down = 0x7f020041;
    public static final int icon_broadcast = 0x7f02004e;

    public static final int icon_camera = 0x7f02004f;

    public static final int icon_close_1 = 0x7f020050;
    public static final int icon_close_2 = 0x7f020051;
    public static final int icon_done_1 = 0x7f020052;
    public static final int icon_done_2 = 0x7f020053;
    public static final int icon_stop_record = 0x7f020058;
    public static final int icon_video_list = 0x7f02005b;
    
    /**
     * context_bg and its two variants run from 0x7f020038 to 0x7f02003a, directly after the
     * progress-bar pair at 0x7f020036 and 0x7f020037 that is declared at the end of the next
     * block.
     */
    public static final int context_bg = 0x7f020038;
    public static final int context_bg_status = 0x7f020039;
    public static final int context_bg_title = 0x7f02003a;
    /**
     * The shape_ entries are not in value order: shape_upload_progress is 0x7f02007a but follows
     * shape_encoding_progress at 0x7f020077, while shape_loading_background and
     * shape_result_toast_background take 0x7f020078 and 0x7f020079.
     */
    public static final int shape_alert_dialog_background = 0x7f020075;
    public static final int shape_alert_dialog_divider = 0x7f020076;
    public static final int shape_encoding_progress = 0x7f020077;
    public static final int shape_upload_progress = 0x7f02007a;
    public static final int shape_loading_background = 0x7f020078;
    public static final int shape_result_toast_background = 0x7f020079;
    public static final int shape_video_cover_foreground = 0x7f02007b;
    public static final int shape_video_info_background = 0x7f02007c;
    public static final int icon_watermarkvideo_broadcast = 0x7f02005c;
    public static final int btn_watermarkvideo_broadcast = 0x7f020006;
    public static final int btn_watermarkvideo_broadcast_click = 0x7f020007;
    public static final int btn_watermarkvideo_toolbar_broadcast = 0x7f020008;

    public static final int btn_watermarkvideo_toolbar_pause = 0x7f020009;

    public static final int selector_checkbox = 0x7f020071;
    /**
     * checkbox_checked at 0x7f02002c fills the single slot between chatplug_video_toast_icon
     * (0x7f02002b) and close_dialog_bg (0x7f02002d) in the list below.
     */
    public static final int checkbox_checked = 0x7f02002c;
    public static final int share_qq_icon = 0x7f020080;
    public static final int share_qzone_icon = 0x7f020081;
    public static final int share_smile_icon = 0x7f020082;
    public static final int share_weixin_icon = 0x7f020083;
    /**
     * share_circle_icon is 0x7f02007d, below the other share_*_icon values 0x7f020080 to
     * 0x7f020083; share_dialog_bg and share_paopao take 0x7f02007e and 0x7f02007f in between.
     */
    public static final int share_circle_icon = 0x7f02007d;
    public static final int con_watermarkvideo_porogressbar_notplay = 0x7f020036;
    public static final int con_watermarkvideo_porogressbar_played = 0x7f020037;  

    public static final int appfw_switch_bottom = 0x7f020001;
    public static final int appfw_switch_btn_pressed = 0x7f020002;
    public static final int appfw_switch_btn_unpressed = 0x7f020003;
    public static final int appfw_switch_frame = 0x7f020004;
    public static final int appfw_switch_mask = 0x7f020005;
    public static final int chatplug_alert_dialog_bg = 0x7f02000b;
    public static final int chatplug_alert_dialog_left_btn = 0x7f02000c;
    public static final int chatplug_alert_dialog_leftright_btn = 0x7f02000d;
    public static final int chatplug_alert_dialog_right_btn = 0x7f02000e;
    public static final int chatplug_custom_progress_bg = 0x7f02000f;
    public static final int chatplug_dialog_whitebg = 0x7f020010;
    public static final int chatplug_footer_bg = 0x7f020011;
    /**
     * Its color namesake is ColorResource.chatplug_friend_list_divider at 0x7f060020, so the two
     * IDs are not interchangeable; upload_operation_divider is split the same way.
     */
    public static final int chatplug_friend_list_divider = 0x7f020012;
    public static final int chatplug_icon_loading = 0x7f020013;
    public static final int chatplug_icon_refresh_down = 0x7f020014;
    public static final int chatplug_icon_refresh_up = 0x7f020015;
    public static final int chatplug_lib_arrow_down = 0x7f020016;
    public static final int chatplug_lib_arrow_up = 0x7f020017;
    public static final int chatplug_lib_default_ptr = 0x7f020018;
    public static final int chatplug_lib_shape_indicator_bottom = 0x7f020019;
    public static final int chatplug_lib_shape_indicator_top = 0x7f02001a;
    /**
     * chatplug_list_item_color is out of sequence at 0x7f020096, the highest value in the class,
     * while its neighbours continue the run from 0x7f02001a to 0x7f02001b.
     */
    public static final int chatplug_list_item_color = 0x7f020096;
    public static final int chatplug_login_loading = 0x7f02001b;
    public static final int chatplug_normal_list_selector = 0x7f02001c;
    public static final int chatplug_qmi_dialog_bg = 0x7f02001d;
    public static final int chatplug_save_icon = 0x7f02001e;
    public static final int chatplug_section_time_icon = 0x7f02001f;
    public static final int chatplug_selector_textinputbox = 0x7f020020;
    public static final int chatplug_single_left_button_selector = 0x7f020021;
    public static final int chatplug_single_leftright_button_selector = 0x7f020022;
    public static final int chatplug_single_right_button_selector = 0x7f020023;
    public static final int chatplug_slide_bg = 0x7f020024;
    public static final int chatplug_slide_white_bg = 0x7f020025;
    public static final int chatplug_textinputbox = 0x7f020026;
    public static final int chatplug_textinputbox_focus = 0x7f020027;
    public static final int chatplug_video_delete_icon = 0x7f020028;
    public static final int chatplug_video_share_icon = 0x7f020029;
    public static final int chatplug_video_success_icon = 0x7f02002a;
    public static final int chatplug_video_toast_icon = 0x7f02002b;
    public static final int close_dialog_bg = 0x7f02002d;
    /**
     * The eight comm_loading frames hold consecutive values from 0x7f02002e to 0x7f020035, so
     * frame n is 0x7f02002d + n; for example, frame 8 gives 0x7f020035.
     */
    public static final int comm_loading_1 = 0x7f02002e;
    public static final int comm_loading_2 = 0x7f02002f;
    public static final int comm_loading_3 = 0x7f020030;
    public static final int comm_loading_4 = 0x7f020031;
    public static final int comm_loading_5 = 0x7f020032;
    public static final int comm_loading_6 = 0x7f020033;
    public static final int comm_loading_7 = 0x7f020034;
    public static final int comm_loading_8 = 0x7f020035;
    public static final int dialog_title_back = 0x7f02003b;
    public static final int home_ic_play = 0x7f02003c;
    public static final int ic_back_selector = 0x7f02003d;
    public static final int ic_black_back = 0x7f02003e;
    public static final int ic_black_colse = 0x7f02003f;
    public static final int ic_close = 0x7f020040;
    public static final int ic_close_selected = 0x7f020042;
    public static final int ic_close_selector = 0x7f020043;
    public static final int ic_fresh = 0x7f020044;
    public static final int ic_fresh_selected = 0x7f020045;
    public static final int ic_fresh_selector = 0x7f020046;
    public static final int ic_minimum = 0x7f020047;
    public static final int ic_minimum_selected = 0x7f020048;
    public static final int ic_minimum_selector = 0x7f020049;
    public static final int ic_web_back = 0x7f02004a;
    public static final int ic_web_back_selected = 0x7f02004b;
    public static final int ic_web_back_selector = 0x7f02004c;
    public static final int icon_back = 0x7f02004d;
    public static final int lib_game_loading = 0x7f02005d;
    public static final int load_icon = 0x7f02005e;
    public static final int load_mistake_icon = 0x7f02005f;
    public static final int load_notfound_icon = 0x7f020060;
    public static final int login_loading = 0x7f020061;
    public static final int logo_video = 0x7f020062;
    /**
     * preview_back_color is 0x7f020095, out of step with logo_video (0x7f020062) above it and
     * progress_large (0x7f020063) below it.
     */
    public static final int preview_back_color = 0x7f020095;
    public static final int progress_large = 0x7f020063;
    public static final int qmi_dialog_bg = 0x7f020064;
    public static final int qmi_ic_dialog_title_back = 0x7f020065;
    public static final int qmi_ic_dialog_title_close = 0x7f020066;
    public static final int record_status_bg = 0x7f020067;
    public static final int record_status_preview = 0x7f020068;
    public static final int record_status_stop = 0x7f020069;
    public static final int save_select = 0x7f02006a;
    public static final int seek_drawable = 0x7f02006b;
    public static final int seek_thumb = 0x7f02006c;
    public static final int selector_preview_back = 0x7f020072;
    public static final int selector_preview_complete = 0x7f020073;
    public static final int setting_divider = 0x7f020074;
    public static final int share_dialog_bg = 0x7f02007e;
    public static final int share_paopao = 0x7f02007f;
    public static final int toolbar_bg = 0x7f020084;
    public static final int topbar_setting = 0x7f020085;
    public static final int unlogin_icon = 0x7f020086;
    public static final int upload_ic_cancel = 0x7f020087;
    public static final int upload_ic_continue = 0x7f020088;
    public static final int upload_ic_pause = 0x7f020089;
    public static final int upload_ic_retry = 0x7f02008a;
    public static final int upload_new_icon = 0x7f02008b;
    public static final int upload_operation_divider = 0x7f02008c;
    public static final int video_accessory_bg = 0x7f02008d;
    public static final int video_info_divider = 0x7f02008e;
    public static final int video_play_icon = 0x7f02008f;
    public static final int zx_share_circle = 0x7f020090;
    public static final int zx_share_friend = 0x7f020091;
    public static final int zx_share_qq = 0x7f020092;
    public static final int zx_share_qzone = 0x7f020093;
    /**
     * zx_share_sby closes the run 0x7f020090 to 0x7f020094; only preview_back_color and
     * chatplug_list_item_color hold higher values.
     */
    public static final int zx_share_sby = 0x7f020094;

}
