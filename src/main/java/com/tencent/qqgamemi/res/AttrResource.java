/*
 * Lists attribute resource IDs as int constants, all in the 0x7f01 range, and no value is used
 * twice: the mark entries take 0x7f010000 to 0x7f010007 and the chatplug_ptr entries take
 * 0x7f010008 to 0x7f010012.
 */
package com.tencent.qqgamemi.res;

/**
 * 
 * Attr资源ID
 * 
 */
public final class AttrResource
{
    public static final int chatplug_ptrAdapterViewBackground = 0x7f010008;
    /**
     * Declared second but numbered 0x7f01000e; within the chatplug_ptr group the declaration order
     * and the value order differ, so check the whole group before choosing a new number.
     */
    public static final int chatplug_ptrDrawable = 0x7f01000e;
    public static final int chatplug_ptrHeaderBackground = 0x7f010009;
    public static final int chatplug_ptrHeaderSubTextColor = 0x7f01000b;
    public static final int chatplug_ptrHeaderTextColor = 0x7f01000a;
    public static final int chatplug_ptrMode = 0x7f01000c;
    public static final int chatplug_ptrShowIndicator = 0x7f01000d;
    public static final int chatplug_ptrPaddingLeft = 0x7f01000f;
    public static final int chatplug_ptrPaddingTop = 0x7f010010;
    public static final int chatplug_ptrPaddingRight = 0x7f010011;
    public static final int chatplug_ptrPaddingBottom = 0x7f010012;
    
    public static final int mark = 0x7f010000;
    public static final int markVisible = 0x7f010001;
    public static final int markVisibleWhenSelected = 0x7f010002;
    public static final int markWidth = 0x7f010003;
    public static final int markHeight = 0x7f010004;
    public static final int markOffsetX = 0x7f010005;
    public static final int markOffsetY = 0x7f010006;
    public static final int markPosition = 0x7f010007;    
}
