/*
 * Holds dimension resource IDs as int constants in the 0x7f07 range, covering 0x7f070000 to
 * 0x7f07000D once each.
 */
package com.tencent.qqgamemi.res;

public final class DimenResource
{
    public static final int video_info_text_size = 0x7f070000;
    public static final int action_sheet_text_size = 0x7f070001;
    public static final int action_sheet_top_margin = 0x7f070002;
    public static final int action_sheet_item_height = 0x7f070003;
    public static final int setting_item_text_size = 0x7f070004; 
    public static final int chatplug_textsize_b = 0x7f070005;
    public static final int chatplug_textsize_xm = 0x7f070006;
    /**
     * Numbered 0x7f070008 although it is declared before chatplug_CustomTab_height at 0x7f070007;
     * the swap leaves no gap and no repeated value.
     */
    public static final int chatplug_share_text_size = 0x7f070008;
    public static final int chatplug_CustomTab_height = 0x7f070007;
    public static final int chatplug_indicator_internal_padding = 0x7f070009;
    public static final int chatplug_indicator_corner_radius = 0x7f07000A;
    public static final int chatplug_indicator_right_padding = 0x7f07000B;
    public static final int chatplug_margin_left_right = 0x7f07000C;
    public static final int chatplug_pull_to_refresh_foot_text_size = 0x7f07000D;

}
