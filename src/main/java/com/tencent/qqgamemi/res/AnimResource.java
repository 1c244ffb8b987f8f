/*
 * Declares the animation resource IDs as int constants; all six share the upper half 0x7f04 and
 * run consecutively from 0x7f040000 to 0x7f040005.
 */
package com.tencent.qqgamemi.res;

/**
 * 
 * 动画资源ID
 * 
 */
public final class AnimResource
{
    public static final int chatplug_lib_comm_slide_in_from_bottom = 0x7f040000;
    public static final int chatplug_lib_comm_slide_in_from_top = 0x7f040001;
    public static final int chatplug_lib_comm_slide_out_to_bottom = 0x7f040002;
    public static final int chatplug_lib_comm_slide_out_to_top = 0x7f040003;
    public static final int comm_loading_anim = 0x7f040004;
    public static final int loading_anim_rotate = 0x7f040005;
}
