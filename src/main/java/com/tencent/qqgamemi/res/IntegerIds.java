package com.tencent.qqgamemi.res;

/**
 * Integer resource ids; compile-time constants inlined into every caller.
 */
public final class IntegerIds {
    public static final int action_sheet_text_size = 2131230720;

    public static final int chatplug_main_text_size = 2131230721;

    public static final int chatplug_sub_text_size = 2131230722;
}
