/*
 * Gathers color resource IDs as int constants, all with the upper half 0x7f06. The 35 values cover
 * 0x7f060000 through 0x7f060022 with no gaps and no repeats, so the next unused value is
 * 0x7f060023.
 */
package com.tencent.qqgamemi.res;

public final class ColorResource
{
    /**
     * Listed first but numbered 0x7f060001; toolbar_background on the next line takes 0x7f060000,
     * and this is the only pair declared out of value order.
     */
    public static final int loading_background = 0x7f060001;
    public static final int toolbar_background = 0x7f060000;
    public static final int alert_dialog_background = 0x7f060002;
    public static final int alert_dialog_divider = 0x7f060003;
    public static final int alert_dialog_title = 0x7f060004;
    public static final int alert_dialog_content = 0x7f060005;
    public static final int alert_dialog_button = 0x7f060006;
    public static final int video_cover_forecolor = 0x7f060007;
    public static final int result_toast_background = 0x7f060008;
    public static final int video_info_divider_color = 0x7f060009;
    public static final int video_info_text_color = 0x7f06000a;
    public static final int action_sheet_delete_color = 0x7f06000b;
    public static final int action_sheet_cancel_color = 0x7f06000c;
    public static final int seek_bark_progress_bg = 0x7f06000d;
    public static final int setting_divider_color = 0x7f06000e;
    public static final int setting_title_color = 0x7f06000f;
    public static final int setting_item_color = 0x7f060010;
    public static final int video_image_background_color = 0x7f060011;
    public static final int preview_time_color = 0x7f060012;
    public static final int chatplug_dialog_title_color = 0x7f060013;
    public static final int chatplug_dialog_title_line_color = 0x7f060014;
    public static final int chatplug_dialog_content_color = 0x7f060015;
    public static final int chatplug_dialog_back_color = 0x7f060016;
    public static final int chatplug_line_color1 = 0x7f060017;
    public static final int chatplug_dialog_button_color = 0x7f060018;
    public static final int chatplug_second_tab_unselected_color = 0x7f060019;
    public static final int chatplug_second_tab_selected_color = 0x7f06001a;
    public static final int chatplug_video_list_background = 0x7f06001b;
    /**
     * A drawable named upload_operation_divider also exists, at 0x7f02008c in DrawableResource, so
     * the class a caller uses decides which ID it gets; chatplug_friend_list_divider further down
     * is the same case, at 0x7f060020 here and 0x7f020012 there.
     */
    public static final int upload_operation_divider = 0x7f06001c;
    public static final int share_text_color = 0x7f06001d;
    public static final int chatplug_pull_to_refresh_text_sub = 0x7f06001e;
    public static final int chatplug_pull_to_refresh_color_hint_text = 0x7f06001f;
    public static final int chatplug_friend_list_divider = 0x7f060020;
    public static final int chatplug_slide_text_color = 0x7f060021;
    public static final int chatplug_slide_title_text_color = 0x7f060022;
 }
