package com.tencent.qqgamemi.srp;

/**
 * 上报id定义
 *
 */
public class ReportID {

    /**
     * 关闭按钮
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_CLOSE = 2001;

    /**
     * 录制按钮
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_REC = 2002;

    /**
     * 停止按钮
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_STOP = 2003;

    /**
     * 保存按钮
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_SAVE = 2004;

    /**
     * 放弃按钮
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_GIVEUPSAVE = 2005;

    /**
     * 打开文件夹按钮
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_OPENFOLDER = 2006;

    /**
     * 播放单个链表
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_PLAYINLIST = 2007;

    /**
     * 打开设置界面
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_SETUP = 2008;

    /**
     * 分享到游戏大厅
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_SHARE_TO_GAMEJOY = 2011;
    
    /**
     * 在设置界面选择低画质
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_SWITCH_QULAITY_LOW = 2012;
    
    /**
     * 在设置界面选择中等画质
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_SWITCH_QULAITY_MID = 2013;
    
    /**
     * 在设置界面选择高画质
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_SWITCH_QULAITY_HIGH = 2014;

    /**
     * 使用低画质录制视频
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_RECORD_USE_QUALITY_LOW = 2022;
    
    /**
     * 使用中等画质录制视频
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_RECORD_USE_QUALITY_MID = 2023;
    
    /**
     * 使用高画质录制视频
     */
    public static final int QMI_ID_SCRPLUGIN_CLICK_RECORD_USE_QUALITY_HIGH = 2024;
    
}
