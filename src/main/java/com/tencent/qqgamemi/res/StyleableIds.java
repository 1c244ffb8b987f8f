/*
 * Pairs two int arrays of attribute ids with int index constants into them, so the constant named
 * Group_attr gives that attribute's position in the array Group. The index constants are inlined
 * at compile time, while the arrays are ordinary mutable objects read at run time. An index and
 * its array position must therefore be changed together.
 */
package com.tencent.qqgamemi.res;

public final class StyleableIds {
    /**
     * Markable indices 0 to 7 line up with the eight array entries; for example
     * Markable_markPosition = 7 selects 2130771975.
     */
    public static final int Markable_mark = 0;

    public static final int Markable_markVisible = 1;

    public static final int Markable_markVisibleWhenSelected = 2;

    public static final int Markable_markWidth = 3;

    public static final int Markable_markHeight = 4;

    public static final int Markable_markOffsetX = 5;

    public static final int Markable_markOffsetY = 6;

    public static final int Markable_markPosition = 7;

    /** Attribute ids of the Markable styleable; the Markable_* constants index into it. */
    public static final int[] Markable = new int[] {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
            2130771973, 2130771974, 2130771975};

    public static final int chatplug_PullToRefresh_chatplug_ptrAdapterViewBackground = 0;

    public static final int chatplug_PullToRefresh_chatplug_ptrHeaderBackground = 1;

    public static final int chatplug_PullToRefresh_chatplug_ptrHeaderTextColor = 2;

    public static final int chatplug_PullToRefresh_chatplug_ptrHeaderSubTextColor = 3;

    /**
     * Worked lookup: chatplug_PullToRefresh_chatplug_ptrMode = 4 selects chatplug_PullToRefresh[4]
     * = 2130771980. Indices 0 to 10 cover all eleven entries.
     */
    public static final int chatplug_PullToRefresh_chatplug_ptrMode = 4;

    public static final int chatplug_PullToRefresh_chatplug_ptrShowIndicator = 5;

    public static final int chatplug_PullToRefresh_chatplug_ptrDrawable = 6;

    public static final int chatplug_PullToRefresh_chatplug_ptrPaddingLeft = 7;

    public static final int chatplug_PullToRefresh_chatplug_ptrPaddingTop = 8;

    public static final int chatplug_PullToRefresh_chatplug_ptrPaddingRight = 9;

    public static final int chatplug_PullToRefresh_chatplug_ptrPaddingBottom = 10;

    /** Attribute ids of the chatplug_PullToRefresh styleable; the constants above index into it. */
    public static final int[] chatplug_PullToRefresh = new int[] {2130771976, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
}
