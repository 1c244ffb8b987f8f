/*
 * Gives each view name a fixed int id, inlined into callers at compile time, so renaming or
 * renumbering needs every user rebuilt. Values lie between 2131034112 (center) and 2131034230
 * (empty_button) and are not declared in value order. Names sharing a prefix or theme often take
 * consecutive values, as traced below.
 */
package com.tencent.qqgamemi.res;

public final class ViewIds {
    public static final int actionSheetCancelButton = 2131034158;

    /**
     * The alert dialog parts run title 2131034159, content 2131034160, negative button 2131034161,
     * positive button 2131034162. So the title is below alert_dialog_content in value despite
     * being declared after it.
     */
    public static final int alert_dialog_content = 2131034160;

    public static final int alert_dialog_negative_button = 2131034161;

    public static final int alert_dialog_positive_button = 2131034162;

    public static final int alert_dialog_title = 2131034159;

    public static final int alertTitleLayout2 = 2131034132;

    public static final int animation_image = 2131034146;

    /**
     * AlertButtonOKSubmit is 2131034133 and AlertButtonCancelSubmit is 2131034134. They follow
     * dialog_title 2131034130, dialog_content 2131034131 and alertTitleLayout2 2131034132.
     */
    public static final int AlertButtonCancelSubmit = 2131034134;

    public static final int AlertButtonOKSubmit = 2131034133;

    public static final int background = 2131034154;

    public static final int btn_close = 2131034181;

    /**
     * Forum controls run btn_forum_back 2131034191, forum_title 2131034192, btn_forum_close
     * 2131034193, btn_forum_mini 2131034194, btn_forum_fresh 2131034195, forum_context 2131034196.
     */
    public static final int btn_forum_back = 2131034191;

    public static final int btn_forum_close = 2131034193;

    public static final int btn_forum_fresh = 2131034195;

    public static final int btn_forum_mini = 2131034194;

    /**
     * The toolbar group runs toolbar_container 2131034177, btn_video_list 2131034178, btn_record
     * 2131034179, btn_setting 2131034180, btn_close 2131034181.
     */
    public static final int btn_record = 2131034179;

    public static final int btn_setting = 2131034180;

    public static final int btn_video_list = 2131034178;

    public static final int btn_upload = 2131034129;

    public static final int cancel_button = 2131034183;

    /**
     * The position names take 2131034112 to 2131034116 in the order center, left_top, right_top,
     * right_bottom, left_bottom.
     */
    public static final int center = 2131034112;

    public static final int chatplug_both = 2131034120;

    /**
     * The four chatplug_ modes are chatplug_disabled 2131034117, chatplug_pullDownFromTop
     * 2131034118, chatplug_pullUpFromBottom 2131034119 and chatplug_both 2131034120.
     */
    public static final int chatplug_disabled = 2131034117;

    public static final int chatplug_pullDownFromTop = 2131034118;

    public static final int chatplug_pullUpFromBottom = 2131034119;

    public static final int content_layout = 2131034217;

    public static final int control_btn_container = 2131034182;

    public static final int customButtonContainer = 2131034157;

    public static final int dialog_content = 2131034131;

    public static final int divider = 2131034149;

    public static final int dialog_title = 2131034130;

    public static final int encoding_progress = 2131034163;

    /**
     * The empty-view parts run empty_icon 2131034228, empty_msg 2131034229, empty_button
     * 2131034230; the last is the highest value in this class.
     */
    public static final int empty_button = 2131034230;

    public static final int empty_icon = 2131034228;

    public static final int empty_msg = 2131034229;

    public static final int footer = 2131034225;

    public static final int forum_context = 2131034196;

    public static final int forum_title = 2131034192;

    public static final int head_layout = 2131034216;

    public static final int head_root = 2131034135;

    public static final int icon = 2131034221;

    public static final int id_tv_loadingmsg = 2131034153;

    public static final int layoutBase = 2131034185;

    public static final int left_bottom = 2131034116;

    public static final int left_top = 2131034113;

    public static final int line_driver = 2131034215;

    public static final int loadingImageView = 2131034152;

    public static final int local_video_list = 2131034141;

    public static final int login_bar = 2131034143;

    public static final int login_linear = 2131034144;

    public static final int mContainer = 2131034155;

    public static final int message = 2131034222;

    public static final int movelayout = 2131034169;

    public static final int nav_layout = 2131034145;

    public static final int note_icon = 2131034210;

    public static final int ok_button = 2131034184;

    public static final int play_btn_center = 2131034187;

    public static final int play_playtime = 2131034188;

    public static final int preview_switchbutton = 2131034168;

    public static final int progress = 2131034150;

    /**
     * Pull-to-refresh header parts run pull_to_refresh_header 2131034136, pull_to_refresh_text
     * 2131034137, pull_to_refresh_sub_text 2131034138, pull_to_refresh_image_frame 2131034139,
     * pull_to_refresh_image 2131034140.
     */
    public static final int pull_to_refresh_header = 2131034136;

    public static final int pull_to_refresh_image = 2131034140;

    public static final int pull_to_refresh_image_frame = 2131034139;

    public static final int pull_to_refresh_sub_text = 2131034138;

    public static final int pull_to_refresh_text = 2131034137;

    /**
     * Recording views run record_stop_icon 2131034164, record_encoding_progress_bar 2131034165,
     * record_preview_icon 2131034166, record_timer 2131034167.
     */
    public static final int record_encoding_progress_bar = 2131034165;

    public static final int record_preview_icon = 2131034166;

    public static final int record_stop_icon = 2131034164;

    public static final int record_timer = 2131034167;

    public static final int right_bottom = 2131034115;

    public static final int right_top = 2131034114;

    public static final int setting_video_location = 2131034170;

    public static final int share_item = 2131034171;

    public static final int share_icon = 2131034214;

    /**
     * Share targets run syb_share 2131034172, wx_friend 2131034173, wx_circle 2131034174, share_qq
     * 2131034175, share_qzone 2131034176.
     */
    public static final int share_qq = 2131034175;

    public static final int share_qzone = 2131034176;

    public static final int share_video_description = 2131034127;

    public static final int share_video_thumbnail = 2131034126;

    /**
     * switch_1 to switch_3 take 2131034218 to 2131034220 in order.
     */
    public static final int switch_1 = 2131034218;

    public static final int switch_2 = 2131034219;

    public static final int switch_3 = 2131034220;

    public static final int syb_share = 2131034172;

    public static final int tab_layout = 2131034226;

    public static final int text = 2131034151;

    public static final int title = 2131034156;

    public static final int title_icon = 2131034122;

    public static final int title_left_btn = 2131034121;

    public static final int title_right_btn = 2131034124;

    public static final int title_text = 2131034123;

    public static final int toast_title = 2131034125;

    public static final int toolbar_container = 2131034177;

    public static final int total_playtime = 2131034189;

    public static final int total_tab_layout = 2131034147;

    public static final int total_tab_produce = 2131034148;

    /**
     * The summary texts run txt_total_time 2131034211, txt_record_time 2131034212, txt_total_size
     * 2131034213.
     */
    public static final int txt_record_time = 2131034212;

    public static final int txt_total_size = 2131034213;

    public static final int txt_total_time = 2131034211;

    public static final int txt_upload_title = 2131034223;

    public static final int uploadListContainer = 2131034224;

    /**
     * Upload row parts run upload_icon 2131034197, upload_operation 2131034198,
     * upload_operation_pause 2131034199, upload_operation_cancle 2131034200,
     * upload_progress_info_container 2131034201, upload_progress 2131034202, upload_progress_info
     * 2131034203, upload_result 2131034204.
     */
    public static final int upload_icon = 2131034197;

    public static final int upload_operation = 2131034198;

    public static final int upload_operation_cancle = 2131034200;

    public static final int upload_operation_pause = 2131034199;

    public static final int upload_progress = 2131034202;

    public static final int upload_progress_info = 2131034203;

    public static final int upload_progress_info_container = 2131034201;

    public static final int upload_result = 2131034204;

    public static final int vPager = 2131034227;

    /**
     * Video row parts run video_cover_container 2131034205, video_cover 2131034206, video_duration
     * 2131034207, video_size 2131034208, video_taken_time 2131034209.
     */
    public static final int video_cover = 2131034206;

    public static final int video_cover_container = 2131034205;

    public static final int video_duration = 2131034207;

    public static final int video_list_empty_view = 2131034142;

    public static final int video_preview_img = 2131034186;

    public static final int video_seek_bar = 2131034190;

    public static final int video_size = 2131034208;

    public static final int video_taken_time = 2131034209;

    public static final int words_imply = 2131034128;

    public static final int wx_circle = 2131034174;

    public static final int wx_friend = 2131034173;
}
