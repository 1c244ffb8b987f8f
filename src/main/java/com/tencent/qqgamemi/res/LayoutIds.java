/*
 * Gives each layout name a fixed int id as a public static final constant, so every use is inlined
 * at compile time and a changed value reaches a caller only when that caller is recompiled. The
 * thirty values are distinct and fill the run 2130903040 to 2130903069 with no gap.
 */
package com.tencent.qqgamemi.res;

public final class LayoutIds {
    public static final int activity_share_video = 2130903040;

    public static final int chatplug_dialog_loading_failed = 2130903041;

    public static final int chatplug_dialog_quit_confirm = 2130903042;

    public static final int chatplug_lib_pull_to_refresh_header = 2130903043;

    public static final int chatplug_local_video_list = 2130903044;

    /**
     * Declaration order is not value order here: chatplug_total_tab_template holds 2130903046,
     * while chatplug_total_tab_custom, declared after it, holds 2130903045. So an id cannot be
     * worked out from a neighbour's position.
     */
    public static final int chatplug_total_tab_template = 2130903046;

    public static final int chatplug_total_tab_custom = 2130903045;

    public static final int chatplug_widget_comm_load_more = 2130903047;

    public static final int customprogressdialog = 2130903048;

    public static final int dialog_action_sheet = 2130903049;

    public static final int dialog_alert = 2130903050;

    public static final int dialog_encoding = 2130903051;

    public static final int dialog_recording = 2130903052;

    public static final int dialog_setting = 2130903053;

    public static final int dialog_share_action_sheet = 2130903054;

    public static final int dialog_toolbar = 2130903055;

    public static final int dialog_video_list = 2130903056;

    public static final int dialog_video_preview = 2130903057;

    public static final int forum_dialog = 2130903058;

    public static final int item_upload_list = 2130903059;

    public static final int item_video_list = 2130903060;

    public static final int local_video_normal_item = 2130903061;

    public static final int move_layout = 2130903062;

    public static final int result_toast = 2130903063;

    public static final int section_group_item = 2130903064;

    public static final int srp_title = 2130903065;

    public static final int upload_layout = 2130903066;

    public static final int video_footer_layout = 2130903067;

    public static final int video_manager = 2130903068;

    public static final int widget_default_empty_view = 2130903069;
}
